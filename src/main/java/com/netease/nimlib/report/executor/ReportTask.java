/*
 * A Runnable whose run only records finishTime, and whose construction records startTime. The
 * fields are volatile, so a value written on the executor thread is visible to readers on other
 * threads.
 */
package com.netease.nimlib.report.executor;

public class ReportTask implements Runnable {

    /**
     * 任务创建时间
     */
    private volatile long startTime = 0;

    /**
     * 任务完成时间
     */
    private volatile long finishTime = 0;

    /**
     * 任务是否已经取消，仅标记
     */
    private volatile boolean cancelled = false;

    public ReportTask() {
        startTime = System.currentTimeMillis();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public long getFinishTime() {
        return finishTime;
    }

    @Override
    public void run() {
        finishTime = System.currentTimeMillis();
    }
}
