/*
 * Copies a progress model's current values onto its view's Swing components, run from the AWT
 * event queue. It takes one of three paths: label style sets the status label text and has the
 * view refresh its state, indeterminate mode toggles animation and parks the bar at one end, and
 * determinate mode copies range and value and may fill in a percentage. Afterwards the view is
 * enabled unless the model state is 2, then repainted. Property keys are built once at class load
 * by an XOR pass.
 */
package com.nokia.widgets.progress.views;

/**
 * This task, run on the event queue, updates the view from its model
 */
class ProgressUpdater implements Runnable
{
    final ProgressView view;

    ProgressUpdater(ProgressView view)
    {
        this.view = view;
    }


    public void run()
    {
        // A view whose model is not yet set is left untouched.
        if (view.model == null)
            return;
        if (view.model.isLabelStyle())
        {
            if (view.statusLabel != null && view.model != null)
                view.statusLabel.setText(view.model.getText());
            view.refreshState();

		}

        else if (view.model.isIndeterminate())
        {
            // Only state 0 animates; other states show a static bar.
            view.progressBar.setIndeterminate(view.model.getState() ==
                      0);
            view.progressBar.setStringPainted(view.model.isStringPainted());
            view.progressBar.setString(view.model.getText());
            view.progressBar.putClientProperty(strings[1], view.model.getBarProperty());

            // States 2 and 3 show the bar empty at its minimum; any other state shows it full.
            if (view.model.getState() == 2 ||
                view.model.getState() == 3)
                view.progressBar.setValue(view.progressBar.getMinimum());
            else
                view.progressBar.setValue(view.progressBar.getMaximum());
        }
        else
        {
            view.progressBar.putClientProperty(strings[0], view.model.getBarProperty());

            int minimum = view.model.getMinimum();
            int maximum = view.model.getMaximum();
            int value = view.model.getValue();

            // Minimum and maximum are set before the value so the value lands in the new range.
            view.progressBar.setMinimum(minimum);
            view.progressBar.setMaximum(maximum);
            view.progressBar.setValue(value);
            view.progressBar.setStringPainted(view.model.isStringPainted());

            if (view.model.isStringPainted())
            {
                String text = view.model.getText();
                if (text == null || text.length() == 0)
                    text = (int)(value / (float)maximum * 100) + "";
                view.progressBar.setString(text);
            }
         }

        if(view.model != null)
            view.setEnabled(view.model.getState() != 2);
        view.repaint();
    }

    private static final String strings[];

    static
    {
        String[] encoded = { "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    /**
     * Each char is XORed with a key picked by its index modulo 5, so the keys repeat every five
     * chars; the result is interned.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 9;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
