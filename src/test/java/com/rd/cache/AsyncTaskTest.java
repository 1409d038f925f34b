/*
 * Checks that this AsyncTask runs doInBackground on a worker thread, and delivers progress, the
 * result and cancellation on the main looper. It also checks that a task refuses a second execute,
 * both while it is running and after it has finished.
 */
package com.rd.cache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {

    /** Logs each step with the thread it ran on; the work waits until release. */
    static class Task extends AsyncTask<String, Integer, String> {
        final List<String> events = new ArrayList<>();
        /**
         * started tells a test that the work is under way; release holds the work until finish()
         * counts it down or 5 seconds pass.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public String doInBackground(String... params) {
            log("work");
            publishProgress(50);
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The value is returned even after a cancel, so onCancelled receives late! too.
            return params[0] + "!";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            log("progress " + values[0]);
        }

        @Override
        public void onPostExecute(String result) {
            log("result " + result);
        }

        @Override
        public void onCancelled(String result) {
            log("cancelled " + result);
        }

        /**
         * The worker thread and the main thread both log, so appends are synchronized.
         */
        synchronized void log(String event) {
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
        }

        String finish() throws InterruptedException {
            release.countDown();
            // Up to 250 sleeps of 20 ms, idling the main looper each time so posted callbacks run
            // before the status is checked again.
            for (int i = 0; i < 250 && getStatus() != Status.FINISHED; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return events.toString();
        }
    }

    @Test
    public void runsInBackgroundAndDeliversOnMain() throws Exception {
        Task task = new Task();
        task.execute("done");
        // The progress update arrives on main before the result, even though publishProgress ran
        // on the worker.
        assertEquals("[work worker, progress 50 main, result done! main]", task.finish());
        assertRefused(task, "only once");
    }

    @Test
    public void cancelLeadsToOnCancelled() throws Exception {
        Task task = new Task();
        task.execute("late");
        // Waiting on started makes sure the task is running when the second execute and the cancel
        // happen.
        assertTrue(task.started.await(5, TimeUnit.SECONDS));
        assertRefused(task, "already running");
        // cancel(false) does not interrupt the work, so the result, once released, goes to
        // onCancelled instead of onPostExecute.
        assertTrue(task.cancel(false));
        assertTrue(task.finish().endsWith("cancelled late! main]"));
    }

    private static void assertRefused(Task task, String why) {
        try {
            task.execute("again");
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains(why));
        }
    }
}
