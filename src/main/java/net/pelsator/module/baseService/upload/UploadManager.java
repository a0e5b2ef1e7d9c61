/*
 * Keeps upload records in memory, keyed by md5, and mirrors each change into the database through
 * UploadRepository. init creates the repository, loads the stored rows for one project and user
 * into the map, and subscribes to EventBus. After that, each UploadEvent updates or creates a
 * record, persists it and puts it back in the map. getUploadList reads a sorted snapshot of the
 * map. Events that arrive before init are ignored, and clearUpload needs init to have run.
 */
package net.pelsator.module.baseService.upload;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import net.pelsator.lib.common.util.YZDateUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.db.entity.DbUpload;
import net.pelsator.module.baseService.model.BaseRemoteDataRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

/**
 * Function: 监听上传事件的管理类
 */

public class UploadManager {
    /**
     * This field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile UploadManager INSTANCE;
    /**
     * Keys are md5 strings. Putting an existing key again swaps in the new object but keeps the
     * key's original insertion position.
     */
    private LinkedHashMap<String,DbUpload> uploadMap = new LinkedHashMap<>();
    private UploadRepository uploadRepository ;

    private UploadManager() {
    }

    /**
     * The map is not cleared, so records loaded by an earlier init for another project stay
     * alongside the new ones. getUploadList filters them out later.
     */
    public UploadManager init(String projectId,String userId) {
        uploadRepository = new UploadRepository(projectId,userId);
        List<DbUpload> uploadList = uploadRepository.getDownloadList(projectId,userId);
        for (DbUpload upload:uploadList
             ) {
            uploadMap.put(upload.getMd5(),upload);
        }
        // Registering is a no-op if the instance is already subscribed, so calling init again does
        // not double-subscribe.
        register();
        return this;
    }

