package com.nokia.widgets.progress.views;

import com.nokia.widgets.layout.MarginLayout;
import com.nokia.widgets.layout.PaddedFlowLayout;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.progress.ProgressWidget;
import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.util.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * ProgressView is a user interface class for the progress widget.
 * <p>
 * This class displays a progressbar, a status label and the action
 * controls, and keeps them in step with the progress model.
 *
 **/
public class ProgressView extends BaseProgressView implements ActionListener
{

    /** The Progressbar **/
    protected JProgressBar progressBar;

    /** A status label displayed next to or above the progressbar **/
    protected JLabel statusLabel;

    /** progress model controlling the view **/
    protected ProgressModel model;

    /**
     * Creates the view for a progress widget.
     * @param widget the widget the view belongs to
     */
    public ProgressView(ProgressWidget widget)
    {
        super(widget);
        propertyKeys.add(strings[5]);
    }

    /**
     * This method builds the user interface components for the widget.
     **/
    @Override
    protected void buildLayout()
    {
        Object stringPainted = Boolean.TRUE;

        if (progressBar != null)
            stringPainted = progressBar.getClientProperty(strings[6]);

        super.buildLayout();

        this.model = widget.getModel();

        setLayout(new BorderLayout());
		if ((model.isLabelStyle()))
		{
			initStatusIcon();
			buildLabelRow();
		}
		else
        {
            buildProgressBar();
            if (progressBar != null)
                progressBar.putClientProperty(strings[7], stringPainted);
		}

        if (progressBar != null)
            setAccessibleNames();

        finishLayout();
        scheduleUpdate();
        revalidate();
    }

    /**
     * Sets whether the value String is painted on the track.
     */
    public void setStringPaintedOnTrack(boolean b)
    {
        progressBar.putClientProperty(strings[0], Boolean.valueOf(b));
    }

    /**
     * Method for enabling / disabling the view, which also enables or
     * disables the child components within.
     *
     * @param enable true to enable, false to disable
     */
    @Override
    public void setEnabled(boolean enable)
    {
        // Nothing to do if the state is unchanged
        if (super.isEnabled() == enable)
            return;

        super.setEnabled(enable);

        if (progressBar != null)
            progressBar.setEnabled(enable);

        if (secondActionButton != null)
            secondActionButton.setEnabled(enable);
        if (secondActionLabel != null)
            secondActionLabel.setEnabled(enable);

        if (firstActionButton != null)
            firstActionButton.setEnabled(enable);
        if (firstActionLabel != null)
            firstActionLabel.setEnabled(enable);

		if (model.isLabelStyle())
		{
			if (enable)
				statusIcon.setIcon(enabledIcon);
			else{
				statusIcon.setIcon(disabledIcon);
			}
		}
    }

    /**
     * A method to create the standard components for the progress indicator
     * without a status label.
     *
     */
    protected void buildProgressBar()
    {
        Box progressPanel = Box.createHorizontalBox();

        progressBar = new JProgressBar();
        progressPanel.add(progressBar);

        if (model.hasExtraControl())
        {
            progressPanel.add(Box.createHorizontalStrut(12));
            progressPanel.add(extraControl);
            updateExtraControl();
        }

        Box controls1 = Box.createVerticalBox();
        Box controls2 = Box.createVerticalBox();

        Box acts = Box.createHorizontalBox();

        if (model.hasFirstAction())
        {
            controls1.add(firstActionButton);
            controls2.add(firstActionLabel);
        }

        if (model.hasSecondAction())
        {
            if (model.hasFirstAction())
            {
                controls1.add(Box.createRigidArea(new Dimension(0, 6)));
                controls2.add(Box.createRigidArea(new Dimension(0, 6)));
            }

            controls1.add(secondActionButton);
            controls2.add(secondActionLabel);
        }

        // Fill out the remaining vertical space below the controls
        controls1.add(Box.createVerticalGlue());
        controls2.add(Box.createVerticalGlue());

        acts.add(controls1);
        acts.add(Box.createHorizontalStrut(6));
        acts.add(controls2);
        acts.add(Box.createHorizontalGlue());

        Box whole = Box.createVerticalBox();
        whole.add(progressPanel);
        whole.add(Box.createVerticalStrut(6));
        whole.add(acts);

        add(whole, strings[1]);
        setEnabled(model.getState() != 2);
    }

