/*
 * Runs downloads through the FileDownloader library and turns its callbacks into
 * YZDownloadEventManager events. The constructor sets up OkHttp-backed connections and limits the
 * library to three network threads. If no global monitor is set yet, it installs one that records
 * each starting task in activeTasks by fileId. startDownload builds one task or a queue of tasks,
 * each tagged with a YZDownloadTag that holds fileId, tag, hostId and entity; the shared
 * fileDownloadListener reads that tag back in postEvent. pauseDownload finds tasks only through
 * activeTasks, so it can pause only tasks the monitor has already recorded.
 */
package net.pelsator.lib.download.filedownload;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.download.DownLoaderOptions;
import net.pelsator.lib.download.DownloadState;
import net.pelsator.lib.download.DownloadUtil;
import net.pelsator.lib.download.IDownloadStrategy;
import net.pelsator.lib.download.YZDownloadClient;
import net.pelsator.lib.download.YZDownloadEventManager;
import net.pelsator.lib.download.YZDownloadTag;
import net.pelsator.lib.net.YZNetServer;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 连接引擎 FileDownloadListener
 */
public class FileDownloaderStrategy implements IDownloadStrategy {
    /**
     * Keyed by the fileId in each task's YZDownloadTag; a later task with the same fileId replaces
     * the earlier entry.
     */
    private Map<String, BaseDownloadTask> activeTasks;

