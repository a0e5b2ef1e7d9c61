/*
 * Shows a workflow diagram in a WebView that loads a bundled HTML page, and links the page to data
 * from the presenter. When the view is created, the fragment asks the presenter for the process
 * template and the comments, then sets up the WebView. When the template arrives, nodes marked as
 * important get a star style, the structure is serialized into mData, and the page is loaded
 * again. Each time a page load finishes, mData is passed to the page's load function. The page
 * reports taps through the "Android" bridge with a node's viewId. The fragment matches that viewId
 * to an element, then matches the element to its comment, and shows the comment in a
 * WorkflowImportanceNodeFragment dialog.
 */
package net.pelsator.module.workflow.ui.fragment

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoProcessComment
import net.pelsator.module.workflow.model.entity.template.NodeCustomStyle
import net.pelsator.module.workflow.model.entity.template.VoElement
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.presenter.WorkflowImagePresenter

/**
 * @description 流程图的Fragment
 */
class WorkFlowFragment : BaseFragment<WorkflowImagePresenter>(), IWorkflowContract.IWorkflowImageView {

    /**
     * Both ids come from the arguments in initIntent, under the same keys that newInstance writes.
     */
    private var processTemplateId: String? = null
    private var resourceId: String? = null
    /**
     * Holds the serialized diagram structure. It is set in renderProcessTemplateId and read on
     * every page finish.
     */
    private var mData: String? =""

    /**
     * Comments set by the presenter and searched by nodeId when the page reports a tap.
     */
    private var comments: List<VoProcessComment>? = null
    private var nodeList: List<VoElement>? = null
    /**
     * Holds the most recent node dialog; each tap that finds a comment replaces it.
     */
    var costContentImportanceNodeFragment: WorkflowImportanceNodeFragment? = null

    override fun createPresenter(): WorkflowImagePresenter {
        return WorkflowImagePresenter()
    }

