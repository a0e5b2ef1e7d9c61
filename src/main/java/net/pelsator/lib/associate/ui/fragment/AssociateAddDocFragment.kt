/*
 * Shows an editable list of attached files and grows it in several ways. Files chosen on the
 * association screen are added directly. Paths from the document picker, camera or media selector
 * go to the presenter for upload, and each uploaded document's file is appended by
 * renderUploadResult. The flag setters only store values, and initRecyclerView reads them once, so
 * they must be called before the view is created. maxlength caps the list size, with -1 meaning no
 * cap, and checkMaxLengh guards the add paths. Tapping a folder fetches its contents through the
 * presenter, and renderDocumentList then opens a list screen for them.
 */
package net.pelsator.lib.associate.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Collections

import net.pelsator.lib.associate.R
import net.pelsator.lib.associate.contract.IAssciateDocContract
import net.pelsator.lib.associate.filepicker.core.FilePickerBuilder
import net.pelsator.lib.associate.filepicker.core.FileSelectResultCallback
import net.pelsator.lib.associate.filepicker.models.sort.SortingTypes
import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.associate.presenter.UploadFilePresenter
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.ui.YZLeftMustLabel
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.upload.UploadAssociateCancelEvent
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType
import net.pelsator.module.baseService.utils.YZFileSelectUtil
import net.pelsator.module.baseService.utils.YZImageSelectUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the permission-checked wrapper for moveToSelectMedia from this
 * annotation. It also generates the two-argument onRequestPermissionsResult that the override
 * below delegates to.
 */
@RuntimePermissions
open class AssociateAddDocFragment : BaseFragment<UploadFilePresenter>(), IAssciateDocContract.IUploadView {
    /**
     * Drives the required marker on the files label; it is read only in initRecyclerView.
     */
    private var must: Boolean = false
    /**
     * Controls the separate iv_must image through checkLeftMust.
     */
    private var leftmust: Boolean = false
    /**
     * Upper bound on the number of files, where -1 means no bound. For example, maxlength 5 with 3
     * files leaves 2 free slots for the pickers.
     */
    var maxlength = -1
    /**
     * 在关联文件缺少文件或者没有编辑文件按钮的时候isShowEditIcon设置为false
     */
    private var isShowEditIcon: Boolean = false
    /** 关联文件列表  */
    var filesAdapter: CommonFileAdapter? = null
        private set
    private var mIsHideTitle: Boolean = false
    private var mIsHideTitleView: Boolean = false
    private var mTitle: String? = ""

    /**
     * Applied only once, through setEditModel in initRecyclerView. Changing it later with setEdit
     * has no visible effect unless setEditModel is also called.
     */
    var isEditable: Boolean = true
        private set


    companion object {
        interface OnAllClickListener {
        }


    }
    /**
     * Holds files added before the adapter exists, and the selection returned by the association
     * screen. It is handed to AssociateDocumentOperation as the current selection, and after a
     * removal it is pointed at the adapter's list.
     */
    var files = ArrayList<VoFile>()

    override fun createPresenter(): UploadFilePresenter  = UploadFilePresenter()
    /**
     * Called by the presenter once an upload finishes; the document's file is appended and the
     * list is made visible.
     */
    override fun renderUploadResult(document: VoDocument) {
        filesAdapter?.addData(document.voFile)
        updateAttachs()
    }

