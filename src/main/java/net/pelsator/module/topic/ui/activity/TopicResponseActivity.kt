/*
 * Builds the screen for posting a reply to a topic, made of text, at most one audio recording,
 * pictures or videos, project documents and a set of chosen users. The caller builds the launch
 * intent with getCallingIntent, and initIntent copies the topicId and groupId extras into fields;
 * onCreate then lays out the view, wires the adapters and buttons in initView, and hands the topic
 * id to the presenter in initData. Pickers, camera, editors and the user selector return through
 * onActivityResult, keyed by request code, and fill the adapters, files and voSelected. The Post
 * menu gathers all of it in createResponnse for the presenter, which answers through
 * responseSucceed or responseFailed. Camera, picture and recording actions go through the
 * PermissionsDispatcher checks generated from the annotations, with results routed back by
 * onRequestPermissionsResult.
 */
package net.pelsator.module.topic.ui.activity

import android.annotation.SuppressLint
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
import net.pelsator.lib.base.cache.AppBaseCache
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
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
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
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.event.TopicResponseChangeEvent
import net.pelsator.module.topic.presenter.TopicResponsePresenter
import net.pelsator.module.topic.ui.adapter.TopicFilesAdapter

import org.greenrobot.eventbus.EventBus

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class TopicResponseActivity : BaseActivity<ITopicContract.ITopicResponsePresenter>(), ITopicContract.ITopicResponseView {
    companion object {
        /**
         * Puts topicId and groupId under the same extra keys that initIntent reads back, so the
         * two key sets must stay in step.
         */
        fun getCallingIntent(context: Context, topicId: String, groupId: String): Intent {
            return Intent(context, TopicResponseActivity::class.java).apply {
                putExtra("topicId", topicId)
                putExtra("groupId", groupId)
            }
        }
    }

    private var photoAdapter: YZPhotoAdapter? = null
    private var filesAdapter: TopicFilesAdapter? = null
    private var appBaseCache: AppBaseCache = AppBaseCache.getInstance()
    private var userProvider : IUserProvider? = null
    /**
     * Ids of the chosen users that are sent with the reply; it is rebuilt from voUsers each time
     * the user selector returns (request code 35).
     */
    private val voSelected: MutableList<String> = mutableListOf()
    private val groups: MutableList<String> = mutableListOf()
    /**
     * Documents attached to the reply; it is replaced on each document selection and reassigned
     * when the adapter removes an item, so the doc ids sent by createResponnse match what the list
     * shows.
     */
    private var files: ArrayList<VoFile> = arrayListOf()
    /**
     * Full nodes of the chosen users, kept so the selector can be reopened with its earlier choice
     * via getSelectedPeople.
     */
    private var voUsers: List<VoSelectNode> = mutableListOf()
    private var topicId: String? = null
    private var groupId: String? = null

    override fun createPresenter(): ITopicContract.ITopicResponsePresenter = TopicResponsePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.topic_activity_topic_response, R.string.topic_response_title, true)
        lightStatusBar()
        initView()
        initData()
    }

    override fun initIntent() {
        topicId = intent.getStringExtra("topicId")
        groupId = intent.getStringExtra("groupId")
    }

    private fun initView() {
        photoAdapter = YZPhotoAdapter(this)
        photoAdapter!!.setSelectType(1)
        // Three columns of pictures and videos; taps open the image preview for images and the
        // video preview for videos.
        findViewById<RecyclerView>(R.id.topic_response_rv_picture).layoutManager = GridLayoutManager(context(), 3)
        findViewById<RecyclerView>(R.id.topic_response_rv_picture).adapter = photoAdapter
        photoAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureItem> {
            override fun onItemClick(data: PictureItem, position: Int) {
                if ("image" == data.type) {
                    // The preview gets the adapter's whole paths list and the tapped position, so
                    // it can open at that item and page through the others.
                    ARouter.getInstance().build("/base/image_preview")
                            .withInt("typeKey", 0)
                            .withStringArrayList("imagesKey", photoAdapter!!.paths as ArrayList<String>)
                            .withInt("indexKey", position)
                            .navigation()
                } else if ("video" == data.type) {
                    startActivity(VideoPreviewActivity.getCallingIntent(context(), data.path, true))
                }
            }
        })

        filesAdapter = TopicFilesAdapter(this)
        filesAdapter!!.setDeleteMode(true)
        filesAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {
                // Re-reads the adapter's list after a removal so files, and the doc ids later
                // sent, drop the removed document; updateAttachs then hides the list once it is
                // empty.
                files = filesAdapter!!.objectList as ArrayList<VoFile>
                updateAttachs()
            }
            override fun onItemClick(voFile: VoFile?, position: Int) {
                if (voFile == null) return
                // Request code 36 brings the result back to onActivityResult, which asks the
                // adapter to recheck download state.
                DocumentDownloadUtils.moveToDocumentDownload(context(), voFile, 36)
            }
        })
        findViewById<RecyclerView>(R.id.topic_response_rv_files)!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.topic_response_rv_files)!!.adapter = filesAdapter
        findViewById<YZRecordLayout>(R.id.topic_response_rl_record).setOnRecordState(object : YZRecordLayout.OnRecordState{
            // A finished recording keeps the record layout visible with the replay view hidden; a
            // failed one hides the layout.
            override fun onSuceed() {
                findViewById<YZRecordLayout>(R.id.topic_response_rl_record).visibility = View.VISIBLE
                findViewById<YZRecordLayout>(R.id.topic_response_rl_record).setRePlayRecordView(View.GONE)
            }
            override fun onFailed() {
                findViewById<YZRecordLayout>(R.id.topic_response_rl_record).visibility = View.GONE
            }
        })

            
        //选择录音
        findViewById<AppCompatImageView>(R.id.topic_iv_topic_record).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no recording yet the dialog opens behind the record permission check; with
                // one already present the user must confirm, and confirming deletes it before a
                // new recording starts, so at most one recording is kept.
                if (YZTextUtils.isNull(findViewById<YZRecordLayout>(R.id.topic_response_rl_record).audioPath)) {
                    this@TopicResponseActivity.showRecodeDialogWithPermissionCheck()

                } else {
                    YZDialogBuilder.create(context())
                            .withTitle(R.string.ui_attention)
                            .withContent(R.string.ui_record_only_one)
                            .withPositive(R.string.ui_sure, object : YZDialogBuilder.OnPositiveClickListener{
                                override fun onClick(dialog: AppCompatDialog) {
                                    findViewById<YZRecordLayout>(R.id.topic_response_rl_record).delRecord()
                                    findViewById<YZRecordLayout>(R.id.topic_response_rl_record).showRecordDialog()
                                }
                            })
                            .withNegative(R.string.ui_cancel, object : YZDialogBuilder.OnNegativeClickListener{
                                override fun onClick(dialog: AppCompatDialog) {
                                }
                            })
                            .buildAlert().show()
                }
            }
        })
        //选择图片
        findViewById<AppCompatImageView>(R.id.topic_iv_topic_picture).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@TopicResponseActivity.moveToSelectPictureWithPermissionCheck()
            }
        })
        findViewById<AppCompatImageView>(R.id.topic_iv_topic_photo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@TopicResponseActivity.moveToSelectPhotoWithPermissionCheck()
            }
        })

        //选择附件
        findViewById<AppCompatImageView>(R.id.topic_iv_topic_file).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@TopicResponseActivity.moveToSelectDocument()
            }
        })

        //选择成员
        findViewById<AppCompatImageView>(R.id.topic_iv_topic_select_user).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@TopicResponseActivity.moveToSelectPeople()
            }
        })

        initNav()
    }

    private fun initNav() {
        // Adds the Post text menu in the accent colour; tapping it runs createResponnse.
        this.addTextMenu(R.string.base_post, object : View.OnClickListener {
            override fun onClick(v: View?) {
                createResponnse()
            }
        }).setTextColor(resources.getColor(R.color.color_accent))
    }


    private fun createResponnse() {
        // Trims every character at or below a space, so a message of only spaces or line breaks
        // counts as empty.
        val content = findViewById<AppCompatEditText>(R.id.topic_response_et_content).text.toString().trim { it <= ' ' }
        val audioPath = findViewById<YZRecordLayout>(R.id.topic_response_rl_record).audioPath
        val audiopath = if (YZTextUtils.isNull(audioPath)) "" else audioPath
        val imagePaths = photoAdapter!!.imagePaths
        val videoPaths = photoAdapter!!.getVideoPaths()
        // Only the first video path is sent, even if the adapter holds several.
        val videoPath = if (videoPaths.isNullOrEmpty())"" else videoPaths.get(0)
        val docIds = VoFile.getDocIds(files)
        // The reply is refused only when all six parts are empty: for example, blank text, no
        // recording, no video, no users, no documents and no images gives the error hint, while a
        // single chosen user is enough to send.
        if (YZTextUtils.isNull(content) && YZTextUtils.isNull(audiopath) && YZTextUtils.isNull(videoPath) && voSelected.isEmpty() && docIds.isNullOrEmpty() && imagePaths.isNullOrEmpty()) {
            showError(R.string.topic_response_empty_hint)
            return
        }
        presenter.responseTopic(content, audiopath, VoMedia.fromPaths(imagePaths)!!.toList(), voSelected, videoPath, docIds)
    }


    private fun initData() {
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        // Needs the topicId extra; when it is missing, the !! throws here, so the activity must be
        // started through getCallingIntent.
        presenter.setTopicId(topicId!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns early only when the result is not OK and there is also no data; a cancelled
        // result that carries data still goes on to the branches below.
        if(resultCode != Activity.RESULT_OK && data == null) return
        // edited image
        if(requestCode == 3333){
            if(data != null){
               val path = data.getStringExtra("IMAGE_EDIT_RESULT_PICPATH")
                if(!TextUtils.isEmpty(path)){
                    // The edited image path comes back under IMAGE_EDIT_RESULT_PICPATH and is
                    // added only when it is non-empty.
                    photoAdapter!!.addItem(path)
                    updateImages()
                }
            }
        // selected people
        }else if(requestCode == 35){
            if(data != null){
                val nodes = data.getStringExtra("result")
                if(!TextUtils.isEmpty(nodes)){
                    // An empty result leaves voUsers as it was, so voSelected is rebuilt from the
                    // earlier selection rather than cleared.
                    voUsers = JsonSerializer.getInstance().fromJsonList<VoSelectNode>(nodes, VoSelectNode::class.java)
                }
                voSelected.clear()
                if(!voUsers.isNullOrEmpty()){
                    voSelected.addAll(VoSelectNode.getNodeListIds(voUsers))
                }
               // Shows or hides the names label to match the rebuilt selection.
               this.showSelectedUsers(voUsers)
            }
        // camera result
        }else if(requestCode == 19){
            if(data != null){
                val videoPath = data.getStringExtra("path")
                // Camera result (code 19): the returned path, whether a photo or a video, is added
                // as is.
                photoAdapter!!.addItem(videoPath)
                updateImages()
            }
        // edited video
        }else if(requestCode == 20){
            if(data != null){
                val videoPath = data.getStringExtra("path")
                // Trimmed video from VideoEditActivity (code 20), reached from moveToSelectPicture
                // for clips over the length limit.
                photoAdapter!!.addItem(videoPath)
                updateImages()
            }
        // selected documents
        }else if (requestCode == 17){
            if(data != null){
                val documents = data.getParcelableArrayListExtra<VoFile>("KEY_SELECT_FILE")
                // The returned list replaces the earlier documents instead of being merged with
                // them, because the document picker is opened with the current files.
                this.files = documents
                addAttachs(files)
            }
        // returned from document download
        }else if(requestCode == 36){
            // Returning from the document download screen started by a file tap; the adapter
            // rechecks download state.
            filesAdapter!!.checkDownload()
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the PermissionsDispatcher handler, which runs the granted action or
        // the denied or never-ask callbacks.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * 从项目内容选择文件
     */
    private fun moveToSelectDocument() {
        // Opens the document picker with the current files, so items that are already attached can
        // be shown as chosen.
        AssociateLoader.getInstance().operation(this, AssociateDocumentOperation(files))
                .associate()
    }

    /**
     * 添加附件
     */
    private fun addAttachs(documents: List<VoFile>) {
        filesAdapter!!.let {
            // The selection replaces the list, so the adapter shows exactly the selected files.
            it.setObjectList(documents)
        }
        updateAttachs()

    }

    /**
     * 刷新附件
     */
    private fun updateAttachs() {
        // The file list is hidden when there is no adapter or it holds no items, and shown
        // otherwise.
        if(filesAdapter == null || filesAdapter!!.itemCount == 0){
            findViewById<RecyclerView>(R.id.topic_response_rv_files)!!.visibility = View.GONE
        }else{
            findViewById<RecyclerView>(R.id.topic_response_rv_files)!!.visibility = View.VISIBLE
        }
    }

    /**
     * 从通讯录选择人员
     */
    private fun moveToSelectPeople() {
        // Opens the multi-user selector with request code 35 and passes the current selection as
        // JSON so it can be shown pre-checked.
        ARouter.getInstance().
                build("/user/select").
                withInt("user_select_type", 1).
                withString("user_select_list", getSelectedPeople()).
                withBoolean("user_select_single", false).
                navigation(this, 35)
    }

    /**
     * 获取已经选择的人员
     */
    private fun getSelectedPeople(): String {
        // The check is on voSelected, but the JSON is built from voUsers, the nodes the ids came
        // from; with nothing chosen an empty string is sent.
        return if(!voSelected.isNullOrEmpty()){
            val nodeStr = JsonSerializer.getInstance().serialize(voUsers)
            nodeStr
        }else{
            ""
        }
    }

    override fun responseSucceed() {
        // Posts TopicResponseChangeEvent so subscribers can refresh, then closes the screen.
        showShort(R.string.base_replay_success)
        EventBus.getDefault().post(TopicResponseChangeEvent())
        finish()
    }

    override fun responseFailed() {
        showShort(R.string.base_replay_fail)
    }


    @NeedsPermission
    fun moveToSelectPicture(){
        // Stops with an error hint when the adapter reports no room left. While remainVideo is
        // true the picker offers images and videos together; otherwise it offers images only. The
        // picker allows up to the remaining count.
        val remainNum = photoAdapter!!.remain
        var type = ImageSelectorOption.MediaType.OFIMAGE
        var single = true
        if(remainNum <= 0){
            showError(R.string.topic_text_over_image_hint)
            return
        }
        if(photoAdapter!!.remainVideo()){
            type = ImageSelectorOption.MediaType.OFAll
            single  = false
        }
        YZImageSelector
                .getInstance()
                .selectImage(ImageSelectorOption()
                        .from(this)
                        .choose(type)
                        .showSingleMediaType(single)
                        .countable(false)
                        .max(remainNum)
                        .singleVideo(true)
                        .forResult(object : ImageSelectCallBack {
                                    override fun getPaths(paths: MutableList<String>?, isOrigin: Boolean) {
                                        if(paths != null ){
                                            // One picked item gets individual handling: an image
                                            // goes to the editor (code 3333), and a video is
                                            // either trimmed first or added directly.
                                            if (paths.size == 1) {
                                                val path = paths[0]
                                                if (DocumentUtils.isImage(YZTextUtils.getSuffix(path))) {
                                                    val intent = ImageEditActivity.getCallingIntent(this@TopicResponseActivity, paths[0], YZCommonConstants.getImageFile(), isOrigin)
                                                    startActivityForResult(intent, 3333)
                                                } else {
                                                    // videos longer than 20 seconds are trimmed first
                                                    if ((YZFileUtils.getMediaDuration(path) / 1000) > 20) {
                                                        var intent =  VideoEditActivity.getCallingIntent(context(),path)
                                                        startActivityForResult(intent, 20)
                                                    }else{
                                                        photoAdapter!!.addItem(path)
                                                        updateImages()
                                                    }
                                                }
                                            }else if(paths.size > 0){
                                                photoAdapter!!.addItems(paths)
                                                updateImages()
                                            }
                                        }
                                    }
                                })
                )
    }

    @NeedsPermission
    fun moveToSelectPhoto(){
        // Uses the same room check as the picker. The camera can record video only while
        // remainVideo is true; otherwise it takes photos only, and both cases return through code
        // 19.
        if(photoAdapter!!.remain <= 0){
            showError(R.string.topic_text_over_image_hint)
            return
        }
        if(photoAdapter!!.remainVideo()){
            startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), 19)
        }else{
            startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), 19)
        }
    }

    @OnShowRationale()
    fun showRationaleForCamera(request: PermissionRequest){
        // Explains why the camera is needed; proceeding continues the pending request, and
        // cancelling drops it.
        showAlert(R.string.ui_attention, R.string.common_permission_camera_need,
                YZDialogBuilder.OnPositiveClickListener {  request.proceed() }, YZDialogBuilder.OnNegativeClickListener { request.cancel() })
    }
    @OnPermissionDenied()
    fun showDeniedForCamera(){
        showShort(R.string.common_permission_camera_denied)
    }
    @OnNeverAskAgain()
    fun showNeverAskForCamera(){
        // A permanent camera denial only shows a toast, while a permanent recording denial offers
        // to open the settings.
        showShort(R.string.common_permission_camera_denied)
    }
    @NeedsPermission
    fun showRecodeDialog(){
        // Reached only through showRecodeDialogWithPermissionCheck, once the recording permission
        // is granted.
        findViewById<YZRecordLayout>(R.id.topic_response_rl_record).showRecordDialog()
    }

    @OnShowRationale
    fun showRationaleForRecord(request: PermissionRequest){
        showAlert(R.string.base_permission_title, R.string.base_permission_record_rationale,
                YZDialogBuilder.OnPositiveClickListener{request.proceed()}, YZDialogBuilder.OnNegativeClickListener { request.cancel() })
    }

    @OnPermissionDenied
    fun showDeniedForRecord(){
        showShort(R.string.base_permission_record_denied)
    }
    @OnNeverAskAgain
    fun showNeverAskForRecord(){
        // The positive button sends the user to the app settings to grant recording.
        showAlert(R.string.base_permission_title, R.string.base_permission_record_never_ask_again,
                YZDialogBuilder.OnPositiveClickListener{YZPermissionUtils.moveToSetting(context())})
    }

    /*---控件操作---*/

    /**
     * 已选择人员
     */
    private fun showSelectedUsers(voUsers: List<VoSelectNode>?) {
        // The names label is shown only for a non-empty selection and hidden otherwise, including
        // for null.
        if (!voUsers.isNullOrEmpty()) {
            findViewById<YZLabelUserName>(R.id.topic_response_topic_users).visibility = View.VISIBLE
            findViewById<YZLabelUserName>(R.id.topic_response_topic_users).setNames(VoSelectNode.getNodeListNames(voUsers))
        } else {
            findViewById<YZLabelUserName>(R.id.topic_response_topic_users).visibility = View.GONE
        }
    }

    private fun updateImages() {
        // Runs after every media addition so the picture grid becomes visible, and sets the
        // adapter's add flag to false.
        findViewById<RecyclerView>(R.id.topic_response_rv_picture).visibility = View.VISIBLE
        photoAdapter!!.setShowAdd(false)
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the record layout so it can handle a recording or playback that
        // is under way.
        findViewById<YZRecordLayout>(R.id.topic_response_rl_record).onActivityPause()
    }

}
