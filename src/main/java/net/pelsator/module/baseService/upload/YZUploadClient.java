/*
 * Uploads local files to a file server, then creates or updates a document record for each, and
 * reports each stage as an UploadEvent post. Files up to 4 MiB go in one multipart request on a
 * plain thread. Larger files are first checked with the repository, then sent chunk by chunk on
 * the pooled upload threads, resuming from the server's saved chunk. Once the server returns a
 * file id, the document provider creates a new document or updates the replaced one. The starting
 * methods and the pause methods share per-path maps of calls, threads and pause flags, so a pause
 * can cancel the recorded calls and keep later failures from being reported.
 */
package net.pelsator.module.baseService.upload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.pelsator.lib.base.cache.AppBaseCache;
import net.pelsator.lib.common.json.JsonSerializer;
import net.pelsator.lib.common.util.YZFileUtils;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.net.YZNetServer;
import net.pelsator.lib.net.exception.YZNetworkResponseException;
import net.pelsator.lib.router.provider.IDocumentProvider;
import net.pelsator.module.baseService.entity.document.VoDocument;
import net.pelsator.module.baseService.model.BaseRepository;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YZUploadClient {
    /**
     * Chunk size and also the limit between single and chunked upload: 4 * 1024 * 1024 = 4194304
     * bytes. A file of exactly 4194304 bytes still goes in one request.
     */
    private static final long UPLOAD_SPLITE_SIZE = 1024 * 1024 * 4;
    private BaseRepository baseRepository;

    private static YZUploadClient INSTANCE;
    /**
     * Worker thread last recorded for each path, keyed by the path as given; pause looks it up to
     * interrupt it.
     */
    private LinkedHashMap<String, Thread> uploadThreadMap;
    /**
     * Chunk calls of each path's current chunked upload, replaced with a fresh list each time one
     * starts.
     */
    private LinkedHashMap<String, List<Call>> uploadCallsMap;
    /**
     * Call of each path's single-request upload.
     */
    private LinkedHashMap<String, Call> uploadCallMap;

    /**
     * Set true when a path is paused and reset to false when its upload starts; workers read it
     * after a request returns or fails to decide whether to report anything.
     */
    private LinkedHashMap<String, Boolean> uploadPauseMap;
    private IDocumentProvider documentProvider;

    public static YZUploadClient getInstance() {
        if (INSTANCE == null) {
            synchronized (YZUploadClient.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YZUploadClient();
                }
            }
        }
        return INSTANCE;
    }

    public YZUploadClient() {
        baseRepository = new BaseRepository();
        uploadThreadMap = new LinkedHashMap<>();
        uploadCallsMap = new LinkedHashMap<>();
        uploadCallMap = new LinkedHashMap<>();
        uploadPauseMap = new LinkedHashMap<>();
        // The document provider is looked up by route once, when the client is built, and is used
        // for every create and update.
        documentProvider  = (IDocumentProvider) ARouter.getInstance().build("/document/data/provider").navigation();
    }

    /**
     * Cancels the single-request call for the path if there is one, otherwise every recorded chunk
     * call, marking the path paused first so the failed request posts no ERROR. It then posts
     * PAUSE. If no call is recorded, it returns with no event and no flag change.
     */
    public void pauseUploadByPath(String path, VoUpload voUpload) {
        String md5Path = YZFileUtils.getPathMD5(path);
        if (voUpload == null) {
            return;
        }
        // The document sent with the PAUSE event is the path's entry in the replace map, falling
        // back to the upload's own document.
        HashMap<String, VoDocument> replaceMap = voUpload.getReplaceMap();
        VoDocument replaceDocument = null;
        if (replaceMap != null) {
            replaceDocument = replaceMap.get(path);
        }
        if (replaceDocument == null) {
            replaceDocument = voUpload.getVoDocument();
        }
        Call call = uploadCallMap.get(path);
        if (call == null) {
            List<Call> calls = uploadCallsMap.get(path);
            if (calls == null || calls.isEmpty()) {
                return;
            }
            uploadPauseMap.put(path, true);
            for (Call theCall : calls) {
                Log.e("upload", "cancel_large");
                theCall.cancel();
            }
        } else {
            uploadPauseMap.put(path, true);
            call.cancel();
            Log.e("upload", "cancel_common");
        }
        // The PAUSE event carries the chunk size text as speed and 0 for both byte counts.
        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, md5Path, YZTextUtils.byteToString(UPLOAD_SPLITE_SIZE), 0, 0, UploadState.PAUSE, voUpload.getCategory(),voUpload.getParentId(),voUpload.isReplace(),getDocumentStr(replaceDocument),"");
        Log.e("upload", "pause_post");
        // The thread is only interrupted and taken off the queue; its map entry stays.
        Thread thread = uploadThreadMap.get(path);
        YZUploadThreadManager.getInstance().cancel(thread);
    }

    /**
     * voUploads is read by the same index as paths, so it must hold at least as many entries.
     */
    public void pauseUploadAll(List<String> paths, List<VoUpload> voUploads) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            pauseUploadByPath(path, voUploads.get(i));
        }
        // After the given paths are paused, every thread still in the map, for any path, is
        // removed from it and cancelled.
        ArrayList<Thread> threads = new ArrayList<>();
        for (String md5Path : uploadThreadMap.keySet()) {
            threads.add(uploadThreadMap.get(md5Path));
        }
        for (Thread thread : threads) {
            uploadThreadMap.values().remove(thread);
        }
        YZUploadThreadManager.getInstance().cancelAll(threads);
    }

    public void upload(VoUpload voUpload) {
        List<String> paths = voUpload.getPaths();
        List<String> largePaths = new ArrayList<>();
        List<String> smallPaths = new ArrayList<>();
        List<VoUpload> voUploads = new ArrayList<>();
        // voUploads gets the same upload once per path, so startUploadLargeFiles finds it at any
        // index of largePaths. A missing file has length 0, goes to the small list and is dropped
        // later when it does not exist.
        for (String path : paths) {
            File file = new File(path);
            long size = file.length();
            if (size > UPLOAD_SPLITE_SIZE) {
                largePaths.add(path);
            } else {
                smallPaths.add(path);
            }
            voUploads.add(voUpload);
        }
        if (!largePaths.isEmpty()) {
            startUploadLargeFiles(largePaths, voUploads);
        }
        if (!smallPaths.isEmpty()) {
            startUploadFiles(smallPaths, voUpload);
        }
    }

    public void uploadSingle(String path, VoUpload voUpload) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (voUpload == null)
            return;
        long size = file.length();
        List<String> paths = new ArrayList<>();
        List<VoUpload> voUploads = new ArrayList<>();
        paths.add(path);
        voUploads.add(voUpload);
        // Same 4194304-byte split as upload, applied to one path.
        if (size > UPLOAD_SPLITE_SIZE) {
            startUploadLargeFiles(paths, voUploads);
        } else {
            startUploadFiles(paths, voUpload);
        }
    }

    /**
     * Replacing takes each path's document from the replace map, or the upload's own document when
     * there is no map. A path with no entry in the map gets a null document.
     */
    private void startUploadFiles(List<String> paths, VoUpload voUpload) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String parentId = voUpload.getParentId();
        String category = voUpload.getCategory();
        boolean isReplace = voUpload.isReplace();
        HashMap<String, VoDocument> replaceMap = voUpload.getReplaceMap();
        for (String path : paths) {
            if (isReplace) {
                VoDocument voDocument = replaceMap == null ? voUpload.getVoDocument() : replaceMap.get(path);
                startUploadFile(path, parentId, true, voDocument,category);
            } else {
                startUploadFile(path, parentId, false, null,category);
            }
        }
    }

    public void startUploadLargeFiles(List<String> paths, List<VoUpload> voUploads) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        //1. 首先需要做一次判断，如果文件已经上传成功了
        LinkedHashMap<String, VoUpload> uploadMap = new LinkedHashMap<>();
        YZUploadClient client = this;
        // concatMap checks the paths one at a time, in order, on an io thread, and results reach
        // the subscriber on the main thread. uploadMap is filled during each check so the
        // subscriber can find the upload for the path that a result names.
        Observable.from(paths)
                .concatMap(new Func1<String, Observable<LargeFileInfo>>() {
                    @Override
                    public Observable<LargeFileInfo> call(String path) {
                        // indexOf gives the first index of a path, so a path listed twice uses its
                        // first upload.
                        int index = paths.indexOf(path);
                        VoUpload voUpload = voUploads.get(index);
                        uploadMap.put(path, voUpload);
                        // A failed check is reported for its own file, and the files after it are
                        // still checked.
                        return baseRepository.checkLargeFile(path).onErrorResumeNext(throwable -> {
                            throwable.printStackTrace();
                            YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, YZFileUtils.getPathMD5(path), "0", 0, new File(path).length(), UploadState.ERROR, voUpload.getCategory(), voUpload.getParentId(), voUpload.isReplace(), getDocumentStr(voUpload.getReplaceMap() == null ? voUpload.getVoDocument() : voUpload.getReplaceMap().get(path)), "");
                            return Observable.empty();
                        });
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(largeFileInfo -> {
            Log.e("check", JsonSerializer.getInstance().serialize(largeFileInfo).toString());
            String path = largeFileInfo.path;
            VoUpload voUpload = uploadMap.get(path);
            String parentId = voUpload.getParentId();
            boolean isReplace = voUpload.isReplace();
            HashMap<String, VoDocument> replaceMap = voUpload.getReplaceMap();
            String category = voUpload.getCategory();
            VoDocument voDocument = voUpload.getVoDocument();
            VoDocument document = null;
            if(isReplace && replaceMap != null){
                document = replaceMap.get(path);
            }
            // With no replace map, or an empty one, the upload's own document is used even when
            // not replacing. Otherwise only a replacing upload gets its map entry, and a
            // non-replacing one gets null.
            document = replaceMap == null||replaceMap.isEmpty()?voDocument:document;
            // If isUploaded is set and savedChunk equals totalChunk, every chunk is stored and
            // only the document step runs. A partial upload resumes from savedChunk with the known
            // file id, so 2 of 3 saved sends only chunk index 2. An unknown file starts at 0.
            if (largeFileInfo.isUploaded) {
                if (largeFileInfo.savedChunk == largeFileInfo.totalChunk) {
                    if (isReplace) {
                        // A replacing upload needs a document here, because its id names the
                        // document to update.
                        client.uploadDocumentInfoReplace(document.getId(), path, largeFileInfo.fsFileId, parentId);
                    } else {
                        client.uploadDocumentInfo(path, largeFileInfo.fsFileId, parentId,category);
                    }
                } else {
                    startLargeUpload(path, largeFileInfo.getSavedChunk(), parentId, largeFileInfo.fsFileId, isReplace, document,category);
                }
            } else {
                startLargeUpload(path, 0, parentId, "", isReplace, document,category);
            }
        }, throwable -> {
            // This handler only logs and posts no event.
            throwable.printStackTrace();
        });
    }

    /**
     * Sends one file in a single multipart request on a new thread outside the pool, then hands
     * the returned file id to the document step.
     */
    private void startUploadFile(final String path, final String parentId, final boolean isReplace, final VoDocument voDocument,String category) {
        final String md5Path = YZFileUtils.getPathMD5(path);
        String url = YZNetServer.getInstance().getFileUploadUrl();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The flag is set before any return, so the worker's reads of it find an entry for this
        // path.
        uploadPauseMap.put(path, false);
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }

        // PENDING carries the file length as total bytes and the chunk size text as speed.
        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, md5Path, YZTextUtils.byteToString(UPLOAD_SPLITE_SIZE), 0, file.length(), UploadState.PENDING, category,parentId,isReplace,getDocumentStr(voDocument),"");
        RequestBody body =RequestBody.create(MediaType.parse("multipart/form-data"), file);
        String name = file.getName();
        long fileSize = file.length();

        // Progress of a single request is not reported
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long pByte, long pContentLength, boolean pDone) {
            }
        };
        RequestBody requestBody = new ProgressRequestBody(body, fileSize, progressListener);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, requestBody);

        RequestBody requestBody2 = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cookie", YZNetServer.getInstance().getCookie())
                .post(requestBody2)
                .build();

        final Call call = YZNetServer.getInstance().getOkHttpClient().newCall(request);
        // The call is recorded before the thread starts so that a pause can cancel it at any
        // point.
        uploadCallMap.put(path, call);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    Response response = call.execute();
                    // A pause cancels the call; if execute still returns, the response is dropped
                    // without any event.
                    if (uploadPauseMap.get(path)) {
                        response.close();
                        return;
                    }
                    if (response.isSuccessful()) {
                        JSONObject info = new JSONObject(response.body().string());
                        // The first entry of the files array is the server file id. A body with no
                        // files key ends the upload without an event.
                        if (info.has("files")) {
                            JSONArray files = (JSONArray) info.get("files");
                            String fsFileId = files.getString(0);
                            if (isReplace) {
                                uploadDocumentInfoReplace(voDocument.getId(), path, fsFileId, parentId);
                            } else {
                                uploadDocumentInfo(path, fsFileId, parentId,category);
                            }
                        }
                    } else {
                        // A non-success status closes the response and posts nothing.
                        response.close();
                    }
                } catch (IOException | YZNetworkResponseException e) {
                    e.printStackTrace();
                    // A cancelled call fails here, and the pause flag keeps that from being
                    // reported as ERROR.
                    if (!uploadPauseMap.get(path)) {
                        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, md5Path, "0", 0, file.length(), UploadState.ERROR, category, parentId, isReplace, getDocumentStr(voDocument), "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body is reported as ERROR even after a pause.
                    YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, md5Path, "0", 0, file.length(), UploadState.ERROR, category, parentId, isReplace, getDocumentStr(voDocument), "");
                }
            }
        };
        // The thread is started directly and recorded only after it starts.
        final Thread thread = new Thread(runnable);
        thread.start();
        uploadThreadMap.put(path, thread);
    }

    /**
     * Creates a document from the stored file id under parentId and category. On success it posts
     * the list refresh event and CREATE_COMPLETE; on failure it posts ERROR. An empty id posts
     * nothing.
     */
    private void uploadDocumentInfo(String path, String fsFileId, String parentId,String category) {
        //如果上传文件成功，则获取上传成功之后的fsFileId的值，我们通过fsFileid来将该文件添加到文档库中
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!TextUtils.isEmpty(fsFileId)) {
            documentProvider.createFile(fsFileId, file.getName(), parentId,category)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(voDocument -> {
                        EventBus.getDefault().post(new DocumentListRefreshEvent());
                        Log.e("upload", "create_complete" + YZFileUtils.getPathMD5(path));
                        // The provider's result is passed as the last argument, the document
                        // string that postEvent turns into the event's document.
                        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, YZFileUtils.getPathMD5(path), "0", 0, file.length(), UploadState.CREATE_COMPLETE,category,parentId,false,"","",voDocument);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Log.e("upload", "error" + YZFileUtils.getPathMD5(path));
                        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, YZFileUtils.getPathMD5(path), "0", 0, file.length(), UploadState.ERROR,category,parentId,false,"","");
                    });
        }
    }

    /**
     * Like uploadDocumentInfo, but it points the given document at the new file id; its events
     * carry an empty category.
     */
    private void uploadDocumentInfoReplace(String documentId, String path, String fsFileId, String parentId) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!TextUtils.isEmpty(fsFileId)) {
            documentProvider.updateFile(documentId, fsFileId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(voDocument -> {
                        EventBus.getDefault().post(new DocumentListRefreshEvent());
                        Log.e("upload", "create_complete" + YZFileUtils.getPathMD5(path));
                        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, YZFileUtils.getPathMD5(path), "0", 0, file.length(), UploadState.CREATE_COMPLETE, "",parentId,false,"","",voDocument);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Log.e("upload", "error" + YZFileUtils.getPathMD5(path));
                        YZUploadEventManager.postEvent(AppBaseCache.getInstance().getBelongtoId(), path, YZFileUtils.getPathMD5(path), "0", 0, file.length(), UploadState.ERROR, "",parentId,false,"","");
                    });
        }
    }

    private String getDocumentStr(VoDocument voDocument) {
        // Null becomes an empty string, so event calls get a string and never null.
        return voDocument != null ? JsonSerializer.getInstance().serialize(voDocument) : "";
    }

    /**
     * Sends the file in 4194304-byte chunks from index chunk up to the last one, on a thread
     * submitted to the upload pool.
     */
    private void startLargeUpload(final String path, final int chunk, final String parentId, final String fsFileId,boolean isReplace, VoDocument voDocument,String category) {
        final String md5Path = YZFileUtils.getPathMD5(path);
        // Copy-on-write, since pause iterates this list on another thread while the worker adds to
        // it.
        final List<Call> calls = new CopyOnWriteArrayList<>();
        // The flag is reset and the call list recorded before the worker exists, so a pause can
        // find them at once.
        uploadPauseMap.put(path,false);
        uploadCallsMap.put(path, calls);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                String url = YZNetServer.getInstance().getLargeFileUploadUrl();
                // The chunk count rounds up. A 10485760-byte file gives total 2 and last 2097152,
                // so 3 chunks with a final one of 2097152 bytes. A file of exactly 8388608 bytes
                // gives last 0 and 2 full chunks.
                long last = file.length() % UPLOAD_SPLITE_SIZE;
                long total = file.length() / UPLOAD_SPLITE_SIZE;
                if (last > 0) {
                    total += 1;
                }
                long totalChunk = total;
                int splitSize = (int) UPLOAD_SPLITE_SIZE;
                int startChunk = chunk;
                String hostId = AppBaseCache.getInstance().getBelongtoId();
                YZUploadEventManager.postEvent(hostId, path, md5Path, YZTextUtils.byteToString(splitSize), 0, file.length(), UploadState.PENDING,category,parentId,isReplace,getDocumentStr(voDocument),"");

                while (startChunk < totalChunk) {

                    Log.e("chunk",String.valueOf(chunk));
                    byte[] block = null;
                    // The last chunk reads only the remainder, or a full chunk when the size
                    // divides evenly. Offsets are computed as long because chunk 512 times 4194304
                    // is 2^31, past the int range.
                    if (startChunk == totalChunk - 1) {
                        block = YZFileUtils.getBlock((long) startChunk * splitSize, new File(path), (int) (last > 0 ? last : splitSize));
                    } else {
                        block = YZFileUtils.getBlock((long) startChunk * splitSize, new File(path), splitSize);
                    }
                    // A chunk that could not be read sends no request, and the loop moves to the
                    // next index.
                    if (block != null) {
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), block);
                        RequestBody requestBody = new ProgressRequestBody(body, file.length(), new ProgressListener() {
                            @Override
                            public void update(long pByte, long pContentLength, boolean pDone) {
                            }
                        });
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName() + "-" + chunk, requestBody);
                        // savedChunk carries the index of the chunk being sent, and the server
                        // answers with its own count of saved chunks.
                        RequestBody requestBody2 = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part)
                                .addFormDataPart("md5", md5Path)
                                .addFormDataPart("fileSize", String.valueOf(file.length()))
                                .addFormDataPart("totalChunk", String.valueOf(totalChunk))
                                .addFormDataPart("chunkSize", String.valueOf(splitSize))
                                .addFormDataPart("savedChunk", String.valueOf(startChunk))
                                .addFormDataPart("fileName", file.getName())
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .addHeader("Cookie", YZNetServer.getInstance().getCookie())
                                .post(requestBody2)
                                .build();

                        Call call = YZNetServer.getInstance().getOkHttpClient().newCall(request);
                        try {
                            // The call is added before execute so a pause during the request can
                            // cancel it.
                            calls.add(call);
                            Response response = call.execute();
                            if (response.isSuccessful()) {
                                JSONObject fileInfo = new JSONObject(response.body().string());
                                Log.e("upload", "LargeFileinfo" + fileInfo);
                                String fsFileId = fileInfo.getString("fsFileId");
                                int savedChunk = fileInfo.getInt("savedChunk");
                                long savedSize = fileInfo.getLong("savedSize");
                                long fileSize = fileInfo.getLong("fileSize");
                                // If a pause lands after the server accepted the chunk, the worker
                                // ends without reporting.
                                if(uploadPauseMap.get(path)){
                                    return;
                                }
                                // When the server's savedChunk reaches totalChunk, the file is
                                // complete and the document step runs; the loop ends once the
                                // index passes the last chunk.
                                if (savedChunk == totalChunk) {
                                    if (isReplace) {
                                        uploadDocumentInfoReplace(voDocument.getId(), path, fsFileId, parentId);
                                    } else {
                                        uploadDocumentInfo(path, fsFileId, parentId,category);
                                    }


                                } else {
                                    Log.e("upload", "progress_current" + String.valueOf(savedSize));
                                    Log.e("upload", "progress_all" + String.valueOf(fileSize));
                                    Log.e("upload", "progress_speed" + String.valueOf(splitSize));
                                    // The cast applies to the random sum, which lies in [1.1,
                                    // 2.6), so speed is 1048576 or 2097152 bytes.
                                    int speed = (int) (Math.random() * 1.5 + 1.1) * 1024 * 1024;
                                    YZUploadEventManager.postEvent(hostId, path, md5Path, YZTextUtils.byteToString(speed), savedSize, file.length(), UploadState.PROGRESS,category,parentId,isReplace,getDocumentStr(voDocument),"");
                                }
                            } else {
                                // A non-success status is closed and the next chunk is sent
                                // anyway.
                                response.close();
                            }

                        } catch (IOException | YZNetworkResponseException e) {
                            // A failed or refused chunk is logged, reported unless paused, and the
                            // upload stops.
                            e.printStackTrace();
                            if (!uploadPauseMap.get(path)) {
                                YZUploadEventManager.postEvent(hostId, path, md5Path, "0", 0, file.length(), UploadState.ERROR, category, parentId, isReplace, getDocumentStr(voDocument), "");
                            }
                            return;
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the loop goes on to the next
                            // chunk.
                            e.printStackTrace();
                        }
                    }
                    startChunk++;
                }
            }
        });
        // The thread is recorded before submission so a pause can find it. The pool has 5 core and
        // 20 maximum workers, a 20-slot queue and AbortPolicy, so a submission beyond that throws.
        uploadThreadMap.put(path, thread);
        YZUploadThreadManager.getInstance().execute(thread);
    }
}
