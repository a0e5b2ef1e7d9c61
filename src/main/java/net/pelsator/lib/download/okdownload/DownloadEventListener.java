/*
 * Turns OkDownload's DownloadListener3 callbacks into DownloadState events by passing each task to
 * OkDownloaderStrategy.postEvent. postEvent reads offsets, length and speed from the task itself,
 * not from the callback arguments. Both retry and started report PENDING, and a cancel is reported
 * as PAUSE. connected sends nothing.
 */
package net.pelsator.lib.download.okdownload;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import net.pelsator.lib.download.DownloadState;

class DownloadEventListener extends DownloadListener3 {
    OkDownloaderStrategy strategy;

    DownloadEventListener(OkDownloaderStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
        this.strategy.postEvent(task, DownloadState.PENDING);
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount,
                          long currentOffset, long totalLength) {
    }

    /**
     * Feeds the bytes of each fetch to the task's speed calculator, which postEvent reads.
     */
    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        ((SpeedCalculator) task.getTag(OkDownloaderStrategy.SPEED_CALCULATOR)).downloading(increaseBytes);
        // The super call keeps the base listener's handling of fetched bytes after the speed
        // calculator has been fed.
        super.fetchProgress(task, blockIndex, increaseBytes);
    }

    @Override
    public void progress(@NonNull DownloadTask task,
                         long currentOffset, long totalLength) {
        // currentOffset and totalLength are not forwarded; postEvent reads the same figures from
        // the task's breakpoint info.
        this.strategy.postEvent(task, DownloadState.PROGRESS);
    }

    @Override
    protected void started(@NonNull DownloadTask task) {
        this.strategy.postEvent(task, DownloadState.PENDING);
    }

    @Override
    protected void completed(@NonNull DownloadTask task) {
        this.strategy.postEvent(task, DownloadState.COMPLETE);
    }

    @Override
    protected void canceled(@NonNull DownloadTask task) {
        // pauseDownload and pauseDownloadAll stop tasks by cancelling them, so a cancel is
        // reported as PAUSE.
        this.strategy.postEvent(task, DownloadState.PAUSE);
    }

    @Override
    protected void error(@NonNull DownloadTask task,
                         @NonNull Exception e) {
        this.strategy.postEvent(task, DownloadState.ERROR);
    }

    @Override
    protected void warn(@NonNull DownloadTask task) {
        this.strategy.postEvent(task, DownloadState.WARN);
    }
}
