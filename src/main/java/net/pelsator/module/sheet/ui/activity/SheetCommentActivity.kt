/*
 * Collects a comment on a sheet node and submits it through the presenter: trimmed text, one voice
 * recording, images plus at most one video, attached documents and selected users. Each picker or
 * editor is started with its own request code, and onActivityResult routes the returned paths,
 * files or user JSON into the adapters and fields. The fields `files`, `voSelected` and `voUsers`
 * hold shared state that the pickers feed and that createComment reads at submit time. Camera and
 * microphone actions go through the generated `...WithPermissionCheck` functions.
 * onRequestPermissionsResult forwards to the generated dispatcher, which then calls the annotated
 * handlers.
 */
package net.pelsator.module.sheet.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.associate.loader.AssociateLoader
import net.pelsator.lib.associate.operation.AssociateDocumentOperation
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZPermissionUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZLabelUserName
import net.pelsator.lib.ui.record.YZRecordLayout
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.baseService.ui.photo.PictureItem
import net.pelsator.module.baseService.ui.photo.YZPhotoAdapter
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.ui.video.VideoEditActivity
import net.pelsator.module.baseService.ui.video.VideoPreviewActivity
import net.pelsator.module.sheet.R
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.SheetCommentCreatePresenter

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the `moveToSelectPictureWithPermissionCheck`,
 * `moveToSelectPhotoWithPermissionCheck` and `showRecodeDialogWithPermissionCheck` functions from
 * this annotation, and the two-argument onRequestPermissionsResult as well, so the annotated
 * methods below cannot be private.
 */
@RuntimePermissions
class SheetCommentActivity : BaseActivity<ISheetContract.ISheetCommentCreatePresenter>(), ISheetContract.ISheetCommentCreateView {

    /**
     * Read from the "SHEET_ID" extra; createComment asserts it non-null, so starting the screen
     * without it makes submit throw.
     */
    private var sheetId: String? = null
    private var nodeId: String? = null
    /**
     * Current document attachments. The document picker result replaces the whole list, and so
     * does a delete in the adapter. The list is also passed back into the picker so it opens with
     * the existing selection, and its doc ids are sent on submit.
     */
    private var files: ArrayList<VoFile> = ArrayList()
    private var photoAdapter: YZPhotoAdapter? = null
    private var filesAdapter: CommonFileAdapter? = null
    private var userProvider: IUserProvider? = null
    /**
     * Ids of the selected users, rebuilt from voUsers on every user-picker result. Whether it is
     * empty decides if selectedPeople sends voUsers back as the picker's preselection.
     */
    private val voSelected = mutableListOf<String>()
    /**
     * Full selected user nodes from the last non-empty picker JSON; an empty JSON result leaves
     * the previous list in place.
     */
    private var voUsers: List<VoSelectNode> = ArrayList()

    override fun createPresenter(): ISheetContract.ISheetCommentCreatePresenter {
        return SheetCommentCreatePresenter()
    }

    override fun initIntent(){
        // These keys match the ones written by getCallingIntent in the companion object.
        sheetId = intent.getStringExtra("SHEET_ID")
        nodeId = intent.getStringExtra("NODE_ID")
    }

    override fun onCreate(bundle: Bundle?){
        super.onCreate(bundle)
        createView(R.layout.sheet_activity_sheet_comment, R.string.sheet_comment_create_title, true)
        lightStatusBar()
        initView()
        initData()
    }