    public FileDownloaderStrategy(Application application) {
        // Library logging is switched on only in debug mode; otherwise NEED_LOG keeps its current
        // value.
        if (YZDownloadClient.getInstance().isDebugMode()) {
            FileDownloadLog.NEED_LOG = true;
        }
        // A read or write may stall for up to 300 seconds and a connect for up to 30 before it
        // fails; only HTTP/1.1 is offered to servers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        SSLTrustManager.addVerify(builder);

        // The builder is passed to the connection creator, so every connection the library opens
        // uses the timeouts and protocol set above; commit applies the setup.
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new OkHttp3Connection.Creator(builder))
                .commit();
        //http同时最多正在下载数量3个，其他在等待
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);
        // The library holds a single global monitor, which is set here only if none exists. If
        // another monitor was set first, it is kept, this instance's activeTasks stays empty and
        // pauseDownload(String) finds nothing.
        if (FileDownloadMonitor.getMonitor() == null) {
            FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
                @Override
                public void onRequestStart(int count, boolean serial,
                                           FileDownloadListener lis) {

                }

                // The request, start and begin callbacks all record the task; because the map is
                // keyed by fileId, repeated calls for the same task leave a single entry.
                @Override
                public void onRequestStart(BaseDownloadTask task) {
                    if (task != null) {
                        addActiveTask(task);
                    }
                }

                @Override
                public void onTaskStarted(BaseDownloadTask task) {
                    if (task != null) {
                        addActiveTask(task);
                    }
                }

                @Override
                public void onTaskBegin(BaseDownloadTask task) {
                    if (task != null) {
                        addActiveTask(task);
                    }
                }

                // Finished tasks are left in activeTasks.
                @Override
                public void onTaskOver(BaseDownloadTask task) {
                }

            });
        }
        activeTasks = new HashMap<>();
    }

    @Override
    public void startDownload(DownLoaderOptions options) {
        // Null options start nothing.
        if (options == null) {
            return;
        }
        // An empty single fileId selects the batch path, which reads only the list getters;
        // otherwise only the single-value getters are used.
        if (TextUtils.isEmpty(options.getFileId())) {
            startDownload(options.getFileIds(), options.getUrls(), options.getFilePaths(), options.getHostIds(), options.getEntities(), options.getTag(),
                    options.isSerial());
        } else {
            startDownload(options.getFileId(), options.getUrl(), options.getFilePath(), options.getHostId(), options.getEntity(), options.getTag());
        }
    }

    private void startDownload(String fileId, String url, String filePath, String hostId, String entity, String tag) {
        // Returns when YZTextUtils.isNull flags fileId or filePath; createDownLoadTask also checks
        // url, and a null task means start is never called.
        if (YZTextUtils.isNull(fileId, filePath)) {
            return;
        }
        BaseDownloadTask task = createDownLoadTask(fileId, url, filePath, hostId, entity, tag);
        if (task != null) {
            task.start();
        }
    }

    private void startDownload(List<String> fileIds, List<String> urlList, List<String> filePathLists, List<String> hostIds, List<String> entities, String tag,
                               boolean isSerial) {
        // The lists are read by index, so entry i of each list describes the same file.
        if (DownloadUtil.checkNull(fileIds, urlList, filePathLists)) return;
        // If the fileIds and filePaths sizes differ, the whole batch is dropped without any event.
        if (fileIds.size() != filePathLists.size()) return;
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < fileIds.size(); i++) {
            // hostIds and entities may be null as a whole, in which case every task gets null for
            // that field.
            String hostId = hostIds == null ? null : hostIds.get(i);
            String entity = entities == null ? null : entities.get(i);
            BaseDownloadTask task = createDownLoadTask(fileIds.get(i), urlList.get(i), filePathLists.get(i), hostId, entity, tag);
            // Entries rejected by createDownLoadTask are skipped and the rest still download.
            if (task != null) {
                tasks.add(task);
            }
        }

        // If every entry was rejected, no queue is built.
        if (tasks.isEmpty()) return;
        // A sequential queue starts each task only after the previous one ends; downloadTogether
        // starts them all at once, still limited to the three network threads set in the
        // constructor.
        if (isSerial) {
            new FileDownloadQueueSet(fileDownloadListener).downloadSequentially(tasks).start();
        } else {
            new FileDownloadQueueSet(fileDownloadListener).downloadTogether(tasks).start();
        }
    }

    //单个任务
    private BaseDownloadTask createDownLoadTask(String fileId, String url, String filePath, String hostId, String entity, String tag) {
        // Returns null when YZTextUtils.isNull flags any of fileId, url or filePath.
        if (YZTextUtils.isNull(fileId, url, filePath)) {
            return null;
        }
        Log.d("download", "fieldId:" + fileId + "_______url:" + url + "_______filePath:" + filePath);
        // The tag carries the caller's identifiers; postEvent and addActiveTask read them back
        // from the task.
        YZDownloadTag fileDownloadTag = new YZDownloadTag();
        fileDownloadTag.fileId = fileId;
        fileDownloadTag.tag = tag;
        fileDownloadTag.hostId = hostId;
        fileDownloadTag.entity = entity;
        // The cookie is read from YZNetServer when the task is created, not when it runs.
        // setPath(..., false) treats filePath as a file rather than a directory. Progress is
        // reported at most 300 times per task and no more often than every 500 ms, and a failed
        // download is retried once.
        return FileDownloader.getImpl().create(url)
                .addHeader("Cookie", YZNetServer.getInstance().getCookie())
                .setPath(filePath, false)
                .setListener(fileDownloadListener)
                .setCallbackProgressTimes(300)
                .setCallbackProgressMinInterval(500)
                .setTag(fileDownloadTag)
                .setAutoRetryTimes(1);
    }

    /**
     * One listener shared by every task and queue. completed, error and warn pass 0 for both byte
     * counts.
     */
    private FileDownloadListener fileDownloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            postEvent(task, DownloadState.PENDING, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            postEvent(task, DownloadState.PROGRESS, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            postEvent(task, DownloadState.COMPLETE, 0, 0);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            postEvent(task, DownloadState.PAUSE, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            postEvent(task, DownloadState.ERROR, 0, 0);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            postEvent(task, DownloadState.WARN, 0, 0);
        }
    };

    private void postEvent(@NonNull BaseDownloadTask task, DownloadState state, int soFarBytes, int totalBytes) {
        // Despite @NonNull, a null task is still checked and ignored.
        if (task == null) {
            return;
        }
        Object taskTag = task.getTag();
        // Tasks without a YZDownloadTag produce no event.
        if (taskTag == null || !(taskTag instanceof YZDownloadTag)) {
            return;
        }
        YZDownloadTag tag = (YZDownloadTag) taskTag;
        String fieldId = tag.fileId;
        String downloadTag = tag.tag;
        String hostId = tag.hostId;
        String entity = tag.entity;
        // getSpeed is multiplied by 1024 before byteToString formats it, so a speed of 5 is passed
        // as 5120.
        YZDownloadEventManager.postEvent(hostId, fieldId, YZTextUtils.byteToString(task.getSpeed() * 1024L),
                soFarBytes, totalBytes, task.getPath(), state, entity, downloadTag);
    }

    /**
     * Ignores null tasks, tasks without a YZDownloadTag and tags with an empty fileId.
     */
    private void addActiveTask(BaseDownloadTask task) {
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


    @Override
    public void pauseDownload(String fileId) {
        // pause is called with the library's task id for the recorded task; a fileId that the
        // monitor has not recorded is ignored.
        if (YZTextUtils.isNull(fileId)) {
            return;
        }
        BaseDownloadTask task = activeTasks.get(fileId);
        if (task != null) {
            FileDownloader.getImpl().pause(task.getId());
        }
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
    public void pauseDownloadAll() {
        // Pauses every task the library is running, including tasks missing from activeTasks.
        FileDownloader.getImpl().pauseAll();
    }

}
