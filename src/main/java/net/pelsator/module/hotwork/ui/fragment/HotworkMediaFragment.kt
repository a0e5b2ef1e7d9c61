/*
 * Shows a five-column grid of photos and videos and lets the user add, preview and delete them.
 * The host must call setDatas and setEdit before the view is created, because initAdapter reads
 * both only once, in onViewCreated; getLocalMedia later reads the adapter's items back as VoMedia.
 * Adding starts with a permission check and then a dialog that offers the camera or the media
 * picker. Picked images may pass through the image editor and long videos through the video
 * editor, and each result returns through onActivityResult into the adapter. After each add or
 * delete, updateImages passes the adapter's paths to mediaCallback when one is set.
 */
package net.pelsator.module.hotwork.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.constant.YZCommonConstants
import net.pelsator.lib.common.util.DocumentUtils
import net.pelsator.lib.common.util.YZFileUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.YZEditPhotoAdapter
import net.pelsator.lib.ui.yzcamera.view.YZCameraView
import net.pelsator.lib.yzcomponet.imageedit.ImageEditActivity
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectCallBack
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption
import net.pelsator.lib.yzcomponet.imageselect.YZImageSelector
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.media.MediaCallback
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.baseService.ui.video.CameraActivity
import net.pelsator.module.baseService.ui.video.VideoEditActivity
import net.pelsator.module.baseService.utils.ImageSelectCallBacks
import net.pelsator.module.baseService.utils.SelectMediaType
import net.pelsator.module.baseService.utils.YZImageSelectUtil
import net.pelsator.module.hotwork.R
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher annotation; the matching check and result routing are extensions on this
 * class in HotworkMediaFragmentPermissionsDispatcher.kt.
 */
@RuntimePermissions
class HotworkMediaFragment : BaseFragment<IBasePresenter<IBaseView>>() {
    /**
     * No presenter: every action is handled inside the fragment itself.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Request code for CameraActivity; onActivityResult reads the shot's file from the "path"
     * extra under this code.
     */
    internal val REQUEST_SHOOT = 152
    internal var photoAdapter: YZEditPhotoAdapter? = null
    /**
     * Receives the adapter's paths after every change; nothing is sent while it is null.
     */
    private var mediaCallback: MediaCallback? = null

    /**
     * Initial media from setDatas, copied into the adapter once in initAdapter; a later setDatas
     * call does not reach an adapter that already exists.
     */
    private var mediaList: List<VoMedia>? = null