    /**
     * A method to create the components for the progress indicator
     * with a status label.
     */
    protected void buildLabelRow()
    {
        PaddedFlowLayout labelLayout = new PaddedFlowLayout(4, 3, 6, 6);
        labelLayout.setRowAlignment(0);
        JPanel labelRow = new JPanel(labelLayout);

        Box progressPanel = Box.createHorizontalBox();

        refreshState();
        statusLabel = LabelBase.createLabel(model.getText());
        statusLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 0));

        labelRow.add(statusLabel);

        if (model.hasSecondAction() || model.hasFirstAction())
        {
            progressBar = new JProgressBar();
            progressBar.setPreferredSize(new Dimension(170, 15));
            progressBar.setIndeterminate(model.isIndeterminate());
            progressBar.setEnabled(false);
            progressPanel.add(progressBar);
        }
        else
        {
            progressPanel.add(statusIcon);
        }

        if (model.hasExtraControl())
        {
            progressPanel.add(Box.createHorizontalStrut(12));
            progressPanel.add(extraControl);
            updateExtraControl();
        }

        progressPanel.add(Box.createHorizontalGlue());

        labelRow.add(progressPanel);

        MarginLayout actLayout = new MarginLayout(2, 12, 0, 0, 0);
        actLayout.setAlignment(4);
        JPanel acts = new JPanel(actLayout);

        if (model.hasFirstAction() && model.isFirstActionVisible())
        {
            acts.add(firstActionButton);
            acts.add(firstActionLabel);
        }

        if (model.hasSecondAction())
        {
            acts.add(secondActionButton);
            acts.add(secondActionLabel);
        }

        if (model.hasFirstAction() || model.hasSecondAction())
            labelRow.add(acts);

        add(labelRow, strings[4]);
    }


    /** Brings the progress bar of the label style in line with the model state. */
    @Override
    protected void refreshState()
    {
        super.refreshState();
        if (progressBar == null || model == null)
            return;
        if (!model.isLabelStyle())
            return;

        if (statusLabel != null)
        {
            statusLabel.setVisible(!"".equals(statusLabel.getText()));
        }

        if (model.getState() == 0)
        {
            progressBar.setIndeterminate(true);
   			progressBar.setEnabled(true);
   		}
        else if (model.getState() == 1)
        {
            progressBar.setIndeterminate(false);
            progressBar.setValue(progressBar.getMaximum());
        }
        else if (model.getState() == 3)
        {
            progressBar.setIndeterminate(false);
            progressBar.setValue(0);
        }
        else
        {
            progressBar.setIndeterminate(false);
            progressBar.setValue(0);
        }
    }

    /** Posts an update of the components from the model to the event queue */
    @Override
    protected void scheduleUpdate()
    {
        super.scheduleUpdate();
        EventQueue.invokeLater(new ProgressUpdater(this));
    }

    /**
     * Sets the accessible name and description of the progress bar.
     */
    private void setAccessibleNames()
    {
        progressBar.getAccessibleContext().setAccessibleName(Messages.getString(strings[2]));
        progressBar.getAccessibleContext().setAccessibleDescription(Messages.getString(strings[3]));
    }

    /**
     * This method returns the contained progress bar accessible context
     * @return accessible context of the progress bar, or null if there is none
     */
    public AccessibleContext getProgressAccessibleContext()
    {
        return progressBar == null ?
                null : progressBar.getAccessibleContext();
    }

    /**
     * String constants used as keys, decoded at class load.
     */
    private static final String[] strings;

    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
