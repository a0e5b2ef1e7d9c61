/*
 * Drives a folder's document list screen. onViewCreated wires up the list, refresh, action bar and
 * toolbar menus. getData then pushes parentId, category and sortType into the presenter and asks
 * for documents, which come back through renderDocuments and the other view callbacks. Select mode
 * swaps the toolbar menus for cancel and select-all, and its action bar reads the adapter's
 * selection to download, share or mark as often used. The popups reuse one window field, uploads
 * go to YZUploadClient with this folder's parentId and category, and a DocumentListRefreshEvent
 * reloads the list.
 */
package net.pelsator.module.document.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.pelsator.lib.associate.filepicker.core.FilePickerBuilder;
import net.pelsator.lib.base.ui.BaseBarFragment;
import net.pelsator.lib.common.util.YZTextUtils;
import net.pelsator.lib.share.ShareType;
import net.pelsator.lib.share.ShareUtils;
import net.pelsator.lib.ui.YZEditTextLayout;
import net.pelsator.lib.ui.YZEmptyView;
import net.pelsator.lib.ui.yzdialog.YZAlertDialog;
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder;
import net.pelsator.module.baseService.entity.document.VoDocument;
import net.pelsator.module.baseService.entity.result.ResultEnum;
import net.pelsator.module.baseService.upload.DocumentListRefreshEvent;
import net.pelsator.module.baseService.upload.VoUpload;
import net.pelsator.module.baseService.upload.YZUploadClient;
import net.pelsator.module.baseService.utils.YZImageSelectUtil;
import net.pelsator.module.document.R;
import net.pelsator.module.document.constant.DocumentConstant;
import net.pelsator.module.document.contract.IDocumentContract;
import net.pelsator.module.document.model.entity.DocumentOrderEnum;
import net.pelsator.module.document.presenter.BaseDocumentPresenter;
import net.pelsator.module.document.ui.activity.DocumentDownloadActivity;
import net.pelsator.module.document.ui.adapter.DocumentsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The document list that the all-files and often-used tabs share: a folder's documents (the
 * arguments KEY_PARENTID, KEY_TITLE and KEY_CATEGORY), pull to refresh, opening folders and files,
 * sorting, uploading into the folder, creating folders, and a select mode whose bar downloads,
 * shares or marks the selected documents as often used. Subclasses give the presenter, the adapter,
 * the title, the search hint and where a folder opens.
 */
