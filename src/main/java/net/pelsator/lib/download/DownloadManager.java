/*
 * Keeps download records for one project and user both in memory and in the database, and forwards
 * start and pause calls to YZDownloadClient. init builds the DownloadRepository and loads that
 * scope's rows into a map keyed by file id; register subscribes to EventBus so each DownloadEvent
 * updates the matching record, saves it and refreshes the map. Until init runs, onDownloadEvent
 * ignores events. getDownloadList reads only the map, never the database.
 */
package net.pelsator.lib.download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelsator.lib.common.util.YZDateUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.db.entity.DbDownload;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

/**
 * 下载管理类
 */

public class DownloadManager {

    private DownloadRepository downloadRepository;

    // key 为文件id,做映射保持它的状态
    private LinkedHashMap<String, DbDownload> downloadMap = new LinkedHashMap<>();

    private static volatile DownloadManager INSTANCE;

    private DownloadManager() {
    }

    /**
     * Adds the loaded rows on top of whatever the map already holds; entries from an earlier call
     * are not removed.
     */
    public DownloadManager init(String belongTo, String userId) {
        downloadRepository = new DownloadRepository(belongTo, userId);
        List<DbDownload> downloadList = downloadRepository.getDownloadList(belongTo, userId);
        for (DbDownload download : downloadList) {
            downloadMap.put(download.getFileId(), download);
        }
        return this;
    }

    /**
     * Returns the DownloadState key (0 to 6) of a known file, or -1 when the file id is not in the
     * map.
     */
    public int getDownloadState(String fileId) {
        if (downloadMap.containsKey(fileId)) {
            DbDownload download = downloadMap.get(fileId);
            return download.getState();
        }
        return -1;
    }

