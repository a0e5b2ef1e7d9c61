/*
 * Shows one inspection record on a detail page and sends the user on to edit, close, rectify or
 * verify screens. The launch intent supplies the title, id and category. The id goes to
 * InspectDetailPresenter, which loads the record and reports back through showLoading/hideLoading,
 * renderDetail, updateOperationMenu, preview and closeView. renderDetail fills the header,
 * content, files, media, linked models and paths sections. Subclasses supply the title and content
 * strings, the paths adapter and the edit and close actions. An EventBus subscription, live from
 * onCreate to onDestroy, reloads the record whenever an InspectStateChangeEvent is posted.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.inspect_activity_inspect_detail.*

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.contract.IInspectContract.IInspectView.OperationEnum
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.model.entity.VoInspectDetail
import net.pelsator.module.inspect.presenter.InspectDetailPresenter
import net.pelsator.module.inspect.ui.activity.InspectPreviewActivity
import net.pelsator.module.inspect.ui.activity.RectifyReasonHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.RectifyRejectedHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.VerifyPassHandleInspectActivity
import net.pelsator.module.inspect.ui.activity.VerifyRejectedHandleInspectActivity
import net.pelsator.module.inspect.ui.adapter.BaseInspectPathsAdapter
import net.pelsator.module.inspect.ui.adapter.InspectFilesAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInspectDetailActivity : BaseActivity<InspectDetailPresenter>(), IInspectContract.IInspectView {

    /**
     * Chooses which paths list is shown: true shows detail.paths, false shows detail.currentPaths.
     * The flag survives reloads, so showPaths keeps the user's choice after a refresh.
     */
    private var showHistories: Boolean = false
    private var fileAdapter: InspectFilesAdapter? = null
    /**
     * Holds the record from the latest renderDetail call and stays null until then. updatePaths
     * returns early while it is null, and the action click handlers read it.
     */
    private var detail: VoInspectDetail? = null
    private var inspectId: String? = null
    /**
     * Read from the "INSPECT_TITLE" extra, or empty if that extra is absent. It is used in the
     * header and passed to the subclass title, content and paths-adapter hooks.
     */
    protected var name: String = ""
        private set
    /**
     * Read from the "KEK_SHEET_CATEGORY" extra. This class never reads it; it is exposed for
     * subclasses.
     */
    protected var category: String = ""
        private set
    /**
     * Assigned by the subclass inside initPathsAdapter. initView attaches it to the paths list
     * right after that call, and hideHistories/showHistories use it with !!.
     */
    protected var pathsAdapter: BaseInspectPathsAdapter? = null
        get() = field
    private var modelAdapter: ModelAssociateShowAdapter? = null

    /**
     * Called by the edit button with the id read from the intent.
     */
    protected abstract fun moveToCreate(inspectId: String?)

    /**
     * Called by the close button. A subclass can call closeInspect from here to ask the presenter
     * to close the record.
     */
    protected abstract fun onInspectClose()

    protected abstract fun getTitleRes(name: String): String

    protected abstract fun getContentRes(name: String): String

    /**
     * Must assign pathsAdapter before returning.
     */
    protected abstract fun initPathsAdapter(name: String)


    override fun createPresenter(): InspectDetailPresenter {
        return InspectDetailPresenter()
    }

    /**
     * Order matters here. The EventBus is registered before the first load. initView creates the
     * paths and file adapters before initData asks the presenter for the record that renderDetail
     * will draw into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        createView(R.layout.inspect_activity_inspect_detail, getTitleRes(name), true)
        lightStatusBar()
        initView()
        initClickListener()
        initData()
        initAssociate()
    }

    /**
     * The linked-model list is read-only (delete mode off), and tapping an entry opens the linked
     * entity.
     */
    private fun initAssociate() {
        modelAdapter = ModelAssociateShowAdapter(context())
        modelAdapter!!.setDeleteMode(false)
        inspect_rv_detail_models.layoutManager = LinearLayoutManager(context())
        inspect_rv_detail_models.adapter = modelAdapter
        modelAdapter!!.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemRemoved() {

            }

            override fun onItemClick(link: VoLink?, position: Int) {
                AssociateEntityOperation.showAssociate(link)
            }

        })
    }

    /**
     * Each missing extra defaults to an empty string.
     */
    override fun initIntent() {
        if (intent != null) {
            name = intent.extras.getString("INSPECT_TITLE", "")
            inspectId = intent.extras.getString("inspectId", "")
            category = intent.extras.getString("KEK_SHEET_CATEGORY", "")
        }
    }

    private fun initClickListener() {
        inspect_btn_inspect_from_edit.setOnClickListener { onClickFromEdit() }
        inspect_tv_inspect_from_close.setOnClickListener { onClickFromClose() }
        inspect_btn_inspect_to_resolve.setOnClickListener { onClickToResolve() }
        inspect_tv_inspect_to_reject.setOnClickListener { onClickToReject() }
        inspect_btn_inspect_vertify_resolve.setOnClickListener { onClickVertifyResolve() }
        inspect_tv_inspect_vertify_reject.setOnClickListener { onClickVertifyReject() }
    }

    private fun initView() {
        inspect_lb_inspect_content.setTitle(getContentRes(name))
        // Tapping the content label asks the presenter for the inspection file, and the answer
        // comes back through preview.
        inspect_lb_inspect_content.setOnClickListener { presenter.getInspectFile()}
        // Pull-to-refresh reloads the record. The spinner is switched by showLoading/hideLoading.
        inspect_sw_inspect_detail.setOnRefreshListener { presenter.getInspect() }
        initPathsAdapter(name)
        inspect_rv_inspect_paths.layoutManager = LinearLayoutManager(context(),
                LinearLayoutManager.VERTICAL, false)
        inspect_rv_inspect_paths.addItemDecoration(YZRecyclerViewDivider.create())
        inspect_rv_inspect_paths.adapter = pathsAdapter
        // Tapping the paths label toggles between current paths and the full history.
        inspect_lb_inspect_paths.setOnClickListener { updatePaths() }

        fileAdapter = InspectFilesAdapter(context())
        inspect_rv_detail_file.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        inspect_rv_detail_file.adapter = fileAdapter
        fileAdapter!!.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
            override fun onItemRemoved() {
            }

            override fun onItemClick(item: VoFile?, position: Int) {
                // Null items are ignored. Request code 1 matches the branch handled in
                // onActivityResult.
                item ?: return
                DocumentDownloadUtils.moveToDocumentDownload(context(),
                        item, 1)
            }
        })
        inspect_label_image.setOnItemClick(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> {
            override fun onItemClick(item: PictureShowItem, position: Int) {
                // An image item opens a gallery over all the label's paths, starting at the tapped
                // position. A video item opens a single preview. Any other type does nothing.
                if ("image" == item.type) {
                    MediaNavigationUtils.moveToImagePreview(inspect_label_image.dataPaths as ArrayList<String>, position)
                } else if ("video" == item.type) {
                    MediaNavigationUtils.moveToVideoPreview(this@BaseInspectDetailActivity, item.path,false)
                }

            }

        })
    }

    /**
     * Does nothing before the first record has loaded, because both branches read detail.
     */
    private fun updatePaths() {
        if (detail == null) {
            return
        }
        if (showHistories) {
            hideHistories()
        } else {
            showHistories()
        }
    }

    /**
     * Switches to current paths only, and the label then offers to show the history. The whole
     * section is hidden when the list is empty.
     */
    private fun hideHistories() {
        showHistories = false
        inspect_lb_inspect_paths.setRight(getString(R.string.inspect_text_inspect_paths_show_histories))
        val currentPaths = detail!!.currentPaths
        pathsAdapter!!.setObjectList(currentPaths!!)
        if (currentPaths.isEmpty()) {
            inspect_ll_inspect_paths.visibility = View.GONE
        } else {
            inspect_ll_inspect_paths.visibility = View.VISIBLE
        }
    }

    /**
     * Switches to the full path history, and the label then offers to hide it. The section is
     * hidden when the history is empty.
     */
    private fun showHistories() {
        showHistories = true
        inspect_lb_inspect_paths.setRight(getString(R.string.inspect_text_inspect_paths_hide_histories))
        val paths = detail!!.paths
        pathsAdapter!!.setObjectList(paths!!)
        if (paths.isEmpty()) {
            inspect_ll_inspect_paths.visibility = View.GONE
        } else {
            inspect_ll_inspect_paths.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // Uses the id from the intent, which is an empty string when the extra was missing.
        presenter.setInspectId(inspectId!!)
        presenter.getInspect()
    }

    override fun showLoading() {
        inspect_sw_inspect_detail.isRefreshing = true
    }

    override fun hideLoading() {
        inspect_sw_inspect_detail.isRefreshing = false
    }

    /**
     * Stores detail first because showPaths reads the field rather than the argument. Runs on
     * every load and refresh.
     */
    override fun renderDetail(voInspect: VoInspectDetail) {
        detail = voInspect
        showHead(voInspect)
        showContent(voInspect)
        showFiles(voInspect.files)
        showMedias(voInspect.medias)
        showInspectModels(voInspect)
        showPaths()
    }

    /**
     * The image label is hidden when the list is null or empty.
     */
    private fun showMedias(medias: List<VoMedia>?) {
        if (medias != null && !medias.isEmpty()) {
            inspect_label_image.addDatas(medias)
            inspect_label_image.visibility = View.VISIBLE
        } else {
            inspect_label_image.visibility = View.GONE
        }
    }

    /**
     * When links is null or empty, only the section is hidden and the adapter keeps whatever it
     * held before.
     */
    private fun showInspectModels(detail: VoInspectDetail) {
        if (detail.links == null || detail.links!!.isEmpty()) {
            inspect_ll_detail_model.visibility = View.GONE
        } else {
            inspect_ll_detail_model.visibility = View.VISIBLE
            modelAdapter!!.setObjectList(detail.links)
        }
    }

    /**
     * Reapplies the current mode to the freshly loaded record without flipping the flag.
     */
    private fun showPaths() {
        if (showHistories) {
            showHistories()
        } else {
            hideHistories()

        }
    }

    /**
     * When there are no files, only the section is hidden; the adapter is left unchanged.
     */
    private fun showFiles(files: List<VoFile>?) {
        if (files == null || files.isEmpty()) {
            inspect_ll_inspect_files.visibility = View.GONE
        } else {
            inspect_ll_inspect_files.visibility = View.VISIBLE
            if (fileAdapter != null) {
                fileAdapter!!.setObjectList(files)
            }

        }
    }

    private fun showContent(detail: VoInspectDetail) {
        inspect_tv_inspect_name.text = detail.name
        inspect_tv_inspect_info.text = detail.info
        inspect_etv_inspect_content.setContent(detail.content)
        // VoSelectNode.getNodeListUserName builds one display string from all CC users.
        inspect_tv_inspect_cc.text = VoSelectNode.getNodeListUserName(detail.ccUsers)
        val toUser = detail.toUser
        // A null user clears the text, so a reload never leaves an earlier name on screen.
        if (toUser != null) {
            inspect_tv_inspect_to.text = toUser.name
        } else {
            inspect_tv_inspect_to.text = null
        }
        inspect_tv_inspect_to_unit.text = detail.unitName
        val yzUser = detail.yzUser
        if (yzUser != null) {
            inspect_tv_inspect_yz.text = yzUser.name
        } else {
            inspect_tv_inspect_yz.text = null
        }
    }

    private fun showHead(detail: VoInspectDetail) {
        // The format string from resources is filled with the intent title and the record number.
        inspect_tv_inspect_title.text = String.format(context().getString(R.string.inspect_text_inspect_num_format), name, detail.number)
        // Avatar, user name and check date are set only when fromUser exists; otherwise the
        // previous values stay.
        detail.fromUser?.let {
            YZImageLoader.loadAvatar(it.avatar, inspect_iv_user_avator)
            inspect_tv_user_name.text = it.name
            inspect_tv_inspect_date.text = YZDateUtils.formatGMTCustomTime(context(), detail.checkTime)
        }
    }

    /**
     * Shows exactly one action bar: DEAL shows the handler bar, EDIT the creator bar and VERIFY
     * the verifier bar. Any other value hides all three.
     */
    override fun updateOperationMenu(operationEnum: OperationEnum) {
        inspect_ll_inspect_to_operations.visibility = if (operationEnum == OperationEnum.DEAL) View.VISIBLE else View.GONE
        inspect_ll_inspect_from_operations.visibility = if (operationEnum == OperationEnum.EDIT) View.VISIBLE else View.GONE
        inspect_ll_inspect_vertify_operations.visibility = if (operationEnum == OperationEnum.VERIFY) View.VISIBLE else View.GONE
    }

    /**
     * An empty path shows a short message and opens nothing. Otherwise the preview opens with the
     * current header title.
     */
    override fun preview(path: String) {
        if (TextUtils.isEmpty(path)) {
            showShort(R.string.base_preview_opening)
            return
        }
        startActivity(InspectPreviewActivity.getCallingIntent(context(), path, inspect_tv_inspect_title.text.toString()))
    }

    /**
     * Only request code 1, the one passed to the document download page, is handled. On return,
     * the file adapter rechecks download state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code handed to the document download page
            1 -> fileAdapter!!.checkDownload()
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread and reloads the record from the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspectStateChangeEvent(inspectStateChangeEvent: InspectStateChangeEvent) {
        presenter.getInspect()
    }


    private fun onClickFromEdit() {
        moveToCreate(inspectId)
    }

    private fun onClickFromClose() {
        onInspectClose()
    }

    /**
     * Meant for subclasses, typically from onInspectClose. The presenter's result ends the page
     * through closeView.
     */
    protected fun closeInspect() {
        presenter.closeInspect()
    }

    /**
     * Passes the inspect id plus the user ids of to and verify. Each id is an empty string when
     * its user is null.
     */
    private fun onClickToResolve() {
        startActivity(RectifyReasonHandleInspectActivity
                .getCallingIntent(context(), inspectId!!,
                        if (detail!!.to == null) "" else detail!!.to!!.userId!!,
                        if (detail!!.verify == null) "" else detail!!.verify!!.userId!!))
    }

    private fun onClickToReject() {
        startActivity(RectifyRejectedHandleInspectActivity
                .getCallingIntent(context(), inspectId!!,
                        if (detail!!.to == null) "" else detail!!.to!!.userId!!,
                        if (detail!!.verify == null) "" else detail!!.verify!!.userId!!))
    }

    private fun onClickVertifyResolve() {
        startActivity(VerifyPassHandleInspectActivity.getCallingIntent(context(), inspectId!!,
                if (detail!!.to == null) "" else detail!!.to!!.userId!!,
                if (detail!!.verify == null) "" else detail!!.verify!!.userId!!))
    }

    private fun onClickVertifyReject() {
        // Unlike the other three actions, this one passes the loaded record's id, not the id from
        // the intent.
        startActivity(VerifyRejectedHandleInspectActivity.getCallingIntent(context(), detail!!.id!!,
                if (detail!!.to == null) "" else detail!!.to!!.userId!!,
                if (detail!!.verify == null) "" else detail!!.verify!!.userId!!))
    }


    /**
     * Unregisters before super.onDestroy so no event reaches a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    /**
     * Called by the presenter, for example after a close, to end this page.
     */
    override fun closeView() {
        finish()
    }

    companion object {

    }
}