public abstract class BaseDocumentFragment<T extends BaseDocumentPresenter> extends BaseBarFragment<T>
        implements IDocumentContract.IDocumentView {

    /** Request code of the camera that SelectMediaListener opens. */
    public final int REQUEST_SHOOT = 18;

    private String title;
    /**
     * An empty parentId is kept when the argument is null or empty; onCreateView passes true to
     * createView only when it is set.
     */
    private String parentId = "";
    /**
     * Stays "default" unless a non-empty KEY_CATEGORY argument arrives. It is sent both with each
     * query and with each upload.
     */
    private String category = "default";
    /**
     * Starts at the default order key. showSortScreenPop compares each row's key with this value
     * to decide which row to highlight.
     */
    private String sortType = DocumentOrderEnum.DEFAULT_ORDER.getKey();
    private DocumentsAdapter adapter;
    /**
     * Holds the create-folder dialog that createDir builds; the listeners reach it through
     * getRenameDialog.
     */
    private YZAlertDialog renameDialog;
    /**
     * Only the most recent popup is kept, because showPopup replaces it each time; the upload and
     * create-folder actions dismiss it first.
     */
    private PopupWindow window;
    private AppCompatImageView ivScreenSort;
    /**
     * Reset to false whenever select mode ends. Listeners read and set it through the getter and
     * setter.
     */
    private boolean selectAllOrNoneVisible;
    private BottomSheetDialog shareDialog;
    private OnEditDocumentClickListener editDocumentClickListener;

    private SwipeRefreshLayout refreshLayout;
    private YZEmptyView emptyView;
    private View editBar;
    /**
     * The toolbar icons for normal mode (edit, sort, upload); switchEditMode hides these while
     * select mode is on and shows editMenus instead.
     */
    private List<View> normalMenus = new ArrayList<>();
    private List<View> editMenus = new ArrayList<>();
    private TextView selectAllMenu;

    /** Told when the select mode starts or ends, so the host can hide its own navigation. */
    public interface OnEditDocumentClickListener {
        /**
         * Takes no argument and is called on both entering and leaving select mode, so the host
         * must tell the two apart itself.
         */
        void onEditClick();
    }

    protected abstract void initTitle();

    protected abstract void initSearchHint();

    /**
     * Must call setAdapter: onViewCreated uses the adapter right after this hook, and would fail
     * on a null one.
     */
    protected abstract void initAdapter();

    /**
     * Subclasses decide how a folder opens; the item click listener calls this with the folder's
     * id, name and category.
     */
    public abstract void moveToChild(String id, String name, String category);

    @Override
    protected void initIntent() {
        Bundle arguments = getArguments();
        // Without arguments, title stays null and parentId and category keep their defaults.
        if (arguments == null) return;
        title = arguments.getString("KEY_TITLE");
        // isNull is checked first so that a null or empty argument does not overwrite the default;
        // for example, KEY_PARENTID "" leaves parentId as "".
        if (!YZTextUtils.isNull(arguments.getString("KEY_PARENTID"))) parentId = arguments.getString("KEY_PARENTID");
        if (!YZTextUtils.isNull(arguments.getString("KEY_CATEGORY"))) category = arguments.getString("KEY_CATEGORY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.document_fragment_documents, !YZTextUtils.isNull(parentId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an object registers twice, and onViewCreated can run again for the
        // same fragment instance. The registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The three hooks run in this order before any view is bound, and only the adapter hook is
        // needed by the next lines.
        initTitle();
        initSearchHint();
        initAdapter();
        RecyclerView list = view.findViewById(R.id.document_rv_documents);
        list.setLayoutManager(new LinearLayoutManager(context()));
        list.setAdapter(adapter);
        // Row taps go through DocumentItemClickListener, which gets this fragment so it can call
        // moveToChild or moveToDetail.
        adapter.setOnItemClickListener(new DocumentItemClickListener<>(this));
        refreshLayout = view.findViewById(R.id.document_sw_documents);
        refreshLayout.setOnRefreshListener(new DocumentRefreshListener(this));
        emptyView = view.findViewById(R.id.document_ev_documents);
        editBar = view.findViewById(R.id.document_ll_documents_edit);
        // The action bar is shown only in select mode; switchEditMode toggles it.
        editBar.setVisibility(View.GONE);
        view.findViewById(R.id.document_tv_documents_download).setOnClickListener(new DownloadClickListener(this));
        view.findViewById(R.id.document_tv_documents_share).setOnClickListener(new ShareClickListener(this));
        view.findViewById(R.id.document_tv_documents_favorite).setOnClickListener(new FavoriteClickListener(this));

        normalMenus.add(addImageMenu(R.drawable.document_ic_nav_edit, new NavEditListener(this)));
        // The sort icon is kept in its own field as well, so the sort listeners can reach it
        // through getIvScreenSort.
        ivScreenSort = (AppCompatImageView) addImageMenu(R.drawable.document_ic_nav_sort, new NavSortListener(this));
        normalMenus.add(ivScreenSort);
        normalMenus.add(addImageMenu(R.drawable.document_ic_nav_upload, new NavUploadListener(this)));
        editMenus.add(addTextMenu(R.string.ui_cancel, new NavCancelSelectListener(this)));
        selectAllMenu = addTextMenu(R.string.document_select_all, new NavSelectAllListener(this));
        editMenus.add(selectAllMenu);
        // The loops skip null entries from the menu builders. Edit menus start hidden until
        // switchEditMode(true).
        for (View menu : editMenus) if (menu != null) menu.setVisibility(View.GONE);
        // The first load starts only after every view and listener above is in place, so the
        // results have a list and an empty view to render into.
        getData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Reloads the first page of the folder in the chosen order. */
    public void getData() {
        // The presenter's folder, category and sort are set again on every call, so a changed
        // sortType or a refresh event always queries with the current values.
        presenter.setParenId(parentId);
        presenter.setCategory(category);
        presenter.setSort(sortType);
        presenter.getDocuments();
    }

    /**
     * MAIN makes the event handler run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocumentListRefresh(DocumentListRefreshEvent event) {
        getData();
    }

    // ------------------------------------------------------------------ what the listeners use

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCategory() {
        return category;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public DocumentsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(DocumentsAdapter adapter) {
        this.adapter = adapter;
    }

    public YZAlertDialog getRenameDialog() {
        return renameDialog;
    }

    public PopupWindow getWindow() {
        return window;
    }

    public AppCompatImageView getIvScreenSort() {
        return ivScreenSort;
    }

    public boolean isSelectAllOrNoneVisible() {
        return selectAllOrNoneVisible;
    }

    public void setSelectAllOrNoneVisible(boolean selectAllOrNoneVisible) {
        this.selectAllOrNoneVisible = selectAllOrNoneVisible;
    }

    public BottomSheetDialog getShareDialog() {
        return shareDialog;
    }

    public void setShareDialog(BottomSheetDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    public void setEditDocumentClickListener(OnEditDocumentClickListener listener) {
        this.editDocumentClickListener = listener;
    }

    /** Select mode on or off: check boxes in the rows, the action bar, and the menus that fit. */
    public void switchEditMode(boolean edit) {
        adapter.setSelectState(edit);
        adapter.setShowChoise(edit);
        // Leaving select mode clears the flag; entering leaves it as it was.
        if (!edit) selectAllOrNoneVisible = false;
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        for (View menu : normalMenus) if (menu != null) menu.setVisibility(edit ? View.GONE : View.VISIBLE);
        for (View menu : editMenus) if (menu != null) menu.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Both entering and leaving reset the menu to offer "select all", and changeNavEnable then
        // disables the action bar while nothing is selected.
        changeSelectNavName(true);
        changeNavEnable();
        if (editDocumentClickListener != null) editDocumentClickListener.onEditClick();
    }

    /** Selects all rows or none. */
    public void changeSelectNavVisible(boolean selectAll) {
        adapter.setSelectAll(selectAll);
        // The label offers the opposite action. For example, selectAll true selects every row, and
        // the menu then offers cancel.
        changeSelectNavName(!selectAll);
    }

    /** The menu offers "select all" while not all rows are selected, "cancel" otherwise. */
    public void changeSelectNavName(boolean offerSelectAll) {
        if (selectAllMenu != null) selectAllMenu.setText(offerSelectAll ? R.string.document_select_all : R.string.ui_cancel);
    }

    /** The action bar works only with a selection. */
    public void changeNavEnable() {
        // Computed before the view check, since it only reads the adapter.
        boolean any = !adapter.getSelectedIds().isEmpty();
        View view = getView();
        // Once the fragment's view is gone there are no buttons to update.
        if (view == null) return;
        // Download also needs a selection that contains no folder, while share and often-used
        // accept folders. For example, one file plus one folder enables share only.
        view.findViewById(R.id.document_tv_documents_download).setEnabled(any && !adapter.isContainDir());
        view.findViewById(R.id.document_tv_documents_share).setEnabled(any);
        view.findViewById(R.id.document_tv_documents_favorite).setEnabled(any);
    }

    public void moveToDetail(VoDocument document) {
        // Documents without a file part (such as folders, which open through moveToChild) are
        // ignored here.
        if (document.getVoFile() == null) return;
        Integer size = document.getVoFile().getFileSize();
        // A null size becomes 0L and a null suffix becomes "". The favorite flag is true only when
        // it is TRUE. The download-auth flag is false only when it is FALSE, so a null
        // hasDownloadAuth counts as allowed.
        startActivity(DocumentDownloadActivity.Companion.getCallingIntent(context(), document.getId(), document.getName(),
                document.getVoFile().getFileId(), document.getVoFile().getPath(), YZTextUtils.judgeString(document.getVoFile().getSuffix(), ""),
                "", size == null ? 0L : size.longValue(), document.getCreateAt(), document.getCreator(),
                Boolean.TRUE.equals(document.getFavorite()), true, !Boolean.FALSE.equals(document.getHasDownloadAuth()), document.getRemark()));
    }

    /** Asks before downloading the selection, with its size. */
    public void checkDownload() {
        // The dialog shows the total size of the selected files formatted by byteToString.
        // Download starts only through the positive button's listener.
        YZDialogBuilder.create(context()).withTitle(R.string.document_download)
                .withContent(getString(R.string.document_download_size_hint, YZTextUtils.byteToString(adapter.getSelectedSize())))
                .withPositive(R.string.ui_sure, new DownloadSizePositiveListener(this))
                .withNegative(R.string.ui_cancel, DownloadSizeNegativeListener.INSTANCE)
                .buildAlert().show();
    }

    public void startDownload() {
        // The selection is read before switchEditMode(false) leaves select mode.
        presenter.startDownload(adapter.getSelectedDocumentIds(), adapter.getSelectedFileIds(), adapter.getSelectedUrls(),
                adapter.getSelectedFilePath(), DocumentConstant.Companion.getDOWNLOAD_TAG());
        switchEditMode(false);
    }

    public void setFavorite() {
        // The adapter's isFrequent flag goes with the ids. The result returns through
        // setFavorite(ResultEnum) or cancelFavorite.
        presenter.updateFavoriteDocuments(adapter.getSelectedDocumentIds(), adapter.isFrequent());
    }

    public void creatFilesUrl(int days, @NonNull ShareType shareType, boolean allowDownload) {
        // The share link comes back through doShare, and a failure through shareFail.
        presenter.createFilesUrl(adapter.getSelectedVo(), days, shareType, allowDownload);
    }

    public void showUploadPop() {
        LinearLayout menu = popupMenu();
        addPopupRow(menu, R.string.document_upload_local_file, new UploadLocalFileClickListener(this));
        addPopupRow(menu, R.string.document_upload_media, new UploadMediaClickListener(this));
        addPopupRow(menu, R.string.document_create_dir, new CreateDirClickListener(this));
        showPopup(menu);
    }

    public void showSortScreenPop() {
        LinearLayout menu = popupMenu();
        // The five arrays line up by index, so entry i is the icon, label, name and order key of
        // one row.
        AppCompatImageView[] icons = new AppCompatImageView[5];
        AppCompatTextView[] labels = new AppCompatTextView[5];
        int[] names = {R.string.document_sort_default, R.string.document_sort_time, R.string.document_sort_time_invent,
                R.string.document_sort_name, R.string.document_sort_name_invent};
        String[] keys = {DocumentOrderEnum.DEFAULT_ORDER.getKey(), DocumentOrderEnum.TIME_ORDER.getKey(),
                DocumentOrderEnum.TIME_INVENTED_ORDER.getKey(), DocumentOrderEnum.NAME_ORDER.getKey(), DocumentOrderEnum.NAME_INVENTED_ORDER.getKey()};
        List<LinearLayout> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            LinearLayout row = new LinearLayout(context());
            row.setGravity(Gravity.CENTER_VERTICAL);
            icons[i] = new AppCompatImageView(context());
            icons[i].setImageResource(R.drawable.document_ic_nav_sort);
            labels[i] = new AppCompatTextView(context());
            labels[i].setText(names[i]);
            // Only the row whose key equals sortType gets the accent color; the other four get the
            // grey text color.
            int color = getResources().getColor(keys[i].equals(sortType) ? R.color.color_accent : R.color.common_text_color_black_3);
            icons[i].setColorFilter(color);
            labels[i].setTextColor(color);
            // setPadding takes pixels, so this spacing does not scale with screen density.
            labels[i].setPadding(24, 24, 24, 24);
            row.addView(icons[i]);
            row.addView(labels[i]);
            menu.addView(row);
            rows.add(row);
        }
        // Each listener receives the views in its own order: the default row gets all icons and
        // then all labels by index. Each other row gets icon 0, its own icon, its own label and
        // label 0, then the remaining icons and labels. For example, row 2 gets icons 0, 2, label
        // 2, label 0, then icons 1, 3, 4 and labels 1, 3, 4. Changing this order must match the
        // listener constructors.
        rows.get(0).setOnClickListener(new BaseDocumentFragmentSortDefaultListener(this, icons[0], icons[1], icons[2], icons[3], icons[4],
                labels[0], labels[1], labels[2], labels[3], labels[4]));
        rows.get(1).setOnClickListener(new BaseDocumentFragmentSortTimeListener(this, icons[0], icons[1], labels[1], labels[0],
                icons[2], icons[3], icons[4], labels[2], labels[3], labels[4]));
        rows.get(2).setOnClickListener(new BaseDocumentFragmentSortTimeInventListener(this, icons[0], icons[2], labels[2], labels[0],
                icons[1], icons[3], icons[4], labels[1], labels[3], labels[4]));
        rows.get(3).setOnClickListener(new BaseDocumentFragmentSortNameListener(this, icons[0], icons[3], labels[3], labels[0],
                icons[1], icons[2], icons[4], labels[1], labels[2], labels[4]));
        rows.get(4).setOnClickListener(new BaseDocumentFragmentSortNameInventListener(this, icons[0], icons[4], labels[4], labels[0],
                icons[1], icons[2], icons[3], labels[1], labels[2], labels[3]));
        showPopup(menu);
    }

    private LinearLayout popupMenu() {
        LinearLayout menu = new LinearLayout(context());
        menu.setOrientation(LinearLayout.VERTICAL);
        // An opaque white background in ARGB form.
        menu.setBackgroundColor(0xFFFFFFFF);
        return menu;
    }

    private void addPopupRow(LinearLayout menu, int text, View.OnClickListener listener) {
        TextView row = new TextView(context());
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(listener);
        menu.addView(row);
    }

    private void showPopup(View content) {
        // A new focusable window is made on every call, and the field then points to the newest
        // one.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Anchored under the toolbar when there is one, otherwise under the fragment's root view,
        // aligned to the end edge.
        window.showAsDropDown(toolBar != null ? toolBar : getView(), 0, 0, Gravity.END);
    }

    public void uploadLocalFile() {
        if (window != null) window.dismiss();
        // The picker allows up to 100 files with document types enabled and no select-all.
        // LocalFileSelectCallback receives the chosen files.
        FilePickerBuilder.Companion.getInstance().setMaxCount(100).enableDocSupport(true).enableSelectAll(false)
                .pickFile(this, new LocalFileSelectCallback(this));
    }

    public void uploadMedia() {
        if (window != null) window.dismiss();
        // Goes through the permission helper rather than opening the media dialog directly.
        BaseDocumentFragmentPermissionsDispatcherKt.moveToSelectMediaWithPermissionCheck(this);
    }

    /** Take a photo or video, or choose from the gallery (after the camera permission). */
    public void moveToSelectMedia() {
        YZImageSelectUtil.INSTANCE.alertSelectMediaDialog(this, new SelectMediaListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the permission helper so that it can carry on with, or drop, the
        // call that was waiting on it.
        BaseDocumentFragmentPermissionsDispatcherKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture that carries a "path" extra is uploaded. That single path is
        // wrapped in a one-item list, so it takes the same name check as picked files.
        if (requestCode == REQUEST_SHOOT && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("path") != null) {
            List<String> paths = new ArrayList<>();
            paths.add(data.getStringExtra("path"));
            uploadFilesWithCheck(paths);
        }
    }

    /** Asks for a folder name and creates the folder here. */
    public void createDir() {
        if (window != null) window.dismiss();
        YZEditTextLayout name = new YZEditTextLayout(context());
        // Auto-dismiss is off, so a tap on the positive button does not close the dialog;
        // AddNameConfirmListener decides when it closes.
        renameDialog = YZDialogBuilder.create(context()).withTitle(R.string.document_create_dir).withView(name)
                .withPositive(R.string.ui_sure, new AddNameConfirmListener(this, name))
                .withNegative(R.string.ui_cancel, new AddNameCancelListener(this, name))
                .withAutoDissmiss(false).buildAlert();
        renameDialog.setOnDismissListener(new AddNameDismissListener(name));
        name.setTextWatcher(new RenameTextWatcher(this));
        renameDialog.show();
        // The confirm button starts disabled after the dialog is shown; RenameTextWatcher receives
        // this fragment to change it as the name is typed.
        renameDialog.setPositiveEnable(false);
    }

    /** Uploads the files, first asking what to do with names already in the folder. */
    public void uploadFilesWithCheck(List<String> paths) {
        // Null or empty input does nothing.
        if (paths == null || paths.isEmpty()) return;
        // The check is posted to the view's message queue, so it runs after this call returns
        // rather than inside it.
        getView().post(new UploadFilesCheckRunnable(this, paths));
    }

    public void showBottom(List<String> allPaths, List<String> samePaths) {
        // Unlike uploadFilesWithCheck, this runs at once on the calling thread.
        new BaseDocumentFragmentShowBottomRunnable(this, allPaths, samePaths).run();
    }

    public void uploadFiles(List<String> paths) {
        if (paths.isEmpty()) return;
        // Uploads as new files (replace false, no document map) into this folder and category.
        YZUploadClient.getInstance().upload(new VoUpload(paths, parentId, false, null, category, null));
        showShort(R.string.base_start_upload);
    }

    public void uploadFilesReplace(HashMap<String, VoDocument> documents) {
        if (documents.isEmpty()) return;
        // The map's keys become the path list and the map itself is passed with replace true. For
        // example, {"/a.pdf" -> existing document} uploads /a.pdf in place of that document.
        YZUploadClient.getInstance().upload(new VoUpload(new ArrayList<>(documents.keySet()), parentId, true, documents, category, null));
        showShort(R.string.base_start_upload);
    }

    // ------------------------------------------------------------------ the view

    @Override
    public void renderDocuments(boolean isRefresh, @NonNull List<VoDocument> documents) {
        // Both branches copy the list, so the adapter never holds the list the presenter passed
        // in. A refresh replaces all rows, and anything else appends a page.
        if (isRefresh) adapter.setObjectList(new ArrayList<>(documents));
        else adapter.addData(new ArrayList<>(documents));
        // Decided by the total row count after the update, so an empty extra page does not show
        // the empty view over existing rows.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void renderCreateDirResult() {
        getData();
    }

    @Override
    public void setFavorite(@NonNull ResultEnum result) {
        showShort(result == ResultEnum.SUCCESS ? R.string.document_edit_common_used_success : R.string.document_edit_common_used_failure);
        // Either outcome leaves select mode and reloads, so the list shows the server's current
        // often-used state.
        switchEditMode(false);
        getData();
    }

    @Override
    public void cancelFavorite(@NonNull ResultEnum result) {
        showShort(result == ResultEnum.SUCCESS ? R.string.document_cancel_common_used_success : R.string.document_cancel_common_used_failure);
        switchEditMode(false);
        getData();
    }

    @Override
    public void doShare(@NonNull String url, @NonNull ShareType shareType) {
        // When shareFile returns false, the copy-error toast shows and the share dialog stays;
        // otherwise the dialog is hidden.
        if (!ShareUtils.shareFile(context(), url, shareType, net.pelsator.lib.base.cache.AppBaseCache.getInstance().getUserName(),
                R.string.base_title_share_file, net.pelsator.lib.base.cache.AppBaseCache.getInstance().getBelongtoName())) {
            showShort(R.string.base_url_copy_error);
        } else {
            ShareUtils.hideDialog();
        }
    }

    @Override
    public void shareFail() {
        showShort(R.string.base_url_copy_error);
    }

    @Override
    public void showLoading() {
        // The presenter's loading state is shown as the pull-to-refresh spinner, whichever way the
        // load started.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }
}
