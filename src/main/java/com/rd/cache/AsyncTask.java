/*
 * Runs doInBackground on a pool thread and passes progress and the result to overridable callbacks
 * on the thread that owns sHandler. Each task wraps a WorkerRunnable in a FutureTask.
 * executeOnExecutor moves PENDING to RUNNING, calls onPreExecute on the caller's thread and
 * submits the future. The worker posts message 1 with its result, and the future's done hook posts
 * only if the worker never started, so at most one result message arrives; InternalHandler then
 * calls onPostExecute or onCancelled and marks the task FINISHED. By default tasks run one at a
 * time through SERIAL_EXECUTOR.
 */
package com.rd.cache;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;

import app.resources.LogUtil2;

import com.rd.lib.utils.CoreUtils;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, LogUtil2.newBuilder("AsyncTask #").append(count.getAndIncrement()).toString());
        }
    };
    /**
     * Holds up to 10 waiting runnables: past 5 core threads, tasks queue; when the queue is full,
     * extra threads up to 128 start; beyond that DiscardOldestPolicy drops the oldest queued
     * runnable.
     */
    public static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(10);
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, poolWorkQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * When CoreUtils.hasHoneycomb() is true, a SerialExecutor feeds the shared pool one task at a
     * time; otherwise a single-thread executor gives the same ordering.
     */
    public static final Executor SERIAL_EXECUTOR = (CoreUtils.hasHoneycomb() ? new SerialExecutor() : Executors.newSingleThreadExecutor(threadFactory));
    /**
     * A single worker thread with an unbounded queue.
     */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(1, threadFactory);
    public final WorkerRunnable<Params, Result> worker;
    public final FutureTask<Result> future;
    /**
     * Handler() binds to the Looper of the thread that runs the static initializers, so callbacks
     * arrive on that thread.
     */
    public static final AsyncTask.InternalHandler sHandler = new AsyncTask.InternalHandler();
    public static volatile Executor sDefaultExecutor;
    public volatile Status status;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean taskInvoked;

    /**
     * Touching sHandler forces class initialization; calling this from the main thread binds
     * sHandler to the main Looper.
     */
    public static void init() {
        sHandler.getLooper();
    }

    private void postResultIfNotInvoked(Result result) {
        if (!this.taskInvoked.get()) {
            postInternalResult(result);
        }
    }

    private Result postInternalResult(Result result) {
        sHandler.obtainMessage(1, new AsyncTaskResult(this, new Object[]{result})).sendToTarget();
        return result;
    }

    public static void setDefaultExecutor(Executor exec) {
        sDefaultExecutor = exec;
    }

    public AsyncTask() {
        this.status = Status.PENDING;
        this.cancelled = new AtomicBoolean();
        this.taskInvoked = new AtomicBoolean();
        // taskInvoked is set before doInBackground so that done() does not post a second result.
        this.worker = new WorkerRunnable<Params, Result>() {
            public Result call() {
                AsyncTask.this.taskInvoked.set(true);
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                return AsyncTask.this.postInternalResult(AsyncTask.this.doInBackground(this.params));
            }
        };
        // InterruptedException is ignored. ExecutionException rethrows the cause, wrapped, on the
        // pool thread with no result message. A cancellation before the worker starts posts null,
        // so onCancelled(null) still runs.
        this.future = new FutureTask<Result>(this.worker) {
            public void done() {
                try {
                    AsyncTask.this.postResultIfNotInvoked(this.get());
                } catch (InterruptedException e) {
                    ;
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    AsyncTask.this.postResultIfNotInvoked(null);
                }

            }
        };
    }

    public final AsyncTask.Status getStatus() {
        return this.status;
    }

    public abstract Result doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onCancelled(Result result) {
        this.onCancelled();
    }

    public void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so a result already on its way goes to
     * onCancelled, and publishProgress stops posting.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return this.executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * A task runs only once: RUNNING or FINISHED throws. The params are stored on the worker
     * before submission so the pool thread sees them.
     */
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (this.status != Status.PENDING) {
            switch (this.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        this.status = Status.RUNNING;
        this.onPreExecute();
        this.worker.params = params;
        exec.execute(this.future);
        return this;
    }

    /**
     * Runs a plain Runnable on the current default executor with no task lifecycle.
     */
    public static void execute(Runnable r) {
        sDefaultExecutor.execute(r);
    }

    public final void publishProgress(Progress... values) {
        if (!this.isCancelled()) {
            sHandler.obtainMessage(2, new AsyncTaskResult(this, values)).sendToTarget();
        }
    }

    /**
     * Runs on the handler thread; a cancelled task goes to onCancelled even if doInBackground
     * returned normally.
     */
    private void finishTask(Result result) {
        if (this.isCancelled()) {
            this.onCancelled(result);
        } else {
            this.onPostExecute(result);
        }

        this.status = Status.FINISHED;
    }

    static {
        // Runs after SERIAL_EXECUTOR is built, so the default is never null.
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    public static class AsyncTaskResult<Data> {
        public final AsyncTask task;
        public final Data[] data;

        public AsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        /**
         * Message 1 carries the single result in data[0]; message 2 carries the whole progress
         * array.
         */
        public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    result.task.finishTask(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
            }

        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks;
        public Runnable active;

        private SerialExecutor() {
            this.tasks = new ArrayDeque<>();
        }

        /**
         * Each runnable is wrapped so that, when it returns or throws, the next queued one goes to
         * the pool. active is null only while nothing runs, so the first submission starts the
         * chain and tasks run in submission order.
         */
        public synchronized void execute(final Runnable r) {
            this.tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }

                }
            });
            if (this.active == null) {
                this.scheduleNext();
            }

        }

        /**
         * Synchronized with execute so tasks and active change together; an empty queue leaves
         * active null, ready for the next execute.
         */
        public synchronized void scheduleNext() {
            if ((this.active = this.tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(this.active);
            }

        }
    }

    public abstract static class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] params;

        private WorkerRunnable() {
        }
    }

    public static enum Status {
        PENDING,
        RUNNING,
        FINISHED;

        private Status() {
        }
    }
}
