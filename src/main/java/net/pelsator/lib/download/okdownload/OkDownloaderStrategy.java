/*
 * Runs downloads through OkDownload. The constructor creates one DownloadEventListener and
 * installs an ActiveTaskMonitor, and both keep a reference to this object. Every start, single or
 * batch, runs through a DownloadContext from build(). Each task carries a YZDownloadTag and its
 * own SpeedCalculator under SPEED_CALCULATOR. The listener calls postEvent, which sends speed,
 * offsets and url to YZDownloadEventManager; the monitor calls addActiveTask so that pauseDownload
 * can cancel a task by fileId.
 */
package net.pelsator.lib.download.okdownload;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.download.DownLoaderOptions;
import net.pelsator.lib.download.DownloadState;
import net.pelsator.lib.download.DownloadUtil;
import net.pelsator.lib.download.IDownloadStrategy;
import net.pelsator.lib.download.YZDownloadEventManager;
import net.pelsator.lib.download.YZDownloadTag;

/**
 * OkDownload做连接引擎，DownloadContextListener
 */
public class OkDownloaderStrategy implements IDownloadStrategy {
    /**
     * Key of the task's own SpeedCalculator, which DownloadEventListener feeds with each fetch.
     */
    static final int SPEED_CALCULATOR = 0;

    /**
     * Running tasks keyed by fileId, filled by ActiveTaskMonitor and read by pauseDownload.
     */
    private Map<String, DownloadTask> activeTasks;

    /**
     * A single listener instance is passed to every context this strategy starts.
     */
    private DownloadListener downloadListener;

    public OkDownloaderStrategy() {
        downloadListener = new DownloadEventListener(this);
        // OkDownload holds one monitor, so a strategy constructed later takes over all task
        // registrations.
        OkDownload.with().setMonitor(new ActiveTaskMonitor(this));
        // ConcurrentHashMap rejects null keys and values; addActiveTask puts only non-empty
        // fileIds, and pauseDownload checks for an empty fileId before the lookup.
        activeTasks= new ConcurrentHashMap<>();
    }

    @Override
    public void startDownload(DownLoaderOptions options) {
        if (options == null) {
            return;
        }
        // An empty single fileId selects the list getters; the single path also passes isSerial,
        // though its context holds only one task.
        if (TextUtils.isEmpty(options.getFileId())) {
            startDownload(options.getHostIds(), options.getFileIds(), options.getUrls(), options.getFilePaths(), options.getFileNames(), options.getTag(),
                    options.isSerial());
        } else {
            startDownload(options.getHostId(), options.getFileId(), options.getUrl(), options.getFilePath(), options.getFileName(), options.getTag(), options.isSerial());
        }
    }

    private void startDownload(List<String> hostIds, List<String> fileIds, List<String> urlList, List<String> filePathLists, @Nullable List<String> names, String tag, boolean isSerial) {
        // Only the host, id, url and path lists go to DownloadUtil.checkNull. names may be null as
        // a whole, giving each task a null file name.
        if (DownloadUtil.checkNull(hostIds, fileIds, urlList, filePathLists)) return;
        DownloadContext.Builder builder = build();
        // The loop runs over fileIds.size and reads the other lists at the same index. Rejected
        // entries are skipped, and if all of them are rejected an empty context is still built and
        // started.
        for (int i = 0; i < fileIds.size(); i++) {
            String name = names == null ? null : names.get(i);
            DownloadTask task = createDownloadTask(hostIds.get(i), fileIds.get(i), urlList.get(i), filePathLists.get(i), name, tag);
            if (task != null) {
                builder.bindSetTask(task);
            }
        }
        DownloadContext context = builder.build();
        context.start(downloadListener, isSerial);
    }

    private void startDownload(String hostId, String fileId, String url, String filePath, @Nullable String filename, String tag, boolean isSerial) {
        // A single task also runs through a one-task context, so it gets the same listener and
        // callback interval as a batch.
        DownloadTask task = createDownloadTask(hostId, fileId, url, filePath, filename, tag);
        if (task == null) {
            return;
        }
        DownloadContext context = build()
                .bindSetTask(task)
                .build();
        context.start(downloadListener, isSerial);
    }

