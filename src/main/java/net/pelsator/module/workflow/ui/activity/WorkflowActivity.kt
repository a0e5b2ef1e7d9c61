/*
 * Shows a process template as a diagram in a WebView and opens a comment dialog when a node in the
 * diagram is tapped. The launch intent supplies a template id and a resource id. onCreate asks the
 * presenter for the template and for its comments. renderProcessTemplateId stars the important
 * nodes, serializes the view data and reloads the page, and every finished page load pushes that
 * JSON into the page script. The page reports taps back through onMessage. The tapped node's
 * viewId is matched first to a template element and then to that element's comment.
 */
package net.pelsator.module.workflow.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.workflow_activity.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.template.NodeCustomStyle
import net.pelsator.module.workflow.model.entity.template.VoElement
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.presenter.WorkflowImagePresenter
import net.pelsator.module.workflow.ui.fragment.WorkflowImportanceNodeFragment

/**
 * 描述：流程设置界面
 */
class WorkflowActivity : BaseActivity<IWorkflowContract.IWorkflowImagePresenter>(), IWorkflowContract.IWorkflowImageView {

    /**
     * Read from the launch intent in initIntent and passed to the presenter in onCreate;
     * resourceId stays null when the caller gave an empty one.
     */
    private var processTemplateId: String? = null
    private var resourceId: String? = null
    /**
     * JSON of the template's viewData, assigned in renderProcessTemplateId and passed to the
     * page's load function after each page load finishes.
     */
    private var mData: String? = ""
    /**
     * Maps a tapped viewId back to an element and its id; it stays null until a template with
     * viewData arrives, so taps before that are ignored.
     */
    private var nodeList: List<VoElement>? = null
    /**
     * Filled by the presenter and searched by node id when a node is tapped.
     */
    private var comments: List<VoProcessComment>? = null
    private var costContentImportanceNodeFragment: WorkflowImportanceNodeFragment? = null

    override fun renderProcessComment(comments: List<VoProcessComment>?) {
        this.comments = comments
    }

    override fun renderProcessTemplateId(template: VoProcessTemplate?) {
        // A template without viewData leaves all state unchanged and does not reload the page.
        if (template?.viewData == null) {
            return
        }
        nodeList = template.elements
        val viewData = template.viewData
        val nodes = viewData?.nodes
        if (nodes != null) {
            for (node in nodes) {
                // Only nodes flagged as important get the star style; the other nodes keep
                // whatever customStyle they already had.
                if (!node.importance) {
                    continue
                }
                val customStyle = mutableListOf("WEDES_IsStar")
                node.customStyle = NodeCustomStyle(customStyle)
            }
        }
        // Serialization runs after the styling loop, so the JSON sent to the page includes the
        // star markers.
        mData = JsonSerializer.getInstance().serialize(viewData)
        // Reloads the page; onPageFinished then pushes this new mData through initData.
        initWebView()
    }

    companion object {
        fun getCallingIntent(context: Context, processTemplateId: String, resourceId: String?): Intent {
            val intent = Intent(context, WorkflowActivity::class.java)
            intent.putExtra("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            // An empty resourceId is left out, so initIntent reads null for it.
            if (!TextUtils.isEmpty(resourceId)) {
                intent.putExtra("WORKFLOW_SET_RESOURCE_ID", resourceId)
            }
            return intent
        }
    }

    override fun initIntent() {
        if (intent != null) {
            processTemplateId = intent.getStringExtra("WORKFLOW_PROCESS_TEMPLATE_ID")
            resourceId = intent.getStringExtra("WORKFLOW_SET_RESOURCE_ID")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.workflow_activity, R.string.workflow_process_set, true, true)
        lightStatusBar()
        // Both requests start before the WebView is set up; their results arrive later through
        // renderProcessTemplateId and renderProcessComment.
        presenter.getData(processTemplateId)
        presenter.getCommonet(resourceId)
        initWebView();
    }

    override fun createPresenter(): IWorkflowContract.IWorkflowImagePresenter {
        return WorkflowImagePresenter()
    }

    private fun initData() {
        // Runs only from onPageFinished, so the page script is loaded before its load function is
        // called.
        loadSpreedSheetData("load",mData!!,"'WTEdit'")
    }

    private fun loadSpreedSheetData(method: String, vararg params: Any?) {
        // Parameters are joined with commas and inserted without quoting, so the JSON text becomes
        // a JavaScript object literal and the second argument brings its own quotes; for example
        // load, "{...}" and "'WTEdit'" evaluate window.bimApp.workflow.load({...},'WTEdit').
        val paramsText = params.joinToString(",")
        this.sheet_wv_sheet_content.evaluateJavascript("javascript:window.bimApp.workflow.${method}(${paramsText})") { }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        val settings = this.sheet_wv_sheet_content.settings
        settings.javaScriptEnabled = true
        settings.setSupportMultipleWindows(true)
        settings.defaultTextEncodingName = "UTF-8"
        settings.blockNetworkImage = false
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true

        this.sheet_wv_sheet_content.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Shown on every progress callback and hidden only when the page finishes.
                showProgress()
            }
        }

        this.sheet_wv_sheet_content.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgress()
                initData()
            }
        }
        this.sheet_wv_sheet_content.loadUrl("file:///android_asset/yzworkflow/workflow.html")
        // Exposes this activity to page script as window.Android, which the page uses to call
        // onMessage.
        this.sheet_wv_sheet_content.addJavascriptInterface(this, "Android")
        // DevTools debugging of WebView content is turned on only when the app is built
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }


    /**
     * Called by page script with the viewId of the tapped node; WebView calls such methods on a
     * background thread, not on the UI thread.
     */
    @JavascriptInterface
    fun onMessage(result: String) {
        Log.i("devuser",result)
        parseActions(result)
    }

    private fun parseActions(data: String) {
        try {
            if (TextUtils.isEmpty(data)) {
                return
            }

            if (nodeList == null || nodeList.isNullOrEmpty()) {
                return
            }

            var node: VoElement? = null
            // The loop has no break, so if several elements share a viewId, the last one wins.
            for (voTemplateNode in nodeList ?: return) {
                if (voTemplateNode.viewId == data) {
                    node = voTemplateNode
                }
            }

            if (node == null) {
                return
            }

            // Start and end elements never open a comment dialog.
            if (node.elementType == "start" || node.elementType == "end") {
                return
            }

            val nodeId = node.id
            if (TextUtils.isEmpty(nodeId) || this.comments.isNullOrEmpty()) {
                return
            }

            var nodeConentComment: VoProcessComment? = null
            // As with the elements, the last comment that matches the node id is used.
            for (comment in this.comments ?: return) {
                if (comment.nodeId == nodeId) {
                    nodeConentComment = comment
                }
            }

            if (nodeConentComment == null) {
                return
            }

            // Fragment transactions must run on the UI thread, and this method is reached from the
            // WebView's JavaScript thread.
            runOnUiThread {
                costContentImportanceNodeFragment = WorkflowImportanceNodeFragment.newInstance(JsonSerializer.getInstance().serialize(nodeConentComment!!))
                costContentImportanceNodeFragment?.show(supportFragmentManager, "node")
            }
        }catch (e: Exception){
            Log.e("WorkflowActivity", "parseActions failed", e)
        }
    }
}
