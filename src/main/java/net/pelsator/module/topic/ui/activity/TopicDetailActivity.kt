/*
 * Shows the detail screen of one topic and keeps it in step with the server and with permission
 * answers. On creation it registers with EventBus, builds the lists and click handlers, then has
 * the presenter load the detail and asks AuthControlCenter for delete and own rights. The
 * presenter answers through renderDetail, which fills each section and then requests the comments.
 * The comments can reveal the reply entry again through the list overload of showTopicResponse.
 * AuthEvent answers, together with the isOwn and isUnFinish values taken from the detail, decide
 * whether the more-menu shows and which actions it offers. Several topic events make the screen
 * reload the detail, and the EventBus registration ends in onDestroy.
 */
package net.pelsator.module.topic.ui.activity

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import java.io.File

import net.pelsator.lib.associate.operation.AssociateEntityOperation
import net.pelsator.lib.associate.ui.adapter.ModelAssociateAdapter
import net.pelsator.lib.associate.ui.adapter.ModelAssociateShowAdapter
import net.pelsator.lib.associate.ui.adapter.SheetAssociateAdapter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YZToastManager
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelImageSelectedLayout
import net.pelsator.lib.ui.record.YZRecordLayout
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.utils.YZPartyUtils
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzadater.PictureShowItem
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialog
import net.pelsator.lib.ui.yzdialog.YZSelectDialogAdapter
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.baseService.document.DocumentDownloadUtils
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.topic.TopicSelectDetailType
import net.pelsator.module.baseService.entity.topic.VoTopic
import net.pelsator.module.baseService.media.MediaNavigationUtils
import net.pelsator.module.baseService.ui.CommonFileAdapter
import net.pelsator.module.topic.R
import net.pelsator.module.topic.contract.ITopicContract
import net.pelsator.module.topic.event.TopicFinishEvent
import net.pelsator.module.topic.event.TopicResponseChangeEvent
import net.pelsator.module.topic.event.TopicSettingEvent
import net.pelsator.module.topic.event.TopicWatchEvent
import net.pelsator.module.topic.presenter.TopicDetailPresenter
import net.pelsator.module.topic.ui.adapter.TopicAtUserAdapter
import net.pelsator.module.topic.ui.adapter.TopicCommentAdapter
import net.pelsator.module.topic.ui.adapter.TopicDocumentAdapter
import net.pelsator.module.topic.ui.adapter.TopicFilesAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import provider.DownloadFileProvider

/**
 * 话题详情
 */