    private DownloadTask createDownloadTask(String hostId, String fileId, String url, String filePath, String fileName, String tag) {
        // Returns null when YZTextUtils.isNull flags any of hostId, fileId, url, filePath or tag,
        // so a missing tag string rejects the task here.
        if (YZTextUtils.isNull(hostId, fileId, url, filePath, tag)) {
            return null;
        }
        YZDownloadTag downloadTag = new YZDownloadTag();
        downloadTag.hostId = hostId;
        downloadTag.fileId = fileId;
        downloadTag.tag = tag;
        // filePath is the parent directory argument and fileName the name inside it; a null
        // fileName is passed on as is.
        DownloadTask task = new DownloadTask.Builder(url, filePath, fileName)
                .build();
        task.setTag(downloadTag);
        // Each task gets its own calculator, so the speeds of concurrent tasks never mix.
        task.addTag(SPEED_CALCULATOR, new SpeedCalculator());
        return task;
    }

    @Override
    public void pauseDownload(List<String> fileId) {
        // If nothing has been recorded yet, the whole list is skipped at once.
        if (fileId == null || fileId.isEmpty() || activeTasks == null || activeTasks.isEmpty()) {
            return;
        }
        for (String item : fileId) {
            pauseDownload(item);
        }
    }

    @Override
    public void pauseDownload(String fileId) {
        //下载任务分发器，可以获取现在正在下载的任务
        if (TextUtils.isEmpty(fileId)|| activeTasks == null || activeTasks.isEmpty()) {
            return;
        }
        if (!activeTasks.containsKey(fileId)) {
            return;
        }
        DownloadTask task = activeTasks.get(fileId);
        if (task == null) return;
        // Cancelling through the dispatcher ends in DownloadEventListener.canceled, which reports
        // PAUSE.
        OkDownload.with().downloadDispatcher().cancel(task);
    }

    @Override
    public void pauseDownloadAll() {
        // Cancels every task the dispatcher holds, including tasks that were never recorded.
        OkDownload.with().downloadDispatcher().cancelAll();
    }

    /**
     * Each call returns a fresh builder whose tasks report progress no more often than every 300
     * ms. Its context listener does nothing, so per-task events come only from
     * DownloadEventListener.
     */
    private DownloadContext.Builder build() {
        return new DownloadContext.QueueSet()
                .setMinIntervalMillisCallbackProcess(300)
                .commit()
                .setListener(new DownloadContextListener() {
                    @Override
                    public void queueEnd(@NonNull DownloadContext context) {
                    }

                    @Override
                    public void taskEnd(@NonNull DownloadContext context,
                                        @NonNull DownloadTask task,
                                        @NonNull EndCause cause,
                                        @Nullable Exception realCause,
                                        int remainCount) {

                    }
                });
    }

    /**
     * Called from DownloadEventListener on every state change. Tasks without a YZDownloadTag
     * produce no event.
     */
    final void postEvent(@NonNull DownloadTask task, DownloadState state) {
        // Despite @NonNull, a null task is still checked and ignored.
        if (task == null) {
            return;
        }
        Object taskTag = task.getTag();
        if (taskTag == null || !(taskTag instanceof YZDownloadTag)) {
            return;
        }
        YZDownloadTag tag = (YZDownloadTag) taskTag;
        String fieldId = tag.fileId;
        String downloadTag = tag.tag;
        String hostId = tag.hostId;
        String entity = tag.entity;
        // Every task built by createDownloadTask carries a calculator under this key.
        SpeedCalculator speedCalculator = (SpeedCalculator) task.getTag(SPEED_CALCULATOR);
        // Breakpoint info can be null, for example before the first connection; the event then
        // reports 0 for both offset and length, and the task's own url.
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        YZDownloadEventManager.postEvent(hostId, fieldId, speedCalculator.speed(),
                info == null ? 0 : info.getTotalOffset(), info == null ? 0 : info.getTotalLength(),
                info == null ? task.getUrl() : info.getUrl(), state, entity, downloadTag);
    }

    final void addActiveTask(DownloadTask task) {
        // Ignores null tasks, tasks without a YZDownloadTag and tags with an empty fileId; a later
        // task with the same fileId replaces the earlier one.
        if (task == null) {
            return;
        }
        Object taskTag = task.getTag();
        if (taskTag == null || !(taskTag instanceof YZDownloadTag)) {
            return;
        }
        String tag = ((YZDownloadTag) taskTag).fileId;
        if (!TextUtils.isEmpty(tag)) {
            activeTasks.put(tag, task);
        }
    }
}
