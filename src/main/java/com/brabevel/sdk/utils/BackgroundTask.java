/*
 * Runs work off the main thread: execute queues doInBackground on one shared single-thread
 * executor, then posts its result to onPostExecute through a main-looper Handler. Because the
 * executor is static and single-threaded, tasks from all instances run one at a time in submission
 * order. publishProgress may be called from any thread and also posts to the main thread.
 */
package com.brabevel.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the callback's doInBackground on a worker thread and hands its result to onPostExecute on
 * the main thread.
 */
public class BackgroundTask {

    /**
     * Never shut down; its one thread serves every task for the life of the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Callback callback;
    /**
     * Bound to the main looper, so a task may be built on any thread and its callbacks still run
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundTask(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each call submits a new run, so calling it twice runs doInBackground twice.
     */
    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here ends the runnable before the post, so onPostExecute is
                // not called for that task.
                final Object result = callback.doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(result);
                    }
                });
            }
        });
    }

    /**
     * Reports progress to onProgressUpdate on the main thread.
     */
    public void publishProgress(final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgressUpdate(value);
            }
        });
    }

    public interface Callback {
        Object doInBackground();

        void onProgressUpdate(Object value);

        void onPostExecute(Object result);
    }
}
