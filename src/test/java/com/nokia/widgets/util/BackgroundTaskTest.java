package com.nokia.widgets.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BackgroundTaskTest {

    @Test
    void computesOffTheEventThreadAndFinishesOnIt() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] onEdt = new boolean[2];
        Object[] result = new Object[1];
        new BackgroundTask<String>() {
            @Override
            protected String compute() {
                onEdt[0] = SwingUtilities.isEventDispatchThread();
                return "value";
            }

            @Override
            protected void finished() {
                onEdt[1] = SwingUtilities.isEventDispatchThread();
                try {
                    result[0] = get();
                } catch (Exception e) {
                    result[0] = e;
                }
                done.countDown();
            }
        }.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(onEdt[0]);
        assertTrue(onEdt[1]);
        assertEquals("value", result[0]);
    }

    @Test
    void aFailureReachesGetInFinished() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] caught = new Object[1];
        new BackgroundTask<String>() {
            @Override
            protected String compute() throws Exception {
                throw new IllegalStateException("broken");
            }

            @Override
            protected void finished() {
                try {
                    get();
                } catch (Exception e) {
                    caught[0] = e;
                }
                done.countDown();
            }
        }.start();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(caught[0] instanceof ExecutionException);
    }

    @Test
    void aCancelledTaskIsInterruptedAndDoesNotFinish() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        boolean[] finished = new boolean[1];
        BackgroundTask<String> task = new BackgroundTask<String>() {
            @Override
            protected String compute() {
                started.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    interrupted.countDown();
                }
                return "late";
            }

            @Override
            protected void finished() {
                finished[0] = true;
            }
        };
        task.start();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertTrue(task.cancel(true));
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(finished[0]);
    }
}
