package com.nokia.widgets.progress;

import com.nokia.widgets.progress.models.ProgressModel;

/**
 * The owner of a ProgressView, handed in by the caller: gives the view its model.
 */
public interface ProgressWidget {

  /**
   * A rebuild of BaseProgressView moves its listener if this returns a different model.
   */
  ProgressModel getModel();
}
