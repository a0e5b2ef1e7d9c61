/*
 * Hosts a grid where the user picks, shoots, edits and previews images and videos for an
 * associated item, up to a maximum count. The arguments set the allowed media type, the limit and
 * whether the title shows. View setup copies these into a YZEditPhotoAdapter and the label layout.
 * Tapping the add tile passes a camera and storage permission check, then a dialog that chooses
 * between camera and gallery. Results come back through onActivityResult, keyed by request code,
 * and are added to the adapter. After changes, updateImages syncs the label counts and notifies
 * the listener, and the getters read the chosen media back out of the adapter.
 */
package net.pelsator.lib.associate.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import net.pelsator.lib.associate.R
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.ui.YZLabelImageSelectedLayout
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.ui.video.VideoEditActivity
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType
import net.pelsator.module.baseService.utils.YZImageSelectUtil

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * 关联添加图片和视频
 */
@RuntimePermissions
class AssociateAddMediaFragment : BaseFragment<IBasePresenter<IBaseView>>() {

    /**
     * 设置附件数量
     */
    private var max = 9
    private var medias: List<VoMedia>? = null
    /**
     * 选择具体类型 [ImageSelectorOption.MediaType]
     */
    var type: Int = ImageSelectorOption.MediaType.OFAll.ordinal
    /**
     * Created in onViewCreated and null before it. The getters handle that by returning empty
     * results, but setDatas and updateImages need the view to exist already.
     */
    var photoAdapter: YZEditPhotoAdapter? = null
    private var must: Boolean = false
    /**
     * Defaults to true; only the boolean factory overrides it.
     */
    private var showTitle = true
    private var callBacks: OnMediaSelectCallBacks? = null
    /**
     * Request code for CameraActivity results. The image editor uses 3333 and the video editor
     * uses 38.
     */
    val REQUEST_SHOOT = 19