    /**
     * Turns on the add tile and item editing in the adapter; like mediaList it is read only in
     * initAdapter, so setEdit must come before onViewCreated.
     */
    private var edit: Boolean = false

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!,container, R.layout.hotwork_fragment_media)
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initView()
    }

    private fun initAdapter(){
        photoAdapter = YZEditPhotoAdapter(context())
        photoAdapter!!.setAddInFirst(false)
        photoAdapter!!.setShowAdd(edit)
        photoAdapter!!.setEdit(edit)
        photoAdapter!!.setSelectType(ImageSelectorOption.MediaType.OFAll.ordinal)
        photoAdapter!!.setNeedJust(false)
        // A null or empty list skips setObjectList, so the adapter starts with no media.
        if (mediaList != null && mediaList!!.isNotEmpty()) {
            photoAdapter!!.setObjectList(mediaList!!.toList())
        }
        photoAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> {
            override fun onItemClick(item: PictureShowItem, position: Int) {
                // The item type picks the action: "add" starts the permission check, "image" opens
                // the image preview, "video" opens the video preview, and any other type does
                // nothing.
                if (item.type == "add") {
                    moveToSelectPhotoWithPermissionCheck()

                } else if (item.type == "image") {
                    // typeKey 0 marks local files and 1 network files; all paths are sent along
                    // with the tapped position as indexKey.
                    when {
                        item.tag == "LOCAL" -> {
                            ARouter.getInstance().build("/base/image_preview").withInt("typeKey", 0).withStringArrayList("imagesKey", photoAdapter!!.paths as ArrayList<String>).withInt("indexKey", position).navigation()

                        }
                        item.tag == "NET" -> {
                            ARouter.getInstance().build("/base/image_preview").withInt("typeKey", 1).withStringArrayList("imagesKey", photoAdapter!!.paths as ArrayList<String>).withInt("indexKey", position).navigation()
                        }
                    }
                } else if (item.type == "video") {
                    // Passes true for LOCAL and false for NET; any other tag is ignored.
                    if (item.tag == "LOCAL") {
                        MediaNavigationUtils.moveToVideoPreview(activity,item .path, true)
                    } else if (item.tag == "NET") {
                        MediaNavigationUtils.moveToVideoPreview(activity,item .path, false)
                    }

                }
            }
        })

        // After a delete, reports the shorter path list to mediaCallback.
        photoAdapter!!.setDelClickListener(object : YZEditPhotoAdapter.PicDelClickListener {
            override fun onDel(item: PictureShowItem) {
                updateImages()
            }
        })
    }

    private fun initView() {
        // Five columns; the ratio of items to columns drives the height rule in onMeasure.
        view!!.findViewById<RecyclerView>(R.id.hotwork_rv_media).layoutManager = object : GridLayoutManager(context(), 5) {
            // With 5 columns, 6 items give 6 / 5 = 1.2 > 1 and take the fixed-height branch, while
            // 5 items give 1.0 and measure normally.
            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
                // More than one row of items: fix the height to two rows
                if (photoAdapter!!.pathsSize.toFloat() / spanCount > 1) {
                    val scrollChild = getChildAt(0)
                    if (scrollChild != null) {
                        // Two rows, each the first child's height plus 10dp: a 60px child with
                        // 10dp = 30px gives (60 + 30) * 2 = 180px; the width comes straight from
                        // widthSpec.
                        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), ((scrollChild.height + YZMeasureUtils.dp2px(context(), 10f)) * 2).toInt())

                    }
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }
            }

            // The grid never scrolls itself, so what shows is bounded by the height set in
            // onMeasure.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view!!.findViewById<RecyclerView>(R.id.hotwork_rv_media).adapter = photoAdapter
    }


    /**
     * Reached only through the permission check in the dispatcher; the dialog reports the chosen
     * option as a resource string key.
     */
    @NeedsPermission
    fun moveToSelectPhoto() {
        YZImageSelectUtil.alertSelectMediaDialog(this, object : ImageSelectCallBacks {
            override fun onImageSelect(key: String) {
                if (key == resources.getString(SelectMediaType.TYPE_TAKE_SHOOT.value)) {
                    // Camera option: records with BUTTON_STATE_BOTH and returns through
                    // onActivityResult under REQUEST_SHOOT.
                    startActivityForResult(CameraActivity.getCallingIntent(context(), YZCameraView.BUTTON_STATE_BOTH), REQUEST_SHOOT)
                } else if (key == resources.getString(SelectMediaType.TYPE_SELECT_MEDIA.value)) {
                    // remain bounds how many more items the picker may return; at zero or below
                    // the picker is not opened at all.
                    val max = photoAdapter!!.remain
                    if (max <= 0) {
                        return
                    }
                    val type = ImageSelectorOption.MediaType.OFAll
                    // The picker accepts all media types, allows at most one video and limits the
                    // count to max.
                    YZImageSelector.getInstance().selectImage(ImageSelectorOption()
                            .from(activity)
                            .choose(type)
                            .showSingleMediaType(false)
                            .countable(false)
                            .max(max).singleVideo(true).forResult(object : ImageSelectCallBack {

                        override fun getPaths(list: List<String>?, compress: Boolean) {
                            if (list != null) {
                                // A single pick is routed by its suffix, with images and videos
                                // handled separately; two or more picks are added together as they
                                // are.
                                if (list.size == 1) {
                                    val filePath = list[0]
                                    val fileSuffix = YZTextUtils.getSuffix(filePath)
                                    if (DocumentUtils.isImage(fileSuffix)) {
                                        // With compress set the image goes straight in; otherwise
                                        // ImageEditActivity opens, and its result returns under
                                        // 3333 with the edited path and compress flag.
                                        if (compress) {
                                            photoAdapter!!.addItem(filePath, compress)
                                        } else {
                                            val intent = ImageEditActivity.getCallingIntent(context(), list[0], YZCommonConstants.getImageFile(), compress)
                                            startActivityForResult(intent, 3333)
                                        }
                                    } else {
                                        // Videos longer than 20 seconds are sent to the editor first
                                        val duration = YZFileUtils.getMediaDuration(filePath) / 1000
                                        // The duration is in ms before the division: 25000 ms
                                        // gives 25 and opens VideoEditActivity under request 38,
                                        // while 20000 ms gives 20 and the video is added directly.
                                        if (duration > 20) {
                                            startActivityForResult(VideoEditActivity.getCallingIntent(context(), filePath), 38)
                                        } else {
                                            // A short video replaces every item already in the
                                            // adapter rather than being appended.
                                            photoAdapter!!.clearData()
                                            photoAdapter!!.addItem(filePath)
                                            updateImages()
                                        }
                                    }
                                } else if (list.size > 0) {
                                    // Several picks are added in one call, with the same compress
                                    // flag and no editing.
                                    photoAdapter!!.addItems(list, compress)
                                }
                                updateImages()
                            }
                        }
                    }))
                }
            }

        })
    }

    /**
     * Sends the adapter's current paths to mediaCallback and does nothing if either is still null.
     */
    internal fun updateImages() {
        if (mediaCallback != null && photoAdapter != null) {
            mediaCallback!!.onResult(photoAdapter!!.paths)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK || intent != null) {
            // Each request code reads its own extras: 3333 the edited image path and compress
            // flag, REQUEST_SHOOT and 38 the "path" extra; every branch needs a non-null intent
            // and ends with updateImages.
            if (requestCode == 3333) {
                if (intent != null) {
                    val path = intent.getStringExtra("IMAGE_EDIT_RESULT_PICPATH")
                    val isCompress = intent.getBooleanExtra("IMAGE_EDIT_COMPRESS", false)
                    if (!TextUtils.isEmpty(path)) {
                        photoAdapter!!.addItem(path, isCompress)
                        updateImages()
                    }
                }
            } else if (requestCode == REQUEST_SHOOT) {
                if (intent != null) {
                    val path = intent.getStringExtra("path")
                    photoAdapter!!.addItem(path)
                    updateImages()
                }
            } else if (requestCode == 38) {
                if (intent != null) {
                    val path = intent.getStringExtra("path")
                    photoAdapter!!.addItem(path)
                    updateImages()
                }
            }
        }
    }

    /**
     * Returns an empty list before onViewCreated has built the adapter; after that, every image
     * and video item is converted with VoMedia.fromItems.
     */
    fun getLocalMedia(): List<VoMedia> {
        return if (photoAdapter == null) {
            Collections.emptyList()
        } else VoMedia.fromItems(photoAdapter!!.allImageAndVideos)!!
    }

    /**
     * Stores a copy of the list, which takes effect only if this is called before the view is
     * created.
     */
    fun setDatas(list: List<VoMedia>) {
        mediaList = list.toMutableList()
    }

    fun setEdit(edit: Boolean) {
        this.edit = edit
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the two-argument extension, which opens the media dialog when every
        // permission was granted.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
