package com.qc.sdk.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task in the manner of AsyncTask: doInBackground runs on EXECUTOR, and
 * onPostExecute (which shows the result through showResult) on the main thread.
 */
public abstract class TaskBase<Params, Progress, Result> {

    public static final Executor EXECUTOR = new ThreadPoolExecutor(2, 8, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(128), new AsyncTaskThreadFactory());

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** The work a task hands to its FutureTask, with the arguments it was started with. */
    public static abstract class Task implements Callable<Object> {
        public Object[] args;

        public Task(Object[] args) {
            this.args = args;
        }
    }

    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final BackgroundTask worker = new BackgroundTask(this);
    public final FutureTask<Object> future = new FutureTask<Object>(worker) {
        @Override
        protected void done() {
            // a task cancelled before it ran still finishes once, with no result
            if (!started.get()) {
                finish(TaskBase.this, null);
            }
        }
    };

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
        showResult(result);
    }

    public void showResult(Result result) {
    }

    public TaskBase<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        worker.args = params;
        executor.execute(future);
        return this;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public static AtomicBoolean started(TaskBase task) {
        return task.started;
    }

    @SuppressWarnings("unchecked")
    public static Object finish(final TaskBase task, final Object result) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                task.onPostExecute(result);
            }
        });
        return result;
    }
}