    /**
     * 在关联文件缺少文件或者没有编辑文件按钮的时候isShowEditIcon设置为false
     */
    fun setShowEditIcon(isShowEditIcon: Boolean) {
        this.isShowEditIcon = isShowEditIcon
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container, R.layout.associate_fragment_doc)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the superclass setup so that the inflated view can be looked up.
        initRecyclerView()
    }


    /**
     * Builds the adapter and replays files that were stored before the view existed. It then
     * applies the stored flags to the label, the icons and the list.
     */
    open fun initRecyclerView() {
        filesAdapter = CommonFileAdapter(context())
        // Files given to addAttachs while the adapter was null were parked in files; they are
        // added now that it exists.
        if (!files.isEmpty()) {
            addAttachs(files)
        }
        // The list starts in delete mode, and setEditModel just below turns this off when
        // isEditable is false.
        filesAdapter!!.setDeleteMode(true)
        filesAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {
                // Keeps files in step with the adapter, so the association screen receives the
                // current selection.
                files = filesAdapter!!.objectList as ArrayList<VoFile>
                updateAttachs()

            }

            override fun onItemClick(file: VoFile?, position: Int) {
                // A folder opens a list of its contents through the presenter; any other file goes
                // to the download screen with code 17.
                val isDir = DocumentUtils.isDir(file?.suffix, file?.type)

                if (isDir) {
                    presenter.getDocumentList(file?.documentId, file?.category ?: null )
                } else {
                    DocumentDownloadUtils.moveToDocumentDownload(getActivity() as Context, file!!, 17)
                }
            }
        })
        view.findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).showMust(must)
        setEditModel(isEditable)
        view?.findViewById<AppCompatImageView>(R.id.iv_edt)?.setColorFilter(ContextCompat.getColor(context(), R.color.color_accent))
        if (isShowEditIcon) {
            view.findViewById<AppCompatImageView>(R.id.iv_edt).setVisibility(View.VISIBLE)
        } else {
            view.findViewById<AppCompatImageView>(R.id.iv_edt).setVisibility(View.GONE)
        }
        checkLeftMust()
        if (mIsHideTitleView) {
            view.findViewById<LinearLayout>(R.id.iv_attach_title).setVisibility(View.GONE)
        } else {
            view.findViewById<LinearLayout>(R.id.iv_attach_title).setVisibility(View.VISIBLE)
        }
        // A hidden title gives empty text; otherwise an empty title falls back to 附件. For example,
        // mTitle null with mIsHideTitle false shows 附件.
        view.findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setTitle(if (mIsHideTitle) "" else if (TextUtils.isEmpty(mTitle)) "附件" else mTitle)

        view.findViewById<RecyclerView>(R.id.associate_rv_topic_files).setLayoutManager(LinearLayoutManager(context(), RecyclerView.VERTICAL, false))
        view.findViewById<RecyclerView>(R.id.associate_rv_topic_files).setFocusable(false)
        view.findViewById<RecyclerView>(R.id.associate_rv_topic_files).setAdapter(filesAdapter)
        view.findViewById<RecyclerView>(R.id.associate_rv_topic_files).setFocusable(false)
        // Disabling nested scrolling lets an enclosing scroll container handle the list's
        // scrolling.
        view.findViewById<RecyclerView>(R.id.associate_rv_topic_files).setNestedScrollingEnabled(false)
        // The label's right action opens the association screen through openFile.
        view.findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openFile()
            }
        })
        view.findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setRightOtherIconClickListener {
            // This checks that at least one slot is free. The picker is capped at the remaining
            // slots, or 100 when there is no limit.
            if (checkMaxLengh()) {
                // With maxlength 5 and 3 files, the picker allows 2; with maxlength -1, it allows
                // 100.
                FilePickerBuilder.getInstance().setMaxCount(if (maxlength == -1) 100 else maxlength - filesAdapter!!.objectList.size).setActivityTitle("Please select doc").enableDocSupport(true).enableSelectAll(true)
                        .sortDocumentsBy(SortingTypes.name)
                        .withOrientation(-1).pickFile(this, object : FileSelectResultCallback {
                    override fun getData(paths: List<String>) {
                        uploadFiles(paths)
                    }
                })
            }

        }

    }


    /**
     * An empty result does nothing; otherwise the folder contents are routed to the list screen
     * under KEY_ASSOCIATE_FILES.
     */
    override fun renderDocumentList(list: List<VoDocumentAssociate>) {
        if (!list.isEmpty()) {
            ARouter.getInstance().build("/document/associate/list")
                    .withParcelableArrayList("KEY_ASSOCIATE_FILES", list as ArrayList<VoDocumentAssociate>).navigation()
        }
    }

    private fun checkLeftMust() {
        if (leftmust) {
            getView().findViewById<AppCompatImageView>(R.id.iv_must).setVisibility(View.VISIBLE)
        } else {
            getView().findViewById<AppCompatImageView>(R.id.iv_must).setVisibility(View.GONE)
        }
    }

    /**
     * Passes the current files and the cap to the association operation. The selection comes back
     * through onActivityResult.
     */
    private fun openFile() {
        if (checkMaxLengh()) {
            AssociateLoader.getInstance().operation(getActivity(), AssociateDocumentOperation(files, maxlength))
                    .associateFromFragment(this)
        }
    }

    /**
     * Only ever makes the list visible; a list that becomes empty keeps its current visibility.
     */
    private fun updateAttachs() {
        if (filesAdapter != null && filesAdapter!!.getItemCount() != 0) {
            getView().findViewById<RecyclerView>(R.id.associate_rv_topic_files).visibility = View.VISIBLE
        }
    }

    /**
     * @return 获取所有关联文件的id
     */
    val data: List<String>

        get() {
            // Returns the document ids of the shown files, or an empty list before the adapter
            // exists.
            return if (filesAdapter != null) {
                VoFile.CREATOR.getDocIds(filesAdapter!!.objectList)
            } else Collections.emptyList()
        }

    /**
     * @return 获取所有关联文件
     */
    val file: List<VoFile>

        get() {
            // Returns the adapter's list, or an empty list before the view has been set up.
            return if (filesAdapter != null) {
                filesAdapter!!.objectList
            } else Collections.emptyList()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without an intent there is nothing to read, so none of the request codes below is
        // handled.
        if (data == null) {
            return
        }
        // 17: 关联文件选择返回，392: 单个文档选择返回，19: 拍摄返回
        if (resultCode == Activity.RESULT_OK && requestCode == 17) {
            // The returned selection replaces files and is merged into the adapter by addAttachs.
            files = data.getParcelableArrayListExtra("KEY_SELECT_FILE")
            addAttachs(files)
        } else if (requestCode == 392) {
            // The picked Uri is resolved to a file path; a null or empty path uploads nothing.
            val path = YZFileSelectUtil.getPath(context(), data!!.data)
            if (path != null && !TextUtils.isEmpty(path)) {
                uploadFiles(arrayListOf(path))
            }
        } else if (requestCode == 19) {
            // The camera screen returns the captured file's path under the key path.
            uploadFiles(arrayListOf(data.getStringExtra("path")))
        }


    }

    /**
     * Each finished upload comes back through renderUploadResult, which appends it to the list.
     */
    fun uploadFiles(list: List<String>) {
        presenter.uploadFiles(list)
    }

    /**
     * 添加文件
     */
    fun addAttachs(list: List<VoFile>?) {
        // A null or empty list changes nothing.
        if (list == null || list.isEmpty()) {
            return
        }
        // Before the view exists, the list is kept in files so that initRecyclerView can add it
        // later.
        if (filesAdapter == null) {
            if (!list.isEmpty()) {
                files = list as ArrayList<VoFile>
            }
        } else {
            // Removing the incoming files first keeps a file that is selected again from appearing
            // twice. The match depends on VoFile equality.
            filesAdapter!!.objectList.removeAll(list)
            filesAdapter!!.addData(list)
            updateAttachs()
        }

    }

    /**
     * This setter and those below only store flags. They take effect only when called before
     * initRecyclerView runs.
     */
    fun showMust(must: Boolean) {
        this.must = must
    }

    fun showLeftMust(must: Boolean) {
        this.leftmust = must
    }

    fun hideTitle(isHideTitile: Boolean) {
        this.mIsHideTitle = isHideTitile
    }

    fun hideTitleView(isHideTitleView: Boolean) {
        this.mIsHideTitleView = isHideTitleView
    }

    /**
     * 将附件区域设置可编辑或者不可编辑
     * @param isEdit
     */
    fun setEditModel(isEdit: Boolean) {
        // Switches the label, the delete mode and the edit icon between the two states.
        if (isEdit) {
            toEditMode()
        } else {
            toShowMode()
        }
    }

    /**
     * 设置文件是否可以编辑
     * @param isEditable
     */
    fun setEdit(isEditable: Boolean) {
        // Only stores the value; it is applied in initRecyclerView.
        this.isEditable = isEditable
    }


    /** 不可编辑状态 */
    fun toShowMode() {
        // The right action is hidden and its text cleared, so no files can be added from the
        // label.
        getView().findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setShowRight(false)
        getView().findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setRight("")
        if (filesAdapter != null) {
            filesAdapter!!.setDeleteMode(false)
        }
        // An empty listener replaces any click handling on the label.
        getView().findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
            }
        })
        // The edit icon is touched only when it is allowed to appear at all.
        if (isShowEditIcon) {
            getView().findViewById<AppCompatImageView>(R.id.iv_edt).setVisibility(View.GONE)
        }
    }

    /** 可编辑状态 */
    fun toEditMode() {
        getView().findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setShowRight(true)
        // Restores the right action with the base_document_associate text and turns deletion back
        // on.
        getView().findViewById<YZLeftMustLabel>(R.id.associate_label_relevance_files).setRight(R.string.base_document_associate)
        if (filesAdapter != null) {
            filesAdapter!!.setDeleteMode(true)
        }
        if (isShowEditIcon) {
            getView().findViewById<AppCompatImageView>(R.id.iv_edt).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Delivered on the main thread; a cancel event stops the presenter's upload in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadEvent(uploadEvent: UploadAssociateCancelEvent) {
        presenter.halfwayStop()
    }


    /**
     * Needs camera and audio permission. The generated wrapper calls this method once those
     * permissions are granted.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
    fun moveToSelectMedia() {
        YZImageSelectUtil.alertSelectMediaDialog(this, object:ImageSelectCallBacks{
            override fun onImageSelect(key: String) {
                // The chosen key is compared with the resource strings to tell taking a shot apart
                // from picking media.
                val isTakePhoto = key == resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)
                if (isTakePhoto) {
                    if (checkMaxLengh())
                        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), 19)

                } else if (key == resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)) {
                    // With maxlength 5 and 5 files, max becomes 0, so a hint is shown and nothing
                    // opens. With no cap, up to 100 items can be picked.
                    var count = filesAdapter!!.objectList.size
                    var max = 100
                    if (maxlength != -1) {
                        max = maxlength - count
                        if (max <= 0) {
                            showShort(R.string.base_file_max_hint)
                            return
                        }
                    }
                    YZImageSelector.getInstance()
                            .selectImage(
                                    ImageSelectorOption().from(activity)
                                            .choose(ImageSelectorOption.MediaType.OFAll)
                                            .countable(false)
                                            .max(max)
                                            .singleVideo(false)
                                            .forResult(object : ImageSelectCallBack {
                                                override fun getPaths(paths: List<String>, isOrigin: Boolean) {
                                                    uploadFiles(paths)
                                                }
                                            })
                            )
                }
            }

        })
    }

    /**
     * Delegates to the generated handler so that a granted request continues into
     * moveToSelectMedia.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Returns true when there is no cap or when the count is below it; otherwise it shows a hint
     * and returns false. For example, maxlength 3 with 3 files returns false.
     */
    fun checkMaxLengh(): Boolean {
        var count = filesAdapter?.objectList?.size
        if (maxlength == -1)
            return true
        if (count!! < maxlength) {
            return true
        } else {
            showShort(R.string.base_file_max_hint)
        }
        return false
    }

    /**
     * Stored only; it is used for the label text in initRecyclerView.
     */
    fun setTitle(title: String?) {
        mTitle = title
    }
	
}
