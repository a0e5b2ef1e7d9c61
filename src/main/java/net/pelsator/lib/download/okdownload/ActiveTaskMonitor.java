/*
 * Acts as OkDownload's global monitor and records tasks in OkDownloaderStrategy's activeTasks when
 * they start or restart from byte zero, so pauseDownload can find them by fileId. End and
 * breakpoint-resume callbacks do nothing, so finished tasks stay recorded.
 */
package net.pelsator.lib.download.okdownload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

class ActiveTaskMonitor implements DownloadMonitor {
    OkDownloaderStrategy strategy;

    ActiveTaskMonitor(OkDownloaderStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void taskStart(DownloadTask task) {
        if (task != null) {
            this.strategy.addActiveTask(task);
        }
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception exception) {
    }

    @Override
    public void taskDownloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info,
                                          @Nullable ResumeFailedCause cause) {
        // A restart from the beginning records the task again; since the map is keyed by fileId,
        // this overwrites the earlier entry.
        if (task != null) {
            this.strategy.addActiveTask(task);
        }
    }

    @Override
    public void taskDownloadFromBreakpoint(
            @NonNull DownloadTask task,
            @NonNull BreakpointInfo info) {

    }
}
