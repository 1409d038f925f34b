package com.rd.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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

    static class Task extends AsyncTask<String, Integer, String> {
        final List<String> events = new ArrayList<>();
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch started = new CountDownLatch(1);
        volatile Thread worker;

        @Override
        public String doInBackground(String... params) {
            worker = Thread.currentThread();
            publishProgress(50);
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return params[0] + "!";
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            events.add("progress " + values[0] + main());
        }

        @Override
        public void onPostExecute(String result) {
            events.add("result " + result + main());
        }

        @Override
        public void onCancelled(String result) {
            events.add("cancelled " + result + main());
        }

        private String main() {
            return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
        }

        void finish() throws Exception {
            release.countDown();
            for (int i = 0; i < 250 && status != Status.FINISHED; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void runsInBackgroundAndDeliversOnMain() throws Exception {
        Task task = new Task();
        task.execute("done");
        task.finish();
        assertNotSame(Looper.getMainLooper().getThread(), task.worker);
        assertEquals("[progress 50 on main, result done! on main]", task.events.toString());
        assertSame(AsyncTask.Status.FINISHED, task.getStatus());
        try {
            task.execute("again");
            fail("a second execute must be refused");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("only once"));
        }
    }

    @Test
    public void cancelLeadsToOnCancelled() throws Exception {
        Task task = new Task();
        task.execute("late");
        assertTrue(task.started.await(5, TimeUnit.SECONDS));
        try {
            task.execute("again");
            fail("a running task must refuse execute");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("already running"));
        }
        assertTrue(task.cancel(false));
        assertTrue(task.isCancelled());
        task.finish();
        assertTrue(task.events.contains("cancelled late! on main"));
        assertTrue(!task.events.toString().contains("result"));
    }
}
