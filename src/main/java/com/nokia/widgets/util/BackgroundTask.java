package com.nokia.widgets.util;

import javax.swing.SwingWorker;

/**
 * A task that computes its result off the event dispatch thread and then
 * runs {@link #finished()} on it, where {@link #get()} gives the result or
 * throws the failure of {@link #compute()}. A cancelled task does not finish.
 *
 * @param <T> the result type
 */
public abstract class BackgroundTask<T> extends SwingWorker<T, Void>
{
    /** Computes the result; runs on a worker thread. */
    protected abstract T compute() throws Exception;

    /** Runs on the event dispatch thread once the result is ready or has failed. */
    protected abstract void finished();

    /** Starts computing on a worker thread. */
    public void start()
    {
        execute();
    }

    @Override
    protected final T doInBackground() throws Exception
    {
        return compute();
    }

    @Override
    protected final void done()
    {
        if (!isCancelled()) {
            finished();
        }
    }
}
