package com.nokia.widgets.slidingpanel;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.util.ImageFactory;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;

/** A panel that adds support for collapsing and exposing its contents.
 */
public class SlidingPanel extends BasePanel implements ActionListener {

    protected static final int     TIMER_DELAY = 1000 / 30;
    protected static final float   MIN_STEP = 1;

    protected static final float   MAX_STEP = 6;

    protected static final float   STEP_INCREMENT = 0.5f;

    protected static final float   EDGE_MARGIN = 36f;

    protected Timer           animationTimer;
    // 0 = collapsed, 1 = expanded, 2 = collapsing, 3 = expanding
    protected int             state           = 0;
    protected Dimension       currentSize     = new Dimension();
    protected Dimension       fullSize        = new Dimension();
    protected float           step = MIN_STEP;
    protected final List<PanelListener> listeners = new ArrayList<PanelListener>();
    private SoftReference<BufferedImage> cachedImage;
    private boolean optimizedPainting = false;
    private boolean hadPreferredSize=false;

    /** Constructor. Initially the panel is collapsed.
     */
    public SlidingPanel() {
        super();
        animationTimer = new Timer(TIMER_DELAY,this);
        animationTimer.setCoalesce(false);

    }

    /** Sets the timer interval. Changing this value changes the speed of animation.
     * @param timerDelay an int specifying the duration of the delay in milliseconds.
     */
    public void setTimerDelay(int timerDelay) {
        animationTimer.setDelay(timerDelay);
    }

    /** Sets painting optimization on or off. When optimized painting is on, the panel
     * is painted into a buffered image before it is collapsed or expanded, and while
     * it is collapsing or expanding it is painted from the image.
     * @param optimizedPainting if true, the panel is painted from a double buffer.
     */
    public void setOptimizedPainting(boolean optimizedPainting) {
        this.optimizedPainting = optimizedPainting;
    }

    /** Expands the panel from hidden to exposed. Use {@link #addListener} to know when the
     * expand operation is done.
     */
    public void expand() {
        setVisible( true );
        if (optimizedPainting && state != 1 && getHeight() > 0  && getWidth() > 0 ) {
            ensureBuffer();
            BufferedImage bi = cachedImage.get();
            if( bi != null ) {
                Graphics2D g2d = bi.createGraphics();
                Dimension currentSz = getSize();
                setSize(fullSize);
                doLayout(); //layout full and paint to graphics
                super.paint(g2d);
                setSize( currentSz );
                g2d.dispose();
            }
        }
        setState(3);
        animationTimer.start();
    }

    /** Collapses the panel from exposed to hidden. Use {@link #addListener} to know when the
     * collapse operation is done.
     */
    public void collapse() {
        if (optimizedPainting && state != 0 && getHeight() > 0  && getWidth() > 0 ) {
            ensureBuffer();
            BufferedImage bi = cachedImage.get();
            if( bi != null ) {
                Graphics2D g2d = bi.createGraphics();
                super.paint(g2d);
                g2d.dispose();
            }
        }
        setState(2);
        animationTimer.start();
    }