    override fun initIntent() {
        val bundle = arguments
        if (bundle == null) {
            return
        }
        processTemplateId = bundle.getString("WORKFLOW_PROCESS_TEMPLATE_ID")
        resourceId = bundle.getString("WORKFLOW_SET_RESOURCE_ID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return createView(inflater, container, R.layout.workflow_fragment_process_image)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lightStatusBar()
        presenter.getData(processTemplateId)
        presenter.getCommonet(resourceId)
        // The WebView is set up here and again in renderProcessTemplateId, and each setup reloads
        // the page.
        initWebView()

    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The serialized JSON is passed without quotes, so the page gets it as an object literal.
        // For example, mData {"nodes":[]} becomes load({"nodes":[]},'WTEdit').
        loadSpreedSheetData("load", mData!!,"'WTEdit'")
    }


    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        val webView = view!!.findViewById<WebView>(R.id.sheet_wv_sheet_content)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true) //允许multi window
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.blockNetworkImage = false// 允许加载网络图片
        webSettings.setSupportZoom(true)//支持缩放
        webSettings.useWideViewPort = true//设置此属性，可任意比例缩放。大视图模式
        webSettings.loadWithOverviewMode = true//和setUseWideViewPort(true)一起使网页自适应屏幕
        webSettings.builtInZoomControls = true//设置内置的缩放控件
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = (object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            // The data is pushed only after the page finishes loading, so the page's scripts are
            // in place before its load function is called.
            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgress()
                initData()
            }
        })
        webView.loadUrl("file:///android_asset/yzworkflow/workflow.html")
        //把本类的一个实例以"Android"为名添加到js的全局对象中,使js可访问本类中的@JavascriptInterface方法
        webView.addJavascriptInterface(this, "Android")
        // Remote debugging of the WebView is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

    }


    /**
     * 调用页面中 window.bimApp.workflow 的指定方法，参数以逗号拼接
     */
    fun loadSpreedSheetData(functionName: String, vararg functionValue: Any) {
        // The arguments are joined with commas and not escaped, so each caller must pass values
        // that are already valid JavaScript. Text arguments need their own quotes, as 'WTEdit'
        // has.
        val value = functionValue.joinToString(",")

        view!!.findViewById<WebView>(R.id.sheet_wv_sheet_content).evaluateJavascript("javascript:window.bimApp.workflow." + functionName + "(" + value + ")",
                ValueCallback<String> { }
        )
    }


    /**
     * The WebView calls bridge methods on a background thread, not the main thread. For that
     * reason, parseActions shows its dialog through runOnUiThread.
     */
    @JavascriptInterface
    fun onMessage(paramString: String) {
        Log.i("WorkFlowFragment", paramString)
        parseActions(paramString)
    }


    override fun renderProcessComment(comments: List<VoProcessComment>?) {
        this.comments = comments
    }

    override fun renderProcessTemplateId(voProcessTemplate: VoProcessTemplate?) {
        // Without viewData there is nothing to draw, so the earlier mData and nodeList stay
        // unchanged.
        if(voProcessTemplate ==null|| voProcessTemplate.viewData==null){
            return
        }

        this.nodeList = voProcessTemplate.elements

        val structure = voProcessTemplate.viewData
        val nodes = structure?.nodes
        if (nodes != null) {
            for(e in nodes){
                // Each important node gets a style list with the single entry "WEDES_IsStar";
                // other nodes keep their existing style.
                if(e.importance){
                    val list =ArrayList<String>()
                    list.add("WEDES_IsStar")
                    val nodeCustomStyle = NodeCustomStyle(list)
                    e.customStyle = nodeCustomStyle
                }
            }
        }

        mData = JsonSerializer.getInstance().serialize(structure)
        // Reloading the page leads to a new onPageFinished, which sends the new mData to the page.
        initWebView()
    }

    private fun parseActions(content: String?) {

        if (TextUtils.isEmpty(content)) {
            return
        }

        if (nodeList == null || nodeList!!.isEmpty()) {
            return
        }

        try {
            //通过viewId找到节点，再通过节点id找到对应的审批意见
            var element: VoElement? = null
            // The loop does not stop at the first match, so if several elements share the viewId,
            // the last one is used.
            for (e in nodeList!!) {
                if (e.viewId == content) {
                    element = e
                }
            }
            //跳过开始节点和结束节点
            if (element == null || element.elementType == "start" || element.elementType == "end") {
                return
            }

            val id = element.id

            // A node without an id, or an empty comment list, means there is nothing to show.
            if(TextUtils.isEmpty(id) || comments==null || comments!!.isEmpty()){
                return
            }

            var voProcessComment: VoProcessComment? = null
            // Here too, if several comments share the nodeId, the last one is used.
            for (comment in comments!!) {
                if (comment.nodeId != id) {
                    continue
                }
                voProcessComment = comment
            }

            if(voProcessComment ==null){
                return
            }
            // The dialog gets the comment serialized as JSON and is shown through the activity's
            // fragment manager on the main thread.
            activity.runOnUiThread {
                costContentImportanceNodeFragment = WorkflowImportanceNodeFragment.newInstance(JsonSerializer.getInstance().serialize(voProcessComment!!)!!)
                costContentImportanceNodeFragment?.show((activity as AppCompatActivity).supportFragmentManager, "node")
            }
        } catch (e: Exception) {
            // Any failure while matching or showing is logged, and that tap is ignored.
            Log.e("WorkFlowFragment", "parseActions failed", e)
        }
    }


    companion object {
        fun newInstance(processTemplateId: String,
                        resourceId: String?): WorkFlowFragment {
            val costContentStatusImageFragment = WorkFlowFragment()
            val bundle = Bundle()
            bundle.putString("WORKFLOW_PROCESS_TEMPLATE_ID", processTemplateId)
            // A null or empty resourceId is not stored, so initIntent reads null for it.
            if (!TextUtils.isEmpty(resourceId)) {
                bundle.putString("WORKFLOW_SET_RESOURCE_ID", resourceId)
            }
            costContentStatusImageFragment.arguments = bundle
            return costContentStatusImageFragment
        }
    }

}