    public static DownloadManager getInstance() {

        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Takes userId before belongTo, the reverse of init. Emits one list per record in the map,
     * holding that record when it passes the filter or nothing otherwise, so subscribers receive
     * many small lists rather than one combined list.
     */
    public Observable<List<DbDownload>> getDownloadList(String userId, String belongTo, String tag, final boolean isFirst) {
        ArrayList<DbDownload> list = new ArrayList<>(downloadMap.values());

        //按进度对查询出来的结果进行排序
        Collections.sort(list, new Comparator<DbDownload>() {
            @Override
            public int compare(DbDownload o1, DbDownload o2) {

                // PROGRESS records sort ahead of all others; e.g. a PROGRESS record compared with
                // a COMPLETE one returns -1. When both or neither are in PROGRESS, the newer date
                // comes first.
                if (o1.getState() == DownloadState.PROGRESS.getKey() && o2.getState() != DownloadState.PROGRESS.getKey()) {
                    return -1;
                }

                if (o2.getState() == DownloadState.PROGRESS.getKey() && o1.getState() != DownloadState.PROGRESS.getKey()) {
                    return 1;
                }

                //结果降序（根据日期排序,已经保证最新下载的在上面了）
                return Long.compare(YZDateUtils.parseGMT(o2.getDate()).getTime(), YZDateUtils.parseGMT(o1.getDate()).getTime());
            }
        });
        return Observable.from(list).map(new Func1<DbDownload, List<DbDownload>>() {
            @Override
            public List<DbDownload> call(DbDownload download) {

                List<DbDownload> filterList = new ArrayList<>();

                //第一次加载时,如果状态不是完成,则置为暂停
                if (download.getState() != DownloadState.COMPLETE.getKey() && isFirst) {
                    // On first load any record not COMPLETE is shown as PAUSE; this changes the
                    // shared map object but is not written to the database here.
                    download.setState(DownloadState.PAUSE.getKey());
                }

                //按标签、项目和用户过滤
                if (download.getTag().equals(tag)) {
                    // Tag, project and user must all match exactly.
                    if (download.getBelongTo().equals(belongTo) && download.getUserId().equals(userId)) {
                        filterList.add(download);
                    }
                }
                return filterList;
            }
        });
    }

    /**
     * 清除 集合中的 id
     */
    private void clearMap(List<String> fileIds) {

        for (String fileId : fileIds) {
            if (downloadMap.containsKey(fileId)) {
                downloadMap.remove(fileId);
            }
        }
    }

    /**
     * 清除 集合中的 id
     */
    private void clearMap(String fileId) {
        if (downloadMap.containsKey(fileId)) {
            downloadMap.remove(fileId);
        }
    }


    /**
     * 批量删除记录
     */
    public void clearDownloadList(List<String> fileIds) {
        // Map and database are cleared together so getDownloadState and getDownloadList stop
        // reporting these files at once.
        clearMap(fileIds);
        downloadRepository.clearDownloadList(fileIds);
    }


    /**
     * 删除一条记录
     */
    public void clearDownload(String fileId) {
        clearMap(fileId);
        downloadRepository.clearDownload(fileId);
    }

    /**
     * Delivered on the main thread with priority 1, so it runs before default-priority subscribers
     * of the same thread mode.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent downloadEvent) {

        if (downloadEvent == null) {
            return;
        }
        if (downloadRepository == null) {
            return;
        }

        // Reuses the saved row when one exists so its date, suffix and sizes carry over; a new
        // record gets the current time as its date and a suffix taken from the file path.
        DbDownload download = downloadRepository.getEntityById(downloadEvent.getFileId());
        if (download == null) {
            download = new DbDownload();
            download.setDate(YZDateUtils.formatToGMT(System.currentTimeMillis()));
            download.setSuffix(YZTextUtils.getSuffix(downloadEvent.getFilePath()));
        }

        //记录文件路径,用于后面打开
        download.setPath(downloadEvent.getFilePath());
        download.setHostId(downloadEvent.getHostId());

        String hostId = downloadEvent.getHostId();
        // A null host id is stored as an empty string.
        if (hostId == null) {
            download.setHostId("");
        } else {
            download.setHostId(hostId);
        }
        download.setFileId(downloadEvent.getFileId());
        download.setTag(downloadEvent.getTag());
        String speed = downloadEvent.getSpeed();

        switch (downloadEvent.getState()) {
            case ERROR:
                download.setState(DownloadState.ERROR.getKey());
                break;
            case WARN:
                download.setState(DownloadState.WARN.getKey());
                break;
            case PAUSE:
                download.setState(DownloadState.PAUSE.getKey());
                // PAUSE, PENDING, PROGRESS and COMPLETE store speed, with null turned into an
                // empty string; ERROR, WARN and NORMAL keep the previous speed.
                download.setSpeed(speed == null ? "" : speed);
                break;

            case PENDING:
                download.setState(DownloadState.PENDING.getKey());
                download.setSpeed(speed == null ? "" : speed);
                break;

            case PROGRESS:
                // Only PROGRESS updates the byte counts; e.g. 512 of 2048 bytes sets downloadSize
                // 512 and fileSize 2048.
                download.setDownloadSize(downloadEvent.getSoFarBytes());
                download.setState(DownloadState.PROGRESS.getKey());
                download.setSpeed(speed == null ? "" : speed);
                download.setFileSize(downloadEvent.getTotalBytes());
                break;

            case NORMAL:
                download.setState(DownloadState.NORMAL.getKey());
                break;

            case COMPLETE:
                // Completion resets the date to now, so the sort in getDownloadList puts
                // just-finished files above older ones.
                download.setDate(YZDateUtils.formatToGMT(System.currentTimeMillis()));
                download.setSpeed(speed == null ? "" : speed);
                download.setState(DownloadState.COMPLETE.getKey());
                break;
        }
        // insertOrReplace stamps the repository's project and user ids before saving, and the map
        // then holds that same object.
        downloadRepository.insertOrReplace(download);
        downloadMap.put(download.getFileId(), download);
    }

    /**
     * Without this call no DownloadEvent reaches onDownloadEvent.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void pauseDownloadById(String fileId) {
        YZDownloadClient.getInstance().pauseDownload(fileId);
    }

    public void pauseDownloadAll() {
        YZDownloadClient.getInstance().pauseDownloadAll();
    }

    public void pauseDownloadByIds(List<String> fileIds) {
        YZDownloadClient.getInstance().pauseDownload(fileIds);
    }


    public void startDownload(DownLoaderOptions downLoaderOptions) {
        YZDownloadClient.getInstance().startDownload(downLoaderOptions);
    }
}