    /**
     * @return true, if currently open
     */
    public boolean isOpen() {
        if (state == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    /** adds a panel listener to this sliding panel
     * @param listener the listener to add
     */
    public synchronized void addListener(PanelListener listener) {
        if (listener == null)
            return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** removes a panel listener from this sliding panel
     * @param listener the listener to remove
     */
    public synchronized void removeListener(PanelListener listener) {
        listeners.remove(listener);
    }

    /** notifies this panels listeners that the panel has changed state.
     */
    public void notifyListeners(PanelEvent pe) {
        if (pe == null || listeners.isEmpty())
            return;
        for (int i = 0; i < listeners.size(); i++) {
            // We need to catch possible exception from listeners here
            try {
                listeners.get(i).panelStateChanged( pe );
            } catch (Exception ex) {
                // ignore
            }
        }
    }

    /** Performs an animation step. When collapsing, the height of the panel
     * is reduced until it is hidden. When expanding from hidden,
     * the height is increased until the panel is exposed.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        switch (state) {
        case 0: // collapsed
            animationTimer.stop();
            setVisible(false);
            step = MIN_STEP;
            break;
        case 2: // collapsing
            animateCollapse();
            break;
        case 1: // expanded
            animationTimer.stop();
            step = MIN_STEP;
            break;
        case 3: // expanding
            animateExpand();
            break;
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        hideInitially();
    }

    /** Hides the panel in all layouts on initial addition to a container.
     */
    protected void hideInitially() {
        if(isOpen())
            return;
        hadPreferredSize=isPreferredSizeSet();
        fullSize = getPreferredSize();
        setState(0);
        currentSize.width = fullSize.width;
        currentSize.height = 0;
        setSize(currentSize);
        setPreferredSize(currentSize);
        setMinimumSize(currentSize);
        setMaximumSize(currentSize);
        setVisible(false);
        // if our parent is already validated, we need to re-layout ourselves
        revalidate();
    }

    /**
     * Prepares the panel for removal from its parent.
     */
    @Override
    public void removeNotify() {
        if (isOpen()) {
            super.removeNotify();
            return;
        }
        setVisible(false);
        setState(0);
        super.removeNotify();
        setSize(fullSize);
        setMinimumSize(fullSize);
        setPreferredSize(hadPreferredSize? fullSize: null);
        setMaximumSize(fullSize);
    }

    /** Reduces the height of the panel until it is entirely hidden.
     */
    private void animateCollapse() {
        currentSize = getSize(currentSize);

        if (currentSize.height == 0) {
            setState(0);
            return;
        }

        int newHeight = currentSize.height - (int) step;
        if (newHeight <= 0) {
            newHeight = 0;
        } else if (newHeight >= fullSize.height - EDGE_MARGIN) {
            step += STEP_INCREMENT;
            step = Math.min(step, MAX_STEP);
        } else if (newHeight <= EDGE_MARGIN) {
            step -= STEP_INCREMENT;
            step = Math.max(step, MIN_STEP);
        }

        currentSize.height = newHeight;
        setSize(currentSize);
        setPreferredSize(currentSize);
        setMaximumSize(currentSize);

        revalidate();
    }



    @Override
    public void paint(Graphics g) {
        if (optimizedPainting && cachedImage != null && (state == 2 || state == 3)) {
            g.drawImage(cachedImage.get(), 0, 0, null);
        } else {
            super.paint(g);
        }
    }

    /** Increases the height of the panel expanding it. When the panel is exposed,
     * its preferred size is reset unless one had been set.
     */
    private void animateExpand() {
        currentSize = getSize(currentSize);
        if (currentSize.height >= fullSize.height) {
            setState(1);
            if( !hadPreferredSize ){
                setPreferredSize(null);
            }

            return;
        }


        int newHeight = currentSize.height + (int) step;
        if (newHeight > fullSize.height) {
            newHeight = fullSize.height;
        } else if (newHeight <= EDGE_MARGIN) {
            step += STEP_INCREMENT;
            step = Math.min(step, MAX_STEP);
        } else if (newHeight >= fullSize.height - EDGE_MARGIN) {
            step -= STEP_INCREMENT;
            step = Math.max(step, MIN_STEP);
        }

        currentSize.height = newHeight;
        setSize(currentSize);
        setPreferredSize(currentSize);
        setMaximumSize(currentSize);

        revalidate();
    }

    /** Changes the state and notifies the listeners when it differs from the current one.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            notifyListeners(new PanelEvent(this, state));
        }
    }

    /** ensures that the double buffer is of the right size and instance.
     */
    private void ensureBuffer() {
        if (needsNewBuffer()) {
            cachedImage =  new SoftReference<BufferedImage>( ImageFactory.createCompatibleImage( getWidth(), getHeight() ) );
        }
    }

    /** called from ensureBuffer() to check the double buffer.
     * @return true if the double buffer needs to be renewed.
     */
    private boolean needsNewBuffer() {
        if (cachedImage == null) {
            return true;
        }
        BufferedImage bi = cachedImage.get();
        if( bi == null ) {
            return true;
        }
        if (bi.getWidth() != getWidth() || bi.getHeight() != getHeight()) {
            return true;
        }
        return false;
    }
}
