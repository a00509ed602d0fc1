package com.nokia.widgets.progress.views;

/**
 * Run on the event queue: lists the items of the current page anew.
 */
class ItemRefreshTask implements Runnable {

  private final ProgressListView view;

  ItemRefreshTask(ProgressListView view) {
    this.view = view;
  }

  @Override
  public void run() {
    // Reads lastIndex when the task runs, not when it is created.
    view.refreshItems(view.lastIndex);
  }
}