    companion object {

        /**
         * 照片添加
         *
         * @param entity 照片或视频
         */
        fun newInstance(entity: Int, max: Int): AssociateAddMediaFragment {

            // entity is stored as the MediaType ordinal that initIntent reads into type. For
            // example, passing MediaType.OFVIDEO.ordinal makes type OFVIDEO and makes the title
            // the common_video string.
            val fragment = AssociateAddMediaFragment()
            val bundle = Bundle()
            bundle.putInt("MODEL_CREATE_ASSOCIATE_ENTITY", entity)
            bundle.putInt("MODEL_CREATE_ASSOCIATE_MAX", max)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * @param showLabelTitle 是否在关联内容中显示标题
         */
        fun newInstance(showLabelTitle: Boolean): AssociateAddMediaFragment {
            // Only the title flag is stored, so initIntent falls back to OFAll for type and 9 for
            // max.
            val fragment = AssociateAddMediaFragment()
            val bundle = Bundle()
            bundle.putBoolean("ASSOCIATE_MEDIA_SHOW_LABEL_TITLE", showLabelTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return createView(inflater!!, container!!, R.layout.associate_fragment_media)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and label are configured from type, max, must and showTitle, so these must
        // already hold their final values here.
        initRecyclerView()
        initTtitle()
    }

    private fun initTtitle() {
        var resId = R.string.base_image_video
        // Maps the type ordinal to the label title; any ordinal not listed keeps the combined
        // image-and-video string.
        if (type == ImageSelectorOption.MediaType.OFAll.ordinal) {
            resId = R.string.base_image_video
        } else if (type == ImageSelectorOption.MediaType.OFIMAGE.ordinal) {
            resId = R.string.common_image
        } else if (type == ImageSelectorOption.MediaType.OFVIDEO.ordinal) {
            resId = R.string.common_video
        }
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setTitle(resources.getString(resId))
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    override fun initIntent() {
        if (arguments != null) {
            // These defaults match the field initialisers, so a missing key leaves type as OFAll
            // and max as 9.
            type = arguments.getInt("MODEL_CREATE_ASSOCIATE_ENTITY", ImageSelectorOption.MediaType.OFAll.ordinal)
            max = arguments.getInt("MODEL_CREATE_ASSOCIATE_MAX", 9)
            medias = arguments.getParcelableArrayList("ASSOCIATE_MEDIA_MAX_LIST")
            showTitle = arguments.getBoolean("ASSOCIATE_MEDIA_SHOW_LABEL_TITLE", true)
        }
    }

    private fun initRecyclerView() {

        photoAdapter = YZEditPhotoAdapter(context())
        // The add tile starts first in the grid; setDatas switches this off when existing media
        // are loaded.
        photoAdapter?.setAddInFirst(true)
        photoAdapter?.setShowAdd(true)
        photoAdapter?.setEdit(true)
        photoAdapter?.setSelectType(type)
        photoAdapter?.setMaxSize(max)

        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).showMust(must)
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setShowTitle(showTitle)
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setMaxNum(max)
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setAdapter(photoAdapter)
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setLayoutManager(GridLayoutManager(context(), 3))
        photoAdapter?.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> {
            override fun onItemClick(obj: PictureShowItem, position: Int) {
                // The item's type string decides the action: the add tile opens the
                // permission-checked source dialog, an image opens the editor with its position,
                // and a video opens preview.
                if ("add" == obj.type) {
                    // PermissionsDispatcher generates this from the @NeedsPermission method. It
                    // runs moveToSelectPhoto once camera and storage are granted, and otherwise
                    // goes to the rationale or never-ask handlers.
                    moveToSelectPhotoWithPermissionCheck()
                } else if ("image" == obj.type) {
                    // onActivityResult treats a returned SELECT_PIC_POSITION other than -1 as a
                    // replacement of the item at that position.
                    startActivityForResult(ImageEditActivity.getCallingIntent(context(), obj.path, YZCommonConstants.getImageFile(), position),
                            3333)
                } else if ("video" == obj.type) {
                    MediaNavigationUtils.moveToVideoPreview(activity, obj.path, true)
                }
            }
        })
        photoAdapter?.setDelClickListener(object : YZEditPhotoAdapter.PicDelClickListener {
            override fun onDel(obj: PictureShowItem) {
                // A deletion lowers the selected count, so the label and the listener are
                // refreshed.
                updateImages()
            }
        })
    }

    /**
     * Pushes the adapter's limit and current count into the label, then tells the listener. The
     * add and delete paths call this; replacing an edited image does not, since the count stays
     * the same.
     */
    fun updateImages() {
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setMaxNum(photoAdapter!!.maxSize)
        view.findViewById<YZLabelImageSelectedLayout>(R.id.associate_label_image_create).setSelectNum(photoAdapter!!.pathsSize)
        if (callBacks != null) {
            callBacks?.selectChange()
        }
    }

    @NeedsPermission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun moveToSelectPhoto() {
        YZImageSelectUtil.alertSelectMediaDialog(this, object : ImageSelectCallBacks {
            override fun onImageSelect(type: String) {
                // The dialog reports the chosen option as its display text, so that text is
                // compared with the resource string of each SelectMediaType.
                if (type == resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)) {
                    // Recording is offered only while the adapter still allows a video and the
                    // fragment is not limited to images; otherwise the camera can only take
                    // photos.
                    if (photoAdapter!!.remainVideo() && photoAdapter!!.selectType != ImageSelectorOption.MediaType.OFIMAGE.ordinal) {
                        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), REQUEST_SHOOT)
                    } else {
                        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), REQUEST_SHOOT)
                    }
                } else if (type == resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)) {
                    // The gallery limit is whatever room the adapter has left; with no room, the
                    // picker is never opened.
                    var maxNum = photoAdapter!!.remain
                    if (maxNum <= 0) {
                        return
                    }
                    val select = ImageSelectorOption.MediaType.values()[this@AssociateAddMediaFragment.type]
                    var selectType = ImageSelectorOption.MediaType.OFIMAGE
                    var showSingleMediaType = true
                    // Mixed image-and-video browsing is enabled under the same condition as
                    // recording; otherwise the picker shows images only.
                    if (photoAdapter!!.remainVideo() && photoAdapter!!.selectType != ImageSelectorOption.MediaType.OFIMAGE.ordinal) {
                        selectType = ImageSelectorOption.MediaType.OFAll
                        showSingleMediaType = false
                    }
                    YZImageSelector.getInstance().selectImage(ImageSelectorOption()
                            .from(activity)
                            .choose(selectType)
                            .showSingleMediaType(showSingleMediaType)
                            .countable(false)
                            .max(maxNum)
                            .singleVideo(true)
                            .forResult(object : ImageSelectCallBack {
                                override fun getPaths(pathList: List<String>?, isOriginalImage: Boolean) {
                                    if (pathList != null) {
                                        // A single pick may go through an editor first; several
                                        // picks are added as they are.
                                        if (pathList.size == 1) {
                                            var path = pathList[0]
                                            val format = YZTextUtils.getSuffix(path)
                                            if (DocumentUtils.isImage(format)) {
                                                // Images flagged as original are added untouched.
                                                // Others go to the editor with no position, so the
                                                // 3333 result is appended as a new item.
                                                if (isOriginalImage) {
                                                    photoAdapter!!.addItem(path, isOriginalImage)
                                                } else {
                                                    startActivityForResult(ImageEditActivity.getCallingIntent(context(), pathList[0], YZCommonConstants.getImageFile(), isOriginalImage), 3333)
                                                }
                                            } else {
                                                val duration = YZFileUtils.getMediaDuration(path)
                                                // 超过 20 秒的视频先进入剪辑
                                                if (duration / 1000 > 20) {
                                                    startActivityForResult(VideoEditActivity.getCallingIntent(context(), path), 38)
                                                } else {
                                                    photoAdapter!!.addItem(path)
                                                    updateImages()
                                                }
                                            }
                                        } else if (pathList.size > 0) {
                                            photoAdapter!!.addItems(pathList, isOriginalImage)
                                        }
                                        // Runs for any non-null list, even an empty one, so the
                                        // listener is notified even when nothing was added.
                                        updateImages()
                                    }
                                }
                            }))
                } else {
                    // This remaining option also opens the camera, but here only the adapter's
                    // video allowance decides whether recording is offered.
                    if (photoAdapter!!.remainVideo()) {
                        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), REQUEST_SHOOT)
                    } else {
                        startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_ONLY_CAPTURE), REQUEST_SHOOT)
                    }
                }
            }
        })
    }

    @OnShowRationale(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForCamera(request: PermissionRequest) {
        // The listener classes forward proceed and cancel to the PermissionsDispatcher request,
        // which resumes or abandons the permission flow.
        YZDialogBuilder.create(context)
                .withContent("照相机权限已被禁止, 需要手动开启")
                .withTitle("权限申请")
                .withPositive(R.string.ui_sure, RationaleProceedClickListener(request))
                .withNegative(R.string.ui_cancel, RationaleCancelClickListener(request))
                .buildAlert().show()
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        // The permission can no longer be requested from the app, so the positive button opens
        // settings; the negative button has no listener.
        YZDialogBuilder.create(context())
                .withContent("您已选择拒绝, 相机权限不能被动态申请, 只能手动开启")
                .withTitle("权限申请")
                .withPositive(R.string.ui_sure, NeverAskForCameraClickListener(this))
                .withNegative(R.string.ui_cancel, null)
                .buildAlert().show()
    }

    /**
     * Each getter returns an empty result before the view has created the adapter.
     */
    fun getImagePaths(): List<String> {
        if (photoAdapter == null) {
            return emptyList()
        }
        return photoAdapter!!.imageLocalPaths
    }

    fun getImagesNetMeida(): List<VoMedia> {
        if (photoAdapter == null) {
            return emptyList()
        }
        // The cast assumes that every element of the adapter's list is a VoMedia.
        return photoAdapter!!.imagesNetMeidas as MutableList<VoMedia>
    }

    fun getImagesLocalMedia(): List<VoMedia> {
        if (photoAdapter == null) {
            return emptyList()
        }
        return VoMedia.fromItems(photoAdapter!!.imageLocalMedias)!!

    }

    fun getVideoPath(): String? {
        if (photoAdapter != null && !photoAdapter!!.videoPaths.isEmpty()) {
            return photoAdapter!!.videoPaths.get(0)
        }
        // With no adapter or no video, this returns an empty string rather than null.
        return ""
    }

    fun getVideoMedia(): VoMedia? {
        // Emptiness is checked on videoPaths but the item is taken from videoMedias, so both lists
        // are expected to fill together.
        if (photoAdapter != null && !photoAdapter!!.videoPaths.isEmpty()) {
            return VoMedia.fromItem(photoAdapter!!.videoMedias.get(0) as PictureShowItem)
        }

        return null
    }

    fun getVideoPaths(): List<String> {
        if (photoAdapter == null) {
            return emptyList()
        }
        return photoAdapter!!.videoPaths
    }

    /**
     * 是否既没有图片也没有视频
     */
    fun isMediaEmpty(): Boolean {
        // Also true before the view exists, since both getters then return empty lists.
        return getImagePaths().isEmpty() && getVideoPaths().isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns only when the result is not OK and there is no data; a result that is not OK but
        // still carries data is processed below.
        if (resultCode != Activity.RESULT_OK && data == null) {
            return
        }
        if (requestCode == 3333) {
            if (data != null) {
                val imagePath = data.getStringExtra("IMAGE_EDIT_RESULT_PICPATH")
                val position = data.getIntExtra("SELECT_PIC_POSITION", -1)
                val isOriginalImage = data.getBooleanExtra("IMAGE_EDIT_COMPRESS", false)
                if (!TextUtils.isEmpty(imagePath)) {
                    // -1 means the editor was opened from the picker without a position, so the
                    // image is appended. Any other value replaces the item at that position.
                    if (position == -1) {
                        photoAdapter!!.addItem(imagePath, isOriginalImage)
                        updateImages()
                    } else {
                        if (photoAdapter != null) {
                            photoAdapter?.changeItem(position, imagePath)
                        }

                    }
                }
            }
        } else if (requestCode == REQUEST_SHOOT) {
            if (data != null) {
                // Camera and video-editor results both return the file under the path extra, and
                // it is appended to the grid.
                val path = data.getStringExtra("path")
                photoAdapter!!.addItem(path)
                updateImages()
            }
        } else if (requestCode == 38) {
            if (data != null) {
                val path = data.getStringExtra("path")
                photoAdapter!!.addItem(path)
                updateImages()
            }
        }
    }

    interface OnMediaSelectCallBacks {
        fun selectChange()
    }

    fun setDatas(medias: List<VoMedia>?) {
        // Loads existing media for editing. A null list is ignored, and the adapter must already
        // exist, so call this after the view is created. The add tile is moved out of first place.
        if (medias != null) {
            photoAdapter!!.setEdit(true)
            photoAdapter!!.setAddInFirst(false)
            photoAdapter!!.setObjectList(medias)
            updateImages()
        }
    }

    fun setOnMediaSelectCallBacks(callBacks: OnMediaSelectCallBacks) {
        this.callBacks = callBacks
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the handler that PermissionsDispatcher generates, so the annotated granted,
        // rationale or never-ask methods above run.
        onRequestPermissionsResult(requestCode, grantResults)

    }

    /**
     * The flag is read only during view setup, so this takes effect only if called before
     * onViewCreated.
     */
    fun showMust(must: Boolean) {
        this.must = must
    }
}
