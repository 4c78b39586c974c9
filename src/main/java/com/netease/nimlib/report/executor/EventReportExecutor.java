/*
 * Runs report tasks one at a time, in the order they were posted, on a single background thread
 * started when the executor is built.
 */
package com.netease.nimlib.report.executor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 埋点数据上报任务执行器
 */
public class EventReportExecutor {

    private HandlerThread thread = null;
    private Handler handler = null;

    public EventReportExecutor() {
        thread = new HandlerThread("EventReportExecutor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void execute(ReportTask task) {
        handler.post(task);
    }

    public void cancelAll() {
        // Drops only queued tasks; a task already running finishes.
        handler.removeCallbacksAndMessages(null);
    }
}
