/*
 * Runs one background function on a new thread and hands its result to a second function on the
 * main looper. The builder only collects the two actions and copies them into a fresh job on
 * create; nothing runs until start.
 */
package com.ixteren.bo.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台执行 AsyncAction，完成后在主线程回调 AsyncResultAction
 */
public class AsyncJob<JobResult> {

    /**
     * One static handler on the main looper serves every job.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private AsyncAction<JobResult> actionInBackground;
    private AsyncResultAction<JobResult> actionOnMainThread;

    /**
     * Each call starts a new thread, so calling start twice runs doAsync twice. Both actions must
     * be non-null, and if doAsync throws, no result is posted.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JobResult result = actionInBackground.doAsync();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionOnMainThread.onResult(result);
                    }
                });
            }
        }).start();
    }

    public interface AsyncAction<ActionResult> {
        ActionResult doAsync();
    }

    public interface AsyncResultAction<ActionResult> {
        void onResult(ActionResult result);
    }

    public static class AsyncJobBuilder<JobResult> {

        private AsyncAction<JobResult> asyncAction;
        private AsyncResultAction<JobResult> asyncResultAction;

        public AsyncJobBuilder<JobResult> doInBackground(AsyncAction<JobResult> action) {
            asyncAction = action;
            return this;
        }

        public AsyncJobBuilder<JobResult> doWhenFinished(AsyncResultAction<JobResult> action) {
            asyncResultAction = action;
            return this;
        }

        public AsyncJob<JobResult> create() {
            AsyncJob<JobResult> job = new AsyncJob<JobResult>();
            job.actionInBackground = asyncAction;
            job.actionOnMainThread = asyncResultAction;
            return job;
        }
    }
}