    /**
     * @return 获取单例类实例
     */
    public static UploadManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (UploadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UploadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取上传列表
     * @param userId 用户id
     * @param belongTo 所属项目
     * @param category 未使用
     * @param isFirst 为true时将未完成的上传置为暂停
     */
    public Observable<List<DbUpload>> getUploadList(String userId,String belongTo, String category,final boolean isFirst){
        // The sort runs on a copy, so the map's own order is untouched. The elements are still the
        // same objects the map holds.
        final ArrayList<DbUpload> uploadList = new ArrayList<>(uploadMap.values());
        // Records in PROGRESS come first, and the rest are ordered newest date first. For example,
        // a PROGRESS record from an hour ago sorts before a PAUSE record from a minute ago. Two
        // PAUSE records sort with the later date first.
        Collections.sort(uploadList, new Comparator<DbUpload>() {
            @Override
            public int compare(DbUpload downloadModel, DbUpload t1) {
                if(downloadModel.getState() == UploadState.PROGRESS.getKey()){
                    if(t1.getState()!= UploadState.PROGRESS.getKey()) {
                        return -1;
                    }
                }
                if(t1.getState()==UploadState.PROGRESS.getKey()){
                    if(downloadModel.getState()!=UploadState.PROGRESS.getKey()){
                        return 1;
                    }
                }
                // Dates are the GMT strings written by formatToGMT in onUploadEvent.
                Date downloadDate=YZDateUtils.parseGMT(downloadModel.getDate());
                Date t1Date=YZDateUtils.parseGMT(t1.getDate());
                return Long.compare(t1Date.getTime(), downloadDate.getTime());
            }
        });
        // Emits one list per record, each holding zero or one element, rather than a single list.
        // For example, three records of which two match give three emissions: [a], [], [b].
        return Observable.from(uploadList).map(new Func1<DbUpload, List<DbUpload>>() {
            @Override
            public List<DbUpload> call(DbUpload uploadModel) {
                List<DbUpload> list =new ArrayList<>();

                // When isFirst is true, every unfinished record is set to PAUSE, including those
                // of other projects, because this runs before the filter. The change applies to
                // the shared map objects and is not written to the database here.
                if(uploadModel.getState()!=UploadState.COMPLETE.getKey()&&uploadModel.getState()!=UploadState.CREATE_COMPLETE.getKey()){
                    if(isFirst)
                        uploadModel.setState(UploadState.PAUSE.getKey());
                }
                if(uploadModel.getBelongTo().equals(belongTo)&&uploadModel.getUserId().equals(userId)){
                    list.add(uploadModel);
                }
                return list;
            }
        });
    }

    private void clearMap(String downloadModel){
        if(uploadMap.containsKey(downloadModel)){
            uploadMap.remove(downloadModel);
        }
    }

    /**
     * Removes the record from the map first, then from the database by md5.
     */
    public void clearUpload(String downloadModel){
        clearMap(downloadModel);
        uploadRepository.clearDownload(downloadModel);
    }

    /**
     * 仓库储存上传记录
     * @param event progress,pause,pending,complete,create complete,error
     */
    @Subscribe(priority = 1,threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadEvent event) {
        Log.e("upload","save");
        if (event == null) {
            return;
        }
        if (uploadRepository == null) {
            return;
        }
        // Events carrying the repository's upload tag are not recorded.
        if (event.getTag().equals(BaseRemoteDataRepository.Companion.getUPLOAD_TAG())) {
            return;
        }
        // The lookup returns null when the project, user or md5 is null, which leads to a new
        // record. Only a new record gets its creation date, suffix and name.
        DbUpload uploadModel = uploadRepository.getEntityById(event.getMd5());
        if (uploadModel == null) {
            uploadModel = new DbUpload();
            String path = event.getPath();
            uploadModel.setDate(YZDateUtils.formatToGMT(System.currentTimeMillis()));
            uploadModel.setSuffix(YZTextUtils.getSuffix(path));
            if (!TextUtils.isEmpty(path)) {
                uploadModel.setName(new File(path).getName());
            }
        }
        uploadModel.setPath(event.getPath());
        uploadModel.setCategory(event.getCategory());
        uploadModel.setParentId(event.getParentId());
        uploadModel.setIsReplace(event.isReplace());
        uploadModel.setReplaceDocument(event.getReplaceDocument());
        uploadModel.setHostId(event.getHostId());
        String hostId = event.getHostId();
        // A null host id is stored as an empty string.
        if (hostId == null) {
            uploadModel.setHostId("");
        } else {
            uploadModel.setHostId(hostId);
        }
        uploadModel.setTag(event.getTag());
        uploadModel.setMd5(event.getMd5());
        if (!TextUtils.isEmpty(event.getMd5())) {
            Log.e("upload","save_md5"+event.getMd5());
        } else {
            Log.e("upload","save_md5:null");
        }
        Log.e("upload","save_state"+String.valueOf(event.getState().getKey()));
        String speed = event.getSpeed();
        // Only PROGRESS, COMPLETE and CREATE_COMPLETE update sizes. COMPLETE and CREATE_COMPLETE
        // also refresh the date, which moves the record up in the date sort. ERROR leaves the
        // speed unchanged. For any other state, the status stays as it was, but the fields set
        // above are still saved.
        switch (event.getState()) {
            case PROGRESS:
                uploadModel.setDownloadSize(event.getSoFarBytes());
                uploadModel.setState(UploadState.PROGRESS.getKey());
                uploadModel.setSpeed(speed == null ? "" : speed);
                uploadModel.setFileSize(event.getTotalBytes());
                break;
            case PAUSE:
                Log.e("upload","pause");
                uploadModel.setState(UploadState.PAUSE.getKey());
                uploadModel.setSpeed(speed == null ? "" : speed);
                break;
            case PENDING://等待状态
                uploadModel.setState(UploadState.PENDING.getKey());
                uploadModel.setSpeed(speed == null ? "" : speed);
                break;
            case COMPLETE:
                uploadModel.setDate(YZDateUtils.formatToGMT(System.currentTimeMillis()));
                uploadModel.setSpeed(speed == null ? "" : speed);
                uploadModel.setState(UploadState.COMPLETE.getKey());
                uploadModel.setFileSize(event.getTotalBytes());
                break;
            case CREATE_COMPLETE:
                uploadModel.setDate(YZDateUtils.formatToGMT(System.currentTimeMillis()));
                uploadModel.setSpeed(speed == null ? "" : speed);
                uploadModel.setState(UploadState.CREATE_COMPLETE.getKey());
                uploadModel.setFileSize(event.getTotalBytes());
                break;
            case ERROR:
                uploadModel.setState(UploadState.ERROR.getKey());
                break;
        }
        // insertOrReplace stamps the repository's project and user onto the record, so the map
        // entry passes getUploadList's filter for that scope.
        uploadRepository.insertOrReplace(uploadModel);
        uploadMap.put(uploadModel.getMd5(),uploadModel);
    }

    /**
     * 注册 订阅事件
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
