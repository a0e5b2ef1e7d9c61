/*
 * Coordinates downloading and unpacking of model archives for a list of VoModel entries, and
 * reports progress through a LoadDownloadCallBack. checkModels is the entry point. If every model
 * is already downloaded, it goes straight to checkZip; otherwise it passes through checkNetState,
 * which may first ask for confirmation, to doDownload, which starts ModelManager downloads under
 * this instance's tag. Progress arrives as DownloadEvent on the EventBus main thread. Once
 * successes plus failures equal the number started, the whole original list is unzipped on an io
 * thread, and updateView hides the alert, notifies the callback and opens the models when the zip
 * flag is set. The constructor registers on EventBus, so destroy is needed to unregister and drop
 * the RxJava subscriptions.
 */
package net.pelsator.module.model.core.process.downloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelsator.lib.common.json.JsonSerializer;
import net.pelsator.lib.common.util.YZZipUtils;
import net.pelsator.lib.download.DownloadEvent;
import net.pelsator.lib.net.YZNetServer;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.module.baseService.entity.model.VoModel;
import net.pelsator.module.baseService.utils.APPWifiHintUtils;
import net.pelsator.module.model.R;
import net.pelsator.module.model.data.manager.ModelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModelDownloader {
    /**
     * Collects every subscription made through subscribe, so destroy can cancel them all in one
     * call.
     */
    protected CompositeSubscription subscription;
    private Context context;
    /**
     * Keyed by model file id and rebuilt on each checkModels call; a later model with the same
     * file id overwrites an earlier one.
     */
    private Map<String, VoModel> modelMap;
    /**
     * The zip flag of the current download batch; it decides whether openModels is called once
     * unpacking ends.
     */
    private boolean open = false;
    /**
     * Models actually queued in the current batch; its size is the count that completion is
     * measured against.
     */
    private List<VoModel> downloadModels;
    private ModelManager modelManager;
    /**
     * Passed to ModelManager when downloads start and compared with each DownloadEvent's tag;
     * events carrying any other tag are ignored.
     */
    private String donwloadTag;
    private LoadDownloadCallBack loadDownloadBack;
    /**
     * The running unzip subscription; updateView sets it to null and cancelDownload unsubscribes
     * it.
     */
    private Subscription zipSub;
    /**
     * Reset for each batch by initModelList and null until the first doDownload; allModels is the
     * full list given to doDownload, including models that were already downloaded.
     */
    private List<VoModel> successModels, failModels, allModels;

    public interface LoadDownloadCallBack {
        void showAlert(String title, String content);

        void hideAlert();

        void openModels(List<VoModel> models);

        void notifyModel();
    }

    public ModelDownloader(Context context, String donwloadTag) {
        this.context = context;
        this.donwloadTag = donwloadTag;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        modelMap = new HashMap<>();
        downloadModels = new ArrayList<>();
        modelManager = new ModelManager();
        subscription = new CompositeSubscription();
    }

    /**
     * 校验列表里的模型，如果无需下载，直接检查解压状态
     */
    public void checkModels(boolean zip, List<VoModel> models, LoadDownloadCallBack callBack) {
        // The callback is stored before the empty check, so even a call with an empty list
        // replaces the previous callback.
        this.loadDownloadBack = callBack;
        if (models == null || models.size() == 0) {
            return;
        }
        modelMap.clear();
        boolean hasNew = false;
        for (VoModel vo : models) {
            if (vo == null) {
                continue;
            }
            modelMap.put(vo.getModelFileId(), vo);
            if (!vo.isDownloaded()) {
                hasNew = true;
            }
        }
        // Nothing left to fetch: with zip set the extraction state is checked, otherwise only a
        // toast is shown and no callback fires.
        if (!hasNew) {
            if (zip) {
                checkZip(models, callBack);
            } else {
                showError(R.string.model_down_error_none);
            }
            return;
        }
        //如果有未下载的，检查网络状态
        checkNetState(zip, models);
    }

    /**
     * Unzips the whole list with open forced to true if any model's files are not yet extracted;
     * otherwise it opens the models at once without showing a loading alert.
     */
    private void checkZip(List<VoModel> models, LoadDownloadCallBack callBack) {
        boolean need = false;
        for (VoModel vo : models) {
            if (vo == null) {
                continue;
            }
            String zipPath = vo.getModelZipPath();
            if (!YZZipUtils.isUnZipFiles(vo.getModelFilePath(), zipPath)) {
                need = true;
            }
        }
        if (need) {
            unZipModels(models, true);
        } else {
            if (callBack != null)
                callBack.openModels(models);
        }
    }

    /**
     * 执行下载
     */
    public void doDownload(boolean zip, List<VoModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        List<VoModel> vos = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        List<String> modelNames = new ArrayList<>();
        for (VoModel vo : models) {
            // Skips null entries, models already downloaded and models without a file id, since
            // the file id builds both the task id and the URL.
            if (vo == null || vo.isDownloaded() || TextUtils.isEmpty(vo.getModelFileId())) {
                continue;
            }
            vos.add(vo);
        }
        // Nothing queued: returns before batch state is reset, so counters from an earlier batch
        // are left untouched.
        if (vos.isEmpty()) {
            return;
        }
        for (VoModel vo : vos) {
            // ids, urls and paths stay index-aligned with vos, which holds no model without a
            // file id.
            ids.add(vo.getModelFileId());
            String path = vo.getModelFilePath();
            urls.add(YZNetServer.getInstance().getModelUrl(vo.getModelFileId()));
            paths.add(path);
            modelNames.add(vo.getName());
        }
        // Batch state is reset before the downloads start, so events for this batch are counted
        // against fresh success and fail lists.
        initModelList(models, vos, zip);
        modelManager.startDownload(ids, urls, paths, vos, donwloadTag);
    }

    private void initModelList(List<VoModel> all, List<VoModel> download, boolean zip) {
        this.allModels = all;
        this.downloadModels = download;
        this.open = zip;
        successModels = new ArrayList<>();
        failModels = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        if (event == null) {
            return;
        }
        if (event.getTag().equals(donwloadTag)) {
            String json = event.getEntity();
            VoModel model = null;
            if (!TextUtils.isEmpty(json)) {
                model = JsonSerializer.getInstance().deserialize(json, VoModel.class);
            }
            String name = model == null ? "" : model.getName();
            switch (event.getState()) {
                // The title shows the position as successes + 1 over the batch size; for example,
                // with 1 of 3 done it reads 2 of 3. Failures are not added to this position.
                case PROGRESS:
                    showLoading(context.getResources().getString(R.string.model_down_title,
                            name, Integer.valueOf(successModels == null ? 0 : (successModels.size() + 1)), Integer.valueOf(downloadModels.size())),
                            context.getString(R.string.model_down_progress_info, Long.valueOf(getPercent(event.getSoFarBytes(), event.getTotalBytes()))
                                    , event.getSpeed()));
                    break;
                case PENDING:
                    showLoading(context.getResources().getString(R.string.model_down_title,
                            name, Integer.valueOf(successModels == null ? 0 : (successModels.size() + 1)), Integer.valueOf(downloadModels.size())),
                            context.getString(R.string.model_down_progress_info, Long.valueOf(getPercent(event.getSoFarBytes(), event.getTotalBytes()))
                                    , event.getSpeed()));
                    break;
                case COMPLETE:
                    String text = context.getResources().getString(R.string.model_down_zip);
                    showLoading(context.getString(R.string.ui_attention), text);

                    // The model may be null when the event carried no entity; it still counts
                    // towards completion.
                    successModels.add(model);
                    Log.e("down", "下载完成");
                    // Finishes the batch when successes plus failures reach the queued count; for
                    // example, with 3 queued, 2 completions and 1 error, it runs once on whichever
                    // event comes last.
                    if ((successModels.size() + failModels.size()) == downloadModels.size()) {
                        processModels(successModels, allModels, open);
                    }
                    break;
                case ERROR:
                    // Failures also count towards completion, so unpacking and the callbacks still
                    // run for a partly failed batch.
                    failModels.add(model);
                    showLoading(context.getString(R.string.ui_attention), context.getResources().getString(R.string.model_down_error_net));
                    if ((successModels.size() + failModels.size()) == downloadModels.size()) {
                        processModels(successModels, allModels, open);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解压、回调
     *
     * @param modelList
     * @param zip
     */
    private void processModels(List<VoModel> success, List<VoModel> modelList, boolean zip) {
        unZipModels(modelList, zip);
    }

    /**
     * Extraction runs on an io thread via subscribe. Both the success and the error handler call
     * updateView, so the loading alert is dismissed either way.
     */
    private void unZipModels(List<VoModel> models, boolean zip) {
        showLoading(context.getString(R.string.ui_attention), context.getString(R.string.model_down_zip));
        zipSub = subscribe(Observable.just(models).doOnNext(vos -> {
            for (VoModel vo : vos) {
                String zipPath = vo.getModelZipPath();
                YZZipUtils.unZipFiles(vo.getModelFilePath(), zipPath);
            }
        }), (b) -> {
            updateView(models, zip);
        }, (e) -> {
            updateView(models, zip);
        });
    }

    private void showLoading(String title, String content) {
        if (loadDownloadBack != null) {
            loadDownloadBack.showAlert(title, content);
        }
    }

    private void hideLoading() {
        if (loadDownloadBack != null) {
            loadDownloadBack.hideAlert();
        }
    }

    public void showError(int messageExit) {
        Toast.makeText(context, messageExit, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pauses every download held by the ModelManager and stops a running unzip; the loading alert
     * is not hidden here.
     */
    public void cancelDownload() {
        modelManager.pauseDownloadAll();
        if (zipSub != null) {
            zipSub.unsubscribe();
        }
    }

    private void checkNetState(boolean zip, List<VoModel> models) {
        // When a network hint is needed, the download starts only from the dialog's positive
        // button; cancelling does nothing and no callback is invoked.
        if (APPWifiHintUtils.isNeedHint()) {
            YZDialogBuilder.create(context).withTitle(R.string.ui_attention).
                    withContent(R.string.common_wifi_hint).withPositive(R.string.ui_sure, (dialog) -> {
                doDownload(zip, models);
            }).withNegative(R.string.ui_cancel, (dialog) -> {

            }).buildAlert().show();
        } else {
            doDownload(zip, models);
        }
    }

    /**
     * Integer percentage; for example, 512 of 2048 bytes gives 25. A total of 0 returns 0 to avoid
     * dividing by zero.
     */
    private long getPercent(long download, long total) {
        return total == 0 ? 0 : ((download * 100) / total);
    }


    private void updateView(List<VoModel> modelList, boolean zip) {
        zipSub = null;
        hideLoading();
        if (loadDownloadBack != null) {
            loadDownloadBack.notifyModel();
        }
        if (zip && loadDownloadBack != null) {
            loadDownloadBack.openModels(modelList);
        }
    }

    /**
     * Work runs on the io scheduler and results are delivered on the Android main thread; the
     * subscription is also added to the composite for destroy.
     */
    protected <T> Subscription subscribe(Observable<T> observable, Action1<? super T> onNext,
                                         Action1<Throwable> onError) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        this.subscription.add(subscription);
        return subscription;
    }

    /**
     * Unregistering stops later DownloadEvents from reaching this instance; downloads already in
     * ModelManager are only paused by cancelDownload.
     */
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // An RxJava 1 CompositeSubscription that has been unsubscribed also unsubscribes anything
        // added later, so a later unZipModels on this instance is cancelled immediately.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