@Route(path = "/topic/detail")
class TopicDetailActivity : BaseActivity<ITopicContract.ITopicDetailPresenter>(),
        ITopicContract.ITopicDetailView {
    /**
     * Read from the launching intent and given to the presenter in initData; also passed to the
     * reply and setting screens.
     */
    var topicId = ""
    /**
     * Set by renderTopicType and reset to an empty string when the topic has no type; forwarded to
     * the setting screen on Edit.
     */
    var typeId = ""
    /**
     * This field and the next three are copied from the detail in renderDetail only so the Edit
     * action can forward them to the setting screen.
     */
    var subId: String? = ""
    var subName = ""
    var specicesId: String? = ""
    var specicesName = ""
    /**
     * Changed only when renderTopicPriority receives a non-empty name, so a topic without priority
     * keeps the last value, which starts at 0.
     */
    var priporty=0
    /**
     * Falls back to an empty string when the launching intent has no topicType extra.
     */
    private var type = ""
    /**
     * Nullable because the intent extra may be absent; checkCategory turns a null or empty value
     * into "default" before it is used as the permission category or compared with AuthEvent
     * categories.
     */
    private var topicCategory: String? = "default"
    /**
     * This flag and the next two stay false until a matching AuthEvent sets them.
     */
    private var hasDeleteAuth = false
    private var hasOwnAuth = false
    private var hasExportAuth = false
    /**
     * Copied from the detail in showTopicFinish; with isOwn it decides whether Finish and Edit
     * appear in the bottom dialog.
     */
    private var isUnFinish = false
    /**
     * Copied from the detail in showMenu, right before updateAuthMenu reads it.
     */
    private var isOwn = false
    /**
     * Every lateinit adapter is created in initView or initLinks, which must run before any render
     * callback uses them.
     */
    private lateinit var attachesAdapter: TopicDocumentAdapter
    private lateinit var commentAdapter: TopicCommentAdapter
    private lateinit var atUserAdapter: TopicAtUserAdapter
    private lateinit var relatedUserAdapter: TopicAtUserAdapter
    private lateinit var fileAdapter: TopicFilesAdapter
    /**
     * Resolved through ARouter in initView; supplies avatars and display names and is handed to
     * the comment adapter.
     */
    private var userProvider: IUserProvider? = null
    /**
     * Toolbar more-button; it starts hidden and only updateAuthMenu makes it visible.
     */
    private lateinit var ivMenu: ImageView
    /**
     * Title from the last rendered detail, stored even when empty, and passed to the presenter as
     * the export name.
     */
    var mTopicTitle: String? = null
        private set
    /**
     * Minute-precision deadline text set in showHeader and cleared in renderTopicDeadline when the
     * topic has no deadline; forwarded to the setting screen.
     */
    var deadline = ""
    private lateinit var modelAdapter: ModelAssociateShowAdapter
    private lateinit var sheetAdapter: SheetAssociateAdapter
    /**
     * Screen width converted to dp in initView and given to the comment adapter.
     */
    private var windowWidth: Int = 0

    /**
     * Called after the presenter has written the export file. It shows a toast and asks the media
     * scanner to index the file. It then registers the file with DownloadManager as a completed
     * download, so the file appears among downloads.
     */
    override fun exportSuccess(filePath: String) {
        YZToastManager.getInstance().showShort(context().getString(R.string.topic_export_success))
        val file = File(filePath)
        context().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        // Despite the variable name, this is the file extension: a path ending in "a.pdf" yields
        // "pdf", which the next lookup maps to "application/pdf".
        val mime = MimeTypeMap.getFileExtensionFromUrl(filePath)
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(mime)
        with(context().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager) {
            // The title and description are both the file name, the file is marked as scannable,
            // and the last false means no notification. Any extension MimeTypeMap cannot resolve
            // is registered as application/octet-stream.
            addCompletedDownload(file.name, file.name, true, if (YZTextUtils.isNull(mimeType)) "application/octet-stream" else mimeType,
                    file.absolutePath, file.length(), false)
        }

    }

    override fun exportFail() {
        YZToastManager.getInstance().showShort(context().getString(R.string.topic_export_error))
    }

    override fun createPresenter(): ITopicContract.ITopicDetailPresenter = TopicDetailPresenter()

    /**
     * Order matters here. Registration comes first so that AuthEvent answers to the request made
     * in initData reach onAuthEvent. createView inflates the layout that initView's findViewById
     * calls need. initView creates the adapters that render callbacks triggered by initData will
     * use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        createView(R.layout.topic_activity_topic_detail, R.string.topic_text_topic_detail_title, true)
        lightStatusBar()
        initView()
        initData()
    }

    /**
     * 注册权限监听
     */
    private fun initAuth() {
        checkCategory()
        // checkCategory has just replaced a null category, so the non-null assertion holds here.
        AuthControlCenter.requestModuleAuth("topic", "/api/v1/",
                "topic-service/", topicCategory!!, AuthEnum.AUTH_DELETE, AuthEnum.AUTH_OWN)
    }

    /**
     * 类型判断
     */
    private fun checkCategory() {
        if (YZTextUtils.isNull(topicCategory)) {
            topicCategory = "default"
        }
    }

    /**
     * Reads the three extras written by getCallingIntent; a missing topicCategory stays null until
     * checkCategory, and a missing topicType becomes "".
     */
    override fun initIntent() {
        topicId = intent.getStringExtra("topicId")
        topicCategory = intent.getStringExtra("topicCategory")
        type = if (intent.getStringExtra("topicType") != null) {
            intent.getStringExtra("topicType")
        } else {
            ""
        }

    }


    /**
     * 初始化VIEW
     */
    private fun initView() {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
         // Width is measured in pixels and converted to dp with YZPartyUtils before it reaches the
         // comment adapter.
         windowWidth = YZPartyUtils.px2dp(context(),YZMeasureUtils.getScreenWidth(context()).toFloat())
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider
        attachesAdapter = TopicDocumentAdapter(context())
        // The adapter is created even when the layout lacks this list, so later setObjectList
        // calls never touch an uninitialised lateinit; only the RecyclerView wiring is skipped.
        if (findViewById<RecyclerView>(R.id.topic_rv_topic_attachs) != null) {
            findViewById<RecyclerView>(R.id.topic_rv_topic_attachs).layoutManager = LinearLayoutManager(context())
            findViewById<RecyclerView>(R.id.topic_rv_topic_attachs).adapter = attachesAdapter
        }
        attachesAdapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoDocumentAssociate> {
            override fun onItemClick(t: VoDocumentAssociate, position: Int) {
                // Opens a document preview with request code 153, which makes onActivityResult
                // refresh download states of the attachment and file lists.
                DownloadFileProvider.navigationToPreview(this@TopicDetailActivity, t.name, t.suffix, t.documentId, null, t.fileSize!!, 153)
            }

        })
        commentAdapter = TopicCommentAdapter(context())
        // The user provider and the width are set before the adapter is attached, so rows bind
        // with both available.
        commentAdapter.setUserProvider(userProvider)
        commentAdapter.setWidth(windowWidth)
        if (findViewById<RecyclerView>(R.id.topic_rv_topic_comment) != null) {
            findViewById<RecyclerView>(R.id.topic_rv_topic_comment).layoutManager = LinearLayoutManager(context())
            findViewById<RecyclerView>(R.id.topic_rv_topic_comment).adapter = commentAdapter
        }
        atUserAdapter = TopicAtUserAdapter(context())
        if (findViewById<RecyclerView>(R.id.topic_rcv_detail_at_user) != null) {
            // Mentioned users and related users are shown in four-column grids.
            findViewById<RecyclerView>(R.id.topic_rcv_detail_at_user).layoutManager = GridLayoutManager(context(), 4)
            findViewById<RecyclerView>(R.id.topic_rcv_detail_at_user).adapter = atUserAdapter
        }
        relatedUserAdapter = TopicAtUserAdapter(context())
        if (findViewById<RecyclerView>(R.id.topic_rcv_detail_related_user) != null) {
            findViewById<RecyclerView>(R.id.topic_rcv_detail_related_user).layoutManager = GridLayoutManager(context(), 4)
            findViewById<RecyclerView>(R.id.topic_rcv_detail_related_user).adapter = relatedUserAdapter
        }
        fileAdapter = TopicFilesAdapter(context())
        if (findViewById<RecyclerView>(R.id.topic_rv_detail_file) != null) {
            findViewById<RecyclerView>(R.id.topic_rv_detail_file).layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.topic_rv_detail_file).adapter = fileAdapter
            // The listener is set only when the list exists; taps on null items are ignored, and
            // others open the download screen with request code 153.
            fileAdapter.setOnAttachItemClickListener(object : CommonFileAdapter.OnAttachItemClickListener {
                override fun onItemRemoved() {

                }

                override fun onItemClick(t: VoFile?, position: Int) {
                    t?.let {
                        DocumentDownloadUtils.moveToDocumentDownload(context(), t, 153)
                    }
                }

            })
        }
        // The more-button opens the action sheet; it is hidden here and made visible only by
        // updateAuthMenu.
        ivMenu = addImageMenu(R.drawable.ic_topic_nav_more, object : View.OnClickListener {
            override fun onClick(v: View) {
                showBottomDialog()
            }
        })
        ivMenu.visibility = View.GONE
        // The reply entry opens the response screen for this topic with an empty second argument.
        findViewById<LinearLayout>(R.id.topic_tv_topic_comment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(TopicResponseActivity.getCallingIntent(context(),topicId,""))
            }

        })
        // Tapping the observe layout sends false and the un-observe text sends true;
        // renderTopicWatch later flips which one is visible.
        findViewById<LinearLayout>(R.id.topic_ll_topic_observe).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.putTopicWatch(false)
            }
        })
        findViewById<AppCompatTextView>(R.id.topic_tv_topic_un_observe).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.putTopicWatch(true)
            }
        })
        // Pull-to-refresh repeats what initData does: reload the detail and ask again for
        // permissions.
        findViewById<SwipeRefreshLayout>(R.id.topic_srl_topic_detail).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getTopicDetail()
                initAuth()
            }
        })
        initLinks()
    }

    /**
     * Builds the action sheet from current state. Export is always first. Finish and Edit are
     * added when the topic is unfinished and owned. Delete, in red, is added when hasDeleteAuth
     * holds or when the topic is owned and hasOwnAuth holds, since && binds tighter than ||. For
     * example, a non-owner with delete rights sees Export and Delete, and an owner of an
     * unfinished topic without rights sees Export, Finish and Edit.
     */
    private fun showBottomDialog() {
        val dialog = YZSelectBottomDialog(context())
        val selectItems = mutableListOf<BaseSelectItem>()
        selectItems.add(BaseSelectItem(resources.getString(TopicSelectDetailType.TYPE_EXPORT.getValue()), R.color.common_text_color_black_2))
        if (isUnFinish && isOwn) {
            selectItems.add(BaseSelectItem(resources.getString(TopicSelectDetailType.TYPE_FINISHED.getValue()), R.color.common_text_color_black_2))
            selectItems.add(BaseSelectItem(resources.getString(TopicSelectDetailType.TYPE_EDIT.getValue()), R.color.common_text_color_black_2))
        }
        if (hasDeleteAuth || isOwn && hasOwnAuth) {
            selectItems.add(BaseSelectItem(resources.getString(TopicSelectDetailType.TYPE_DELETE.getValue()), R.color.common_text_color_red))
        }
        dialog.addData(selectItems.toList())
        dialog.setOnItemClickListener(object : YZSelectDialogAdapter.OnItemClickListener {
            override fun onItemClick(item: YZSelectItem, position: Int) {
                // Actions are matched by comparing the shown label with the resource strings, so
                // the four labels must differ from each other.
                if (item.name == resources.getString(TopicSelectDetailType.TYPE_EXPORT.getValue())) {
                    presenter.getExportTopic(mTopicTitle)
                } else if (item.name == resources.getString(TopicSelectDetailType.TYPE_FINISHED.getValue())) {
                    presenter.putTopicFinish()
                } else if (item.name == resources.getString(TopicSelectDetailType.TYPE_EDIT.getValue())) {
                    // The type label is read back from its view and trimmed, and the remaining
                    // values come from fields filled during rendering.
                    startActivity(TopicSettingActivity.getCallingIntent(context(),topicId,findViewById<AppCompatTextView>(R.id.topic_tv_topic_type).text.trim().toString(),typeId,priporty,deadline,subName,subId,specicesName,specicesId))
                } else if (item.name == resources.getString(TopicSelectDetailType.TYPE_DELETE.getValue())) {
                    // Delete needs a second confirmation; on success the presenter calls
                    // deleteSuccess, which closes the screen.
                    showAlert(R.string.ui_attention, R.string.topic_text_detail_delete_topic_hint, object : YZDialogBuilder.OnPositiveClickListener {
                        override fun onClick(dialog: AppCompatDialog) {
                            presenter.putTopicDelete()
                        }

                    })

                }
                // The sheet closes after any choice, while the delete confirmation runs as its own
                // dialog.
                dialog.dismiss()
            }

        })
        dialog.setOwnerActivity(this)
        dialog.setBackable(true)
        dialog.show()
    }

    /**
     * The id must reach the presenter before getTopicDetail, because the detail request and later
     * actions such as delete, finish and watch take no id argument.
     */
    private fun initData() {
        presenter.setTopicId(topicId)
        presenter.getTopicDetail()
        initAuth()
    }

    /**
     * Only RESULT_OK results count. Code 153 refreshes download state in the attachment and file
     * lists, and 152 does the same in the comment list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            153 -> {
                attachesAdapter.checkDownload()
                fileAdapter.checkDownload()
            }
            152 -> {
                commentAdapter.checkDownload()
            }
        }
    }

    /**
     * Sets up read-only lists for linked models and sheets. Only model rows react to taps, opening
     * the link through AssociateEntityOperation.
     */
    private fun initLinks() {
        modelAdapter = ModelAssociateShowAdapter(context())
        modelAdapter.setDeleteMode(false)
        findViewById<RecyclerView>(R.id.topic_rv_topic_detail_models).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.topic_rv_topic_detail_models).adapter = modelAdapter
        modelAdapter.setOnModelItemClickListener(object : ModelAssociateAdapter.OnZoomItemClickListener {
            override fun onItemRemoved() {
            }

            override fun onItemClick(t: VoLink?, position: Int) {
                AssociateEntityOperation.showAssociate(t)
            }
        })
        sheetAdapter = SheetAssociateAdapter(context())
        sheetAdapter.delMode = false
        findViewById<RecyclerView>(R.id.topic_rv_detail_sheet).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.topic_rv_detail_sheet).adapter = sheetAdapter
    }

    override fun showRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.topic_srl_topic_detail).isRefreshing = true
    }

    override fun hideRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.topic_srl_topic_detail).isRefreshing = false
    }

    /**
     * Fills every section from one detail and then requests comments. showTopicFinish runs before
     * the comment request, because the list overload of showTopicResponse checks the finished
     * marker it sets. showMenu runs after showTopicFinish, so updateAuthMenu sees both isUnFinish
     * and isOwn from this detail.
     */
    override fun renderDetail(voTopic: VoTopic) {
        subId = voTopic.subcontractId
        subName = voTopic.subcontract
        specicesId = voTopic.speciesId
        specicesName = voTopic.species
        showHeader(voTopic)
        showTopicFinish(voTopic)
        showTopicInfo(voTopic)
        showTopicRecord(voTopic)
        showTopicAttachs(voTopic)
        showTopicUsers(voTopic)
        showTopicMedia(voTopic)
        showTopicModels(voTopic)
        showTopicSheets(voTopic)
        showTopicResponse(voTopic)
        showMenu(voTopic)
        presenter.getTopicComments()
    }

    /**
     * The sheet section is hidden when the form list is null or empty; otherwise the adapter
     * receives the list.
     */
    private fun showTopicSheets(topic: VoTopic) {
        if (topic.form != null && !topic.form!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_sheet).visibility = View.VISIBLE
            sheetAdapter.setNetSheets(topic.form as MutableList<NetSheet>)
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_sheet).visibility = View.GONE
        }
    }

    /**
     * The model section is hidden when entities is null or empty; otherwise the adapter receives
     * the links.
     */
    private fun showTopicModels(topic: VoTopic) {
        if (topic.entities != null && !topic.entities!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_model).visibility = View.VISIBLE
            modelAdapter.setObjectList(topic.entities as MutableList<VoLink>)
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_model).visibility = View.GONE
        }
    }

    /**
     * An empty name hides the badge and keeps the previous priporty. Otherwise the value is stored
     * and the same style resource supplies both the text appearance and, through setStyle, the
     * background.
     */
    override fun renderTopicPriority(priorityName: String, styleRes: Int,priporty: Int) {
        if (YZTextUtils.isNull(priorityName)) {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_priority).visibility = View.GONE
        } else {
            this.priporty=priporty
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_priority).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_priority).text = priorityName
            // setTextAppearance applies text attributes only, so the style's background is applied
            // separately in the next line.
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_priority).setTextAppearance(context(), styleRes)
            setStyle(findViewById<AppCompatTextView>(R.id.topic_tv_topic_priority), styleRes)
        }
    }


    /**
     * The delay count is shown without its sign, so -3 and 3 both format as 3; a null delay shows
     * the generic delay text instead.
     */
    override fun renderTopicDelay(show: Boolean, delay: Int?) {
        if (show) {
            if (delay != null) {
                findViewById<TextView>(R.id.topic_tv_delay_time).text = getString(R.string.base_delay_format, Math.abs(delay))
            } else {
                findViewById<TextView>(R.id.topic_tv_delay_time).setText(R.string.base_delay)
            }
            findViewById<TextView>(R.id.topic_tv_delay_time).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.topic_tv_delay_time).visibility = View.GONE
        }
    }

    /**
     * With a deadline the row shows it formatted to the minute; without one the row is hidden and
     * the deadline field is cleared, so Edit does not forward an old value.
     */
    override fun renderTopicDeadline(voTopic: VoTopic) {
        findViewById<LinearLayout>(R.id.topic_ll_detail_deadline).visibility = View.VISIBLE
        if (!YZTextUtils.isNull(voTopic.deadline)) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_deadline).visibility = View.VISIBLE
            findViewById<YZLabel>(R.id.topic_label_detail_deadline).setRightText(YZDateUtils.formatGMTWithMinute(voTopic.deadline!!))
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_deadline).visibility = View.GONE
            deadline = ""
        }
    }

    /**
     * An empty list shows the empty view and a count of 0. Otherwise the list, its divider and a
     * count equal to the list size are shown, for example 5 for five comments. The comments are
     * also passed on to check whether the current user was mentioned.
     */
    override fun renderTopicComments(voTopics: List<VoTopic>) {
        if (voTopics.isEmpty()) {
            findViewById<LinearLayout>(R.id.topic_ll_topic_comment).visibility = View.VISIBLE
            findViewById<View>(R.id.topic_v_comment_line).visibility = View.GONE
            findViewById<RecyclerView>(R.id.topic_rv_topic_comment).visibility = View.GONE
            findViewById<LinearLayout>(R.id.topic_ev_comment_empty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.topic_yzlb_response_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.topic_yzlb_response_info).text = context().getString(R.string.topic_text_detail_massage_response_info, 0)
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_topic_comment).visibility = View.VISIBLE
            findViewById<View>(R.id.topic_v_comment_line).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.topic_rv_topic_comment).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.topic_ev_comment_empty).visibility = View.GONE
            findViewById<TextView>(R.id.topic_yzlb_response_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.topic_yzlb_response_info).text = context().getString(R.string.topic_text_detail_massage_response_info, voTopics.size)
            commentAdapter.setObjectList(voTopics)
            showTopicResponse(voTopics)
        }
    }

    /**
     * An empty system type hides the label and clears typeId; otherwise both the label and typeId
     * take the new values.
     */
    override fun renderTopicType(systemType: String, typeId: String) {
        if (YZTextUtils.isNull(systemType)) {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_type).visibility = View.GONE
            this.typeId = ""
        } else {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_type).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_type).text = systemType
            this.typeId = typeId
        }
    }

    /**
     * Exactly one of the two watch controls is visible: show=true reveals the observe layout, and
     * false reveals the un-observe text.
     */
    override fun renderTopicWatch(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.topic_ll_topic_observe).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_un_observe).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_un_observe).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.topic_ll_topic_observe).visibility = View.GONE
        }
    }

    /**
     * The recorder is hidden when there is no voice, no file id or a zero duration. Otherwise it
     * gets the server URL built from the file id and the server-side duration.
     */
    private fun showTopicRecord(topic: VoTopic) {
        if (topic.voice == null || YZTextUtils.isNull(topic.voice!!.fileId) || topic.voice!!.time == 0) {
            findViewById<YZRecordLayout>(R.id.topic_rl_topic_record).visibility = View.GONE
        } else {
            findViewById<YZRecordLayout>(R.id.topic_rl_topic_record).setAudioPath(YZNetServer.getInstance().getFileUrl(topic.voice!!.fileId))
            findViewById<YZRecordLayout>(R.id.topic_rl_topic_record).setNetDuration(topic.voice!!.time)
            findViewById<YZRecordLayout>(R.id.topic_rl_topic_record).visibility = View.VISIBLE
        }
    }

    /**
     * The section is hidden for a null or empty document list; otherwise the documents go to the
     * file list.
     */
    private fun showTopicAttachs(topic: VoTopic) {
        if (topic.documents == null || topic.documents!!.size == 0) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_attachment).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_attachment).visibility = View.VISIBLE
            if (fileAdapter != null) {
                fileAdapter.setObjectList(topic.documents!!)
            }
        }
    }

    /**
     * Title and content are each hidden when YZTextUtils.isNull reports them empty; the title is
     * saved beforehand for export.
     */
    private fun showTopicInfo(topic: VoTopic) {
        mTopicTitle = topic.title
        if (YZTextUtils.isNull(topic.title)) {
            findViewById<AppCompatTextView>(R.id.topic_iv_topic_title).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.topic_iv_topic_title).text = topic.title
            findViewById<AppCompatTextView>(R.id.topic_iv_topic_title).visibility = View.VISIBLE
        }
        if (YZTextUtils.isNull(topic.content)) {
            findViewById<TextView>(R.id.topic_iv_topic_info).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.topic_iv_topic_info).text = topic.content
            findViewById<TextView>(R.id.topic_iv_topic_info).visibility = View.VISIBLE
        }

    }

    /**
     * The avatar loads only when a provider and a creator id exist. The name is hidden when the id
     * is missing or the provider returns an empty name. The date is hidden when formatting gives
     * empty text. The deadline field is set here rather than in renderTopicDeadline.
     */
    private fun showHeader(topic: VoTopic) {
        val user_id = topic.createdBy
        if (userProvider != null && !YZTextUtils.isNull(user_id)) {
            YZImageLoader.loadAvatar(userProvider!!.getUserAvator(user_id!!), findViewById<AppCompatImageView>(R.id.topic_iv_topic_user_avatar))
        }
        if (YZTextUtils.isNull(user_id) || YZTextUtils.isNull(userProvider!!.getUserShowName(user_id!!))) {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_user_name).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_user_name).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_user_name).text = userProvider!!.getUserShowName(user_id)
        }
        if (YZTextUtils.isNull(YZDateUtils.formatGMTCustomTime(context(), topic.createdAt))) {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_date).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_date).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.topic_tv_topic_date).text = YZDateUtils.formatGMTCustomTime(context(), topic.createdAt)
        }
        if(!YZTextUtils.isNull(topic.deadline)){
            deadline=YZDateUtils.formatGMTWithMinute(topic.deadline!!)
        }
    }

    /**
     * A finished topic hides the reply entry and shows the finished marker. For an unfinished
     * topic both views are left as they are.
     */
    private fun showTopicFinish(topic: VoTopic) {
        isUnFinish = topic.isUnFinish
        if (!topic.isUnFinish) {
            findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.GONE
            findViewById<View>(R.id.topic_tv_topic_finished).visibility = View.VISIBLE
        }
    }

    /**
     * Stores ownership and recomputes the menu with the permission flags known so far.
     */
    private fun showMenu(topic: VoTopic) {
        isOwn = topic.isOwn
        updateAuthMenu()
    }

    /**
     * 判断是否显示留言回复
     */
    private fun showTopicResponse(topics: List<VoTopic>) {
        if (findViewById<View>(R.id.topic_tv_topic_finished).visibility == View.VISIBLE) {
            return
        }
        var isInChain = false
        val user_id = AppBaseCache.getInstance().userId
        for (topic in topics) {
            if(topic.at==null||topic.at!!.isEmpty()){
                continue
            }
            for (resPonseName in topic.at!!) {
                if (resPonseName == user_id) {
                    isInChain = true
                    break
                }
            }
            if (isInChain) {
                break
            }
        }
        if (isInChain) {
            findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.VISIBLE
        }

    }

    /**
     * 判断是否显示留言回复
     */
    private fun showTopicResponse(topic: VoTopic) {
        if (topic.isUnFinish) {
            var isInChain = false
            val user_id = AppBaseCache.getInstance().userId
            if (!YZTextUtils.isNull(topic.createdBy) && topic.createdBy == user_id) {
                findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.VISIBLE
                return
            }
            if (topic.at != null && !topic.at!!.isEmpty()) {
                for (resPonseName in topic.at!!) {
                    if (resPonseName == user_id) {
                        isInChain = true
                        break
                    }
                }
                if (isInChain) {
                    findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.VISIBLE
                    return
                }
            }
            if (topic.related != null && !topic.related!!.isEmpty()) {
                for (resPonseName in topic.related!!) {
                    if (resPonseName == user_id) {
                        isInChain = true
                        break
                    }
                }
                if (isInChain) {
                    findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.VISIBLE
                    return
                }
            }
            if (topic.responseAt != null && !topic.responseAt!!.isEmpty()) {
                for (resPonseName in topic.responseAt!!) {
                    if (resPonseName == user_id) {
                        isInChain = true
                        break
                    }
                }
                if (isInChain) {
                    findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.VISIBLE
                }
            }

        } else {
            findViewById<LinearLayout>(R.id.topic_tv_topic_comment).visibility = View.GONE
        }
    }

    /**
     * 权限监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthEvent(authEvent: AuthEvent) {
        if ("topic" != authEvent.moduleKey) {
            return
        }
        checkCategory()
        if (topicCategory != authEvent.category) {
            return
        }
        if (authEvent.authEnum === AuthEnum.AUTH_DELETE) {
            hasDeleteAuth = authEvent.value
        } else if (authEvent.authEnum === AuthEnum.AUTH_OWN) {
            hasOwnAuth = authEvent.value
        } else if (authEvent.authEnum === AuthEnum.AUTH_EXPORT) {
            hasExportAuth = authEvent.value
        }
        updateAuthMenu()
    }

    /**
     * 权限监听后更新UI
     */
    private fun updateAuthMenu() {
        if (isOwn && (hasOwnAuth || isUnFinish)) {
            ivMenu.visibility = View.VISIBLE
        } else if (hasDeleteAuth) {
            ivMenu.visibility = View.VISIBLE
        } else {
            ivMenu.visibility = View.GONE
        }
    }

    /**
     * Reached after a confirmed delete; shows a toast and closes the screen.
     */
    override fun deleteSuccess() {
        showShort(R.string.topic_text_detail_delete_success)
        finish()
    }

    /**
     * The media strip is hidden when media is null or empty. The tap listener is set again on
     * every render. Images open the image preview over all of the strip's paths at the tapped
     * position. Videos open the video preview for the tapped item, and other types do nothing.
     */
    private fun showTopicMedia(topic: VoTopic) {
        if (topic.media == null || topic.media!!.isEmpty()) {
            findViewById<YZLabelImageSelectedLayout>(R.id.topic_label_image).visibility = View.GONE
        } else {
            findViewById<YZLabelImageSelectedLayout>(R.id.topic_label_image).visibility = View.VISIBLE
            findViewById<YZLabelImageSelectedLayout>(R.id.topic_label_image).addDatas(topic.media)
        }
        findViewById<YZLabelImageSelectedLayout>(R.id.topic_label_image).setOnItemClick(object : BaseRecyclerViewAdapter.OnItemClickListener<PictureShowItem> {
            override fun onItemClick(item: PictureShowItem, position: Int) {
                if ("image" == item.type) {
                    MediaNavigationUtils.moveToImagePreview(findViewById<YZLabelImageSelectedLayout>(R.id.topic_label_image).dataPaths as ArrayList<String>, position)
                } else if ("video" == item.type) {
                    MediaNavigationUtils.moveToVideoPreview(this@TopicDetailActivity, item.path, false)
                }
            }
        })
    }

    /**
     * Fills the mentioned and related user grids. Each adapter gets the full unread list to mark
     * its rows. The read count is the group size minus the unread ids that belong to that group.
     * For example, at=[a,b,c] with unRead=[b,d] counts one unread member and shows 2. When unRead
     * is null, the count text keeps its previous value.
     */
    private fun showTopicUsers(topic: VoTopic) {
        if (topic.at != null && !topic.at!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_at_user).visibility = View.VISIBLE
            atUserAdapter.setObjectList(topic.at as MutableList<String>)
            if (topic.unRead != null) {
                atUserAdapter.unReadList.clear()
                atUserAdapter.unReadList.addAll(topic.unRead!!)
                var unReadMap = 0
                for (readPerson in topic.unRead!!) {
                    if (topic.at!!.contains(readPerson)) {
                        unReadMap++
                    }
                }
                findViewById<TextView>(R.id.topic_tv_detail_read_number).text = getString(R.string.topic_text_read_people_format, topic.at!!.size - unReadMap)
            }
            atUserAdapter.notifyDataSetChanged()

        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_at_user).visibility = View.GONE
        }
        if (topic.related != null && !topic.related!!.isEmpty()) {
            findViewById<LinearLayout>(R.id.topic_ll_detail_related_user).visibility = View.VISIBLE
            relatedUserAdapter.setObjectList(topic.related as MutableList<String>)
            if (topic.unRead != null) {
                relatedUserAdapter.unReadList.clear()
                relatedUserAdapter.unReadList.addAll(topic.unRead!!)
                var unReadMap = 0
                for (readPerson in topic.unRead!!) {
                    if (topic.related!!.contains(readPerson)) {
                        unReadMap++
                    }
                }
                findViewById<TextView>(R.id.topic_tv_detail_related_number).text = getString(R.string.topic_text_read_people_format, topic.related!!.size - unReadMap)
            }
            relatedUserAdapter.notifyDataSetChanged()
        } else {
            findViewById<LinearLayout>(R.id.topic_ll_detail_related_user).visibility = View.GONE
        }
    }


    /**
     * Reads only android:background from the style resource, applies it to the view and recycles
     * the TypedArray.
     */
    private fun setStyle(view: View, styleRes: Int) {
        val attrs = intArrayOf(android.R.attr.background)
        val typedArray = view.context.obtainStyledAttributes(styleRes, attrs)
        view.background = typedArray.getDrawable(0)
        typedArray.recycle()
    }

    /**
     * Every topic event handled below simply reloads the detail, which renders again and requests
     * comments again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicResponseChangeEvent(topicResponseChangeEvent: TopicResponseChangeEvent) {
        presenter.getTopicDetail()
    }

    /**
     * This overload shares its name with the handler above; EventBus chooses it by the
     * TopicFinishEvent parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicResponseChangeEvent(topicFinishEvent: TopicFinishEvent) {
        presenter.getTopicDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicWatchEvent(topicWatchEvent: TopicWatchEvent) {
        presenter.getTopicDetail()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicSettingEvent(topicSettingEvent: TopicSettingEvent) {
        presenter.getTopicDetail()
    }

    /**
     * Unregistering before super stops events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The extra keys must match those read in initIntent; the category may be empty, in which case
     * checkCategory falls back to "default".
     */
    companion object {
        fun getCallingIntent(context: Context, id: String, category: String, currentType: String): Intent {
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("topicId", id)
            intent.putExtra("topicCategory", category)
            intent.putExtra("topicType", currentType)
            return intent
        }
    }

}
