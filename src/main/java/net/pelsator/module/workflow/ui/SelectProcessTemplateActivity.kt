/*
 * Shows a tree of process templates one level at a time and returns the chosen entry to the
 * caller. A screen opened with a process-type key loads the top level through the presenter. A
 * screen opened with a JSON list of child nodes and a title shows that list without loading.
 * Tapping a group opens a new instance for its children, tapping anything else returns that node,
 * and the search field opens ProcessTemplateSearchActivity. Both sub-screens use request code 8,
 * and their results are passed straight up, so a pick made deep in the tree or in search reaches
 * the first caller.
 */
package net.pelsator.module.workflow.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.workflow_activity_select_template.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.GroupTemplateEnum
import net.pelsator.module.workflow.presenter.ProcessTemplatePresenter
import net.pelsator.module.workflow.ui.adapter.ProcessTemplateSelectAdapter

class SelectProcessTemplateActivity : BaseActivity<IWorkflowContract.IProcessSelectPresenter>(), IWorkflowContract.IProcessSelectView {

    private var adapter: ProcessTemplateSelectAdapter? = null

    /**
     * This is non-null only when a non-empty JSON list was passed in, and while it is set, loading
     * through the presenter is switched off.
     */
    private var children: List<VoTemplateNode>? = null
    private var title: String? = null
    private var key: String? = null

    override fun createPresenter(): IWorkflowContract.IProcessSelectPresenter {
        return ProcessTemplatePresenter()
   }

    override fun renderTemplates(any: List<VoTemplateNode>) {
        adapter!!.setObjectList(any)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.workflow_activity_select_template, 0, true, true)
        lightStatusBar()
        initView()
        // A screen opened with a children list never asks the presenter for data, neither at start
        // nor on refresh.
        if (children == null) {
            getData()
        }
        // A child screen shows its group's name, while a null or empty title falls back to the
        // default string.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        } else {
            setTitle(R.string.workflow_select_tempalte)
        }
    }

    override fun initIntent() {
        val intent = intent
        if (intent.extras != null) {
            val stringExtra = intent.getStringExtra("WORKFLOW_TEMPLATE_CHILD")
            // A null or empty extra leaves children null, which makes the screen load by key.
            if (!YZTextUtils.isNull(stringExtra)) {
                children = JsonSerializer.getInstance().fromJsonList(stringExtra, VoTemplateNode::class.java)
            }
            title = intent.getStringExtra("WORKFLOW_TEMPLATE_CHILD_TITLE")
            // getCallingIntent turns a null key into an empty string, so a key-based launch passes
            // "" rather than null to the presenter.
            key = intent.getStringExtra("WORKFLOW_PROCESS_TYPE")
        }

    }

    private fun getData() {
        if (children == null) {
            presenter.getTemplates(key)
        } else {
            // With a passed-in list there is nothing to reload, so refresh just stops the spinner.
            workflow_sr_tempalte.isRefreshing = false
        }
    }

    private fun initView() {
        adapter = ProcessTemplateSelectAdapter(context())
        workflow_rv_template.adapter = adapter
        workflow_rv_template.layoutManager = LinearLayoutManager(context())
        workflow_rv_template.addItemDecoration(YZRecyclerViewDivider.create())

        adapter!!.setOnItemClickListener { node: VoTemplateNode?, position: Int ->
            if (GroupTemplateEnum.GROUP.value == node!!.type) {
                moveToChild(node)
            } else {
                backWithData(node)
            }
        }
        workflow_sr_tempalte.setOnRefreshListener { getData() }
        //加载传入的workflow子节点
        if (children != null && !children!!.isEmpty()) {
            adapter!!.setObjectList(children)
        }
        // The search box does not take focus here, and a tap on it opens the search screen
        // instead.
        workflow_sv_search_template.setEditTextFoucs(false)
        workflow_sv_search_template.setEditTextClickListener(View.OnClickListener { startActivityForResult(ProcessTemplateSearchActivity.getCallingIntent(context()), 8) })

    }


    private fun backWithData(node: VoTemplateNode) {
        val resultIntent = Intent()
        resultIntent.putExtra("result", JsonSerializer.getInstance().serialize(node))
        setResult(Activity.RESULT_OK, resultIntent)
        this@SelectProcessTemplateActivity.finish()
    }

    companion object {
        fun getCallingIntent(context: Context, key: String?): Intent {
            val intent = Intent(context, SelectProcessTemplateActivity::class.java)
            if (key == null) {
                intent.putExtra("WORKFLOW_PROCESS_TYPE", "")
            } else {
                intent.putExtra("WORKFLOW_PROCESS_TYPE", key)
            }
            return intent
        }

        fun getCallingIntent(context: Context, child: List<VoTemplateNode>, title: String?): Intent {
            val intent = Intent(context, SelectProcessTemplateActivity::class.java)
            intent.putExtra("WORKFLOW_TEMPLATE_CHILD", JsonSerializer.getInstance().serialize(child))
            intent.putExtra("WORKFLOW_TEMPLATE_CHILD_TITLE", title)
            return intent
        }
    }

    override fun showProgress() {
        workflow_sr_tempalte.isRefreshing = true
    }

    override fun hideProgress() {
        workflow_sr_tempalte.isRefreshing = false
    }

    /**
     * A group whose children is null is ignored, while an empty list still opens a child screen.
     */
    fun moveToChild(voTemplateNode: VoTemplateNode) {
        val childList = voTemplateNode.children
        if (childList != null) {
            startActivityForResult(getCallingIntent(context(), childList, voTemplateNode.name), 8)
        }
    }

    /**
     * Child screens and the search screen both answer with the "result" extra. Data without a
     * non-empty result is ignored, so backing out of a sub-screen leaves this one open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8 && data != null) {
            val result = data.getStringExtra("result")
            if (!TextUtils.isEmpty(result)) {
               JsonSerializer.getInstance().deserialize(result, VoProcessTemplate::class.java)
                // The pick is read as a VoProcessTemplate and serialized again by backWithData, so
                // each level hands the same JSON upward.
                val processTemplate: VoProcessTemplate = JsonSerializer.getInstance().deserialize(result, VoProcessTemplate::class.java) as VoProcessTemplate
                backWithData(processTemplate)
            }
        }
    }
}
