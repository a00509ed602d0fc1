/*
 * Shows a running count of elapsed seconds as minutes and seconds, and advances it once per Swing
 * timer tick. Each tick calls actionPerformed on the event dispatch thread, which increments
 * elapsedSeconds and redraws the text. start resets the count and then restarts the timer, while
 * pause and resume stop and restart the timer without touching the count. Every path that changes
 * the count calls updateText, so the label text always follows the field.
 */
package com.nokia.widgets.labels;

import com.nokia.widgets.ButtonStyles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

/**
 * Stopwatch label.
 */
public class StopwatchLabel extends LabelBase implements ActionListener {
    private static final String format;

      static {
    	         {
    	              char[] target = "".toCharArray();
    	              for(int i = 0; i < target.length; i++) {
    	                  target[i] ^= i % 5 == 0 ? 0x54 :
    	                               i % 5 == 1 ? 0x47 :
    	                               i % 5 == 2 ? 0x50 :
    	                               i % 5 == 3 ? 0x1F :
    	                               0x4C;
    	              }
    	              format = (new String(target)).intern();
    	          }
    }

    protected static final int TICK_INTERVAL_MS = 1000;

    protected Timer timer;
    protected long elapsedSeconds;

    public StopwatchLabel() {
        setLabelType(ButtonStyles.TIMER);

        // The label is its own timer listener; the timer is created stopped, so nothing ticks
        // until start or resume is called.
        timer = new Timer(TICK_INTERVAL_MS, this);
        
        updateText();
    }

    public void setTimeInSeconds(long seconds) {
        elapsedSeconds = seconds;
        updateText();
    }
    
    public void start() {
        reset();
        resume();
    }
    
    public void resume() {
        // restart also resets the initial delay, so the first tick after resuming comes a full
        // second later.
        timer.restart();
    }
    
    public void pause() {
        timer.stop();
    }
    
    public void reset() {
        elapsedSeconds = 0;
        updateText();
    }
    
    protected void updateText() {
        // Worked example: 125 seconds becomes 125000 ms, which gives 2 minutes and then 125 - 120
        // = 5 seconds; minutes are not capped at 60, so whole hours stay folded into the minute
        // count.
        long millis = elapsedSeconds * 1000;

        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) -
            TimeUnit.MINUTES.toSeconds(minutes);

        setText(String.format(format, minutes, seconds));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Runs once per tick on the event dispatch thread.
        ++elapsedSeconds;
        updateText();
    }
}
