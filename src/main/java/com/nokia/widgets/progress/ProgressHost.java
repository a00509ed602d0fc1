package com.nokia.widgets.progress;

import com.nokia.widgets.progress.models.ProgressModel;

/**
 * The owner of a ProgressListView, handed in by the caller: gives the view its model.
 */
public interface ProgressHost {

  /**
   * Called on every view update. The listener is added only to the model returned at initView.
   */
  ProgressModel getModel();
}