    private fun initView(){
        photoAdapter = YZPhotoAdapter(this)
        photoAdapter!!.setSelectType(1)
        findViewById<RecyclerView>(R.id.sheet_comment_rv_picture).layoutManager = GridLayoutManager(context(), 3)
        findViewById<RecyclerView>(R.id.sheet_comment_rv_picture).adapter = photoAdapter
        // An image tap opens the preview with every adapter path and the tapped index; a video tap
        // opens VideoPreviewActivity for that single path instead.
        photoAdapter!!.setOnItemClickListener { item: PictureItem, i: Int ->
            if ("image" == item.type) {
                ARouter.getInstance().build("/base/image_preview").withInt("typeKey", 0)
                        .withStringArrayList("imagesKey", photoAdapter!!.paths as java.util.ArrayList<String>)
                        .withInt("indexKey", i).navigation()
            } else if ("video" == item.type) {
                startActivity(VideoPreviewActivity.getCallingIntent(context(), item.path, true))
            }
        }
        filesAdapter = CommonFileAdapter(this)
        filesAdapter!!.setDeleteMode(true)
        filesAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemClick(file: VoFile?, i: Int) {
                if (file == null) {
                    return
                }
                // Starts a download or preview with request code 36; when it returns,
                // onActivityResult calls checkDownload to refresh the list.
                DocumentDownloadUtils.moveToDocumentDownload(context(), file, 36)
            }

            override fun onItemRemoved() {
                // Re-syncs `files` from the adapter after a delete, so both submit and the next
                // document picker see the removal.
                files = filesAdapter!!.objectList as ArrayList<VoFile>
                updateAttachs()
            }
        })
        findViewById<RecyclerView>(R.id.sheet_comment_rv_files).layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.sheet_comment_rv_files).adapter = filesAdapter
        // A successful recording shows the layout and hides its replay view; a failed one hides
        // the layout entirely.
        findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).setOnRecordState(object : YZRecordLayout.OnRecordState {
            override fun onSuceed() {
                findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).visibility = View.VISIBLE
                findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).setRePlayRecordView(View.GONE)
            }

            override fun onFailed() {
                findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).visibility = View.GONE
            }

        })
        findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_picture).setOnClickListener {
            moveToSelectPictureWithPermissionCheck()
        }
        findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_photo).setOnClickListener{
            moveToSelectPhotoWithPermissionCheck()
        }
        findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_file).setOnClickListener{
            moveToSelectDocument()
        }

        findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_select_user).setOnClickListener {
            moveToSelectPeople()
        }
        findViewById<AppCompatImageView>(R.id.sheet_iv_sheet_voice).setOnClickListener{
            // With no recording yet, the microphone permission is checked before recording;
            // otherwise the user must confirm replacing the current one.
            if(YZTextUtils.isNull(findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).audioPath)){
                showRecodeDialogWithPermissionCheck()
            }else{
                // Only one recording is kept: confirming replaces the existing one
                YZDialogBuilder.create(context())
                        .withTitle(R.string.ui_attention)
                        .withContent(R.string.ui_record_only_one)
                        .withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener {
                            override fun onClick(dialog: AppCompatDialog) {
                                // delRecord runs before showRecordDialog, so the old audioPath is
                                // gone before a new one is made; this branch opens the dialog
                                // directly, without the permission check.
                                findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).delRecord()
                                findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).showRecordDialog()
                            }

                        })
                        .withNegative(R.string.ui_cancel,
                                object : YZDialogBuilder.OnNegativeClickListener {
                                    // Cancel does nothing, so the existing recording is kept.
                                    override fun onClick(dialog: AppCompatDialog) {
                                    }
                                }).buildAlert().show()
            }
        }
        initNav()
    }



    private fun initNav(){
        // The "finish" text menu is the only submit trigger.
        val menu = addTextMenu(R.string.base_finish, View.OnClickListener { createComment() })
        menu.setTextColor(resources.getColor(R.color.color_accent))
    }

    private fun createComment(){
        // The trim lambda drops leading and trailing characters up to and including the space, so
        // control characters go too.
        val content = findViewById<AppCompatEditText>(R.id.sheet_comment_et_content).text.toString().trim { it <= ' ' }
        val audio = findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).audioPath
        // A null-like audio path becomes "", so the presenter and the emptiness check both get an
        // empty string.
        val audioPath = if (YZTextUtils.isNull(audio)) "" else audio
        val imagePaths = photoAdapter!!.imagePaths
        var videoPath = ""
        val videos = photoAdapter!!.videoPaths
        // Only the first video path is sent; the selector is configured with singleVideo(true).
        if (videos != null && !videos.isEmpty()) {
            videoPath = videos[0]
        }
        val fileDocIds = VoFile.getDocIds(files)
        // Submit is refused only when all six inputs are empty; for example, a comment with no
        // text but one selected user still goes through.
        if (YZTextUtils.isNull(content) && YZTextUtils.isNull(audioPath) && YZTextUtils.isNull(videoPath) &&
                (voSelected == null || voSelected.isEmpty()) && (fileDocIds == null || fileDocIds.isEmpty()) && (imagePaths == null || imagePaths.isEmpty())) {
            showError(R.string.sheet_comment_empty_hint)
            return
        }
        // Both ids are asserted non-null here, as is the result of VoMedia.fromPaths.
        presenter.commentSheet(sheetId!!, nodeId!!, content, audioPath, VoMedia.fromPaths(imagePaths)!!.toList(), voSelected,
                videoPath, fileDocIds)
    }

    private fun initData(){
        // Looked up through the ARouter route and cast to IUserProvider; a route that yields
        // another type throws here.
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns only when the result is not OK and also carries no data. A cancelled result with
        // data, or an OK result with null data, still reaches the `when`; for example, request 36
        // returning OK with null data still calls checkDownload.
        if (resultCode != Activity.RESULT_OK && data == null) {
            return
        }
        when (requestCode) {
            3333 ->
                if (data != null) {
                    // Request 3333 returns the edited image path from ImageEditActivity; an empty
                    // path adds nothing.
                    val picPath = data.getStringExtra("IMAGE_EDIT_RESULT_PICPATH")
                    if (!TextUtils.isEmpty(picPath)) {
                        photoAdapter!!.addItem(picPath)
                        updateImages()
                    }
                }
            35 ->

                if (data != null) {
                    val json = data.getStringExtra("result")
                    if (!TextUtils.isEmpty(json)) {
                        // An empty "result" leaves voUsers unchanged; voSelected is still cleared
                        // and rebuilt from that previous list.
                        voUsers = JsonSerializer.getInstance().fromJsonList<VoSelectNode>(json, VoSelectNode::class.java!!)
                    }
                    voSelected!!.clear()
                    if (!voUsers!!.isEmpty()) {
                        voSelected!!.addAll(VoSelectNode.getNodeListIds(voUsers))
                    }
                    showSelectedUsers(voUsers)
                }

            19 ->

                if (data != null) {
                    // Request 19 comes from CameraActivity and carries either a captured photo or
                    // a recorded video path.
                    val filePathP = data.getStringExtra("path")
                    photoAdapter!!.addItem(filePathP)
                    updateImages()
                }
            20 ->

                if (data != null) {
                    // Request 20 comes from VideoEditActivity, used for picked videos longer than
                    // 20 seconds.
                    val videoPath = data.getStringExtra("path")
                    photoAdapter!!.addItem(videoPath)
                    updateImages()
                }
            17 ->

                if (data != null) {
                    // The picker returns the complete selection, so `files` is replaced rather
                    // than appended to.
                    files = data.getParcelableArrayListExtra("KEY_SELECT_FILE")
                    addAttachs(files)
                }
            // Request 36 is the document download started from the attachment click listener.
            36 -> filesAdapter!!.checkDownload()

            else -> {
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the generated dispatcher, which runs the matching NeedsPermission,
        // denied or never-ask method.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun moveToSelectDocument(){
        // Passes the current list so the picker can start with those files already chosen.
        AssociateLoader.instance.operation(this,
                AssociateDocumentOperation(files)).associate()
    }

    private fun addAttachs(list: MutableList<VoFile>){
        // Removing the returned items first and then re-adding them keeps re-picked files from
        // showing twice. Rows not in the new list remain, and re-added rows move to the end.
        filesAdapter!!.objectList.removeAll(list)
        filesAdapter!!.addData(list)
        updateAttachs()
    }

    private fun updateAttachs(){
        // The file list is hidden whenever it has no rows, including right after the last one is
        // deleted.
        if (filesAdapter == null || filesAdapter!!.itemCount == 0) {
            findViewById<RecyclerView>(R.id.sheet_comment_rv_files).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.sheet_comment_rv_files).visibility = View.VISIBLE
        }
    }



    private fun moveToSelectPeople(){
        // Opens the multi-select user picker with request code 35, preselecting the current users
        // as JSON.
        ARouter.getInstance().build("/user/select")
                .withInt("user_select_type", 1)
                .withString("user_select_list", selectedPeople)
                .withBoolean("user_select_single", false)
                .navigation(this, 35)
    }

    private val selectedPeople: String
        get() = if (!voSelected.isEmpty()) {
            JsonSerializer.getInstance().serialize(voUsers!!)
        } else {
            ""
        }

    /**
     * Closes the screen only on success; on failure the screen stays open with all inputs intact,
     * so the user can submit again.
     */
    override fun commentSucceed(){
        showShort(R.string.base_success)
        finish()
    }

    override fun commentFailed(){
        showShort(R.string.base_fail)
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun moveToSelectPicture(){
        // `remain` is the number of free media slots; at zero the picker is not opened.
        val max = photoAdapter!!.remain
        if (max <= 0) {
            showError(R.string.sheet_over_image_hint)
            return
        }
        val mediaType: ImageSelectorOption.MediaType
        var showSingle = false
        // While a video slot is free, both images and videos can be picked; otherwise only images
        // are offered, and the single-media-type view is used.
        if (photoAdapter!!.remainVideo()) {
            mediaType = ImageSelectorOption.MediaType.OFAll
        } else {
            mediaType = ImageSelectorOption.MediaType.OFIMAGE
            showSingle = true
        }
        YZImageSelector.getInstance().selectImage(ImageSelectorOption()
                .from(this@SheetCommentActivity)
                .choose(mediaType)
                .showSingleMediaType(showSingle)
                .countable(false)
                .max(max)
                .singleVideo(true)
                .forResult(object : ImageSelectCallBack {
                    override fun getPaths(paths: List<String>?, isOriginal: Boolean) {
                        if (paths != null) {
                            // A single image goes to the editor (3333). A single video over 20
                            // seconds goes to trimming (20); for example, 35000 gives 35 and is
                            // trimmed, while 20000 gives 20 and is added directly.
                            if (paths.size == 1) {
                                if (DocumentUtils.isImage(YZTextUtils.getSuffix(paths[0]))) {
                                    val intent = ImageEditActivity.getCallingIntent(this@SheetCommentActivity,
                                            paths[0], YZCommonConstants.getImageFile(), isOriginal)
                                    startActivityForResult(intent, 3333)
                                } else {
                                    val duration = YZFileUtils.getMediaDuration(paths[0]) / 1000  //毫秒
                                    if (duration > 20) {
                                        val intent = VideoEditActivity.getCallingIntent(context(), paths[0])
                                        startActivityForResult(intent, 20)
                                    } else {
                                        photoAdapter!!.addItem(paths[0])
                                        updateImages()
                                    }
                                }
                            } else if (paths.size > 0) {
                                // Several picked items are added as they are, with no editing or
                                // trimming.
                                photoAdapter!!.addItems(paths as MutableList<String>)
                                updateImages()
                            }
                        }
                    }
                }))
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun moveToSelectPhoto(){
        // The camera offers capture and recording while a video slot is free, and capture only
        // otherwise; both modes return under request code 19.
        if (photoAdapter!!.remain <= 0) {
            showError(R.string.sheet_over_image_hint)
            return
        }
        if (photoAdapter!!.remainVideo()) {
            startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), 19)
        } else {
            startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), 19)
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun showRationaleForCamera(request: PermissionRequest) {
        showAlert(
                R.string.ui_attention,
                R.string.common_permission_camera_need,
                object : YZDialogBuilder.OnPositiveClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        request.proceed()
                    }
                },
                object : YZDialogBuilder.OnNegativeClickListener {
                    override fun onClick(dialog: AppCompatDialog) {
                        request.cancel()
                    }
                })
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun showDeniedForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun showNeverAskForCamera() {
        showShort(R.string.common_permission_camera_denied)
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    fun showRecodeDialog(){
        // Reached only once RECORD_AUDIO is granted, through showRecodeDialogWithPermissionCheck.
        findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).showRecordDialog()
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    fun showRationaleForRecord(request: PermissionRequest){
        showAlert(R.string.base_permission_title, R.string.base_permission_record_rationale, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog) {
                request.proceed()
            }
        }
                , object : YZDialogBuilder.OnNegativeClickListener {
            override fun onClick(dialog: AppCompatDialog) {
                request.cancel()
            }
        })
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun showDeniedForRecord(){
        showShort(R.string.base_permission_record_denied)
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    fun showNeverAskForRecord(){
        // The system will no longer prompt at this point, so the positive button opens the app's
        // settings screen instead.
        showAlert(R.string.base_permission_title, R.string.base_permission_record_never_ask_again, object : YZDialogBuilder.OnPositiveClickListener {
            override fun onClick(dialog: AppCompatDialog) {
                YZPermissionUtils.moveToSetting(context())
            }
        })
    }

    private fun showSelectedUsers(users: List<VoSelectNode>?){
        // The name label is hidden when the picker returns no users, so a cleared selection leaves
        // no stale names.
        if (users == null || users.isEmpty()) {
            findViewById<YZLabelUserName>(R.id.sheet_comment_sheet_users).visibility = View.GONE
        } else {
            findViewById<YZLabelUserName>(R.id.sheet_comment_sheet_users).visibility = View.VISIBLE
            findViewById<YZLabelUserName>(R.id.sheet_comment_sheet_users).setNames(VoSelectNode.getNodeListNames(users))
        }
    }

    /**
     * Called after every media addition; the grid is shown and setShowAdd(false) is applied,
     * whatever the new count.
     */
    private fun updateImages(){
        findViewById<RecyclerView>(R.id.sheet_comment_rv_picture).visibility = View.VISIBLE
        photoAdapter!!.setShowAdd(false)
    }

    override fun onPause(){
        super.onPause()
        // Lets the record layout react to the activity pausing, for example while it is recording
        // or playing.
        findViewById<YZRecordLayout>(R.id.sheet_comment_rl_voice).onActivityPause()
    }

    companion object {

        /**
         * Builds the launch intent; initIntent reads back the two extras under the same keys.
         */
        fun getCallingIntent(context: Context, sheetId: String, nodeId: String): Intent{
            val intent = Intent(context, SheetCommentActivity::class.java)
            intent.putExtra("SHEET_ID", sheetId)
            intent.putExtra("NODE_ID", nodeId)
            return intent
        }
    }
}
