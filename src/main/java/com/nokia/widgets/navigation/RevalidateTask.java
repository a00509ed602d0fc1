package com.nokia.widgets.navigation;

/**
 * Revalidates and repaints a navigation panel later on the event thread.
 */
class RevalidateTask implements Runnable {

    final NavigationPanel owner;

    RevalidateTask(NavigationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Revalidate only queues a layout; repaint redraws the old picture as well.
        owner.revalidate();
        owner.repaint();
    }
}
