/*
 * Lets the user type a query, fetch matching process templates through the presenter and pick one
 * to return to the caller. Typing only stores the text in words. Submitting or pulling to refresh
 * passes that stored text to the presenter, which reports back through showProgress, hideProgress
 * and renderTemplates. The refresh spinner also serves as the loading indicator. Tapping a
 * template that has a non-empty repositoryId sends it back as JSON under the "result" extra with
 * RESULT_OK and closes the screen, while cancelling goes back without setting a result here.
 */
package net.pelsator.module.workflow.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.workflow_activity_search_template.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZKeyboardUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate
import net.pelsator.module.workflow.model.entity.workflowenum.GroupTemplateEnum
import net.pelsator.module.workflow.presenter.ProcessTemplateSearchPresenter
import net.pelsator.module.workflow.ui.adapter.ProcessTemplateSelectAdapter

class ProcessTemplateSearchActivity : BaseActivity<IWorkflowContract.IProcessSearchPresenter>(), IWorkflowContract.IProcessSearchView {

    private var adapter: ProcessTemplateSelectAdapter? = null
    private var keyboardUtils: YZKeyboardUtils? = null

    /**
     * Holds the last text reported by the query listener. It is null until the user types, and it
     * is sent to the presenter as is.
     */
    private var words: String? = null

    override fun createPresenter(): IWorkflowContract.IProcessSearchPresenter {
       return ProcessTemplateSearchPresenter()
    }

    override fun renderTemplates(any: List<VoProcessTemplate>) {
        // The adapter works on VoTemplateNode lists, so the template list is passed through as
        // that type.
        adapter!!.setObjectList(any as MutableList<VoTemplateNode>?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.workflow_activity_search_template, 0, false, false)
        lightStatusBar()
        initView()
    }

    private fun getData() {
        presenter.getTemplates(words)
    }

    private fun initView() {
        adapter = ProcessTemplateSelectAdapter(context())
        workflow_rv_search_template.adapter = adapter
        workflow_rv_search_template.layoutManager = LinearLayoutManager(context())
        workflow_rv_search_template.addItemDecoration(YZRecyclerViewDivider.create())

        // Only nodes whose type equals the TEMPLATE value are handled, and the cast below depends
        // on that check. A template whose repositoryId is null or empty is ignored, so the screen
        // stays open.
        adapter!!.setOnItemClickListener { node: VoTemplateNode?, position: Int ->
            if (GroupTemplateEnum.TEMPLATE.value == node!!.type) {
                val voProcessTemplate = node as VoProcessTemplate
                if (!TextUtils.isEmpty(voProcessTemplate.repositoryId)) {
                    backWithData(voProcessTemplate)
                }
            }
        }
        // Pull-to-refresh reruns the search with whatever words currently holds.
        workflow_sr_search_tempalte.setOnRefreshListener { getData() }

        workflow_sv_workflow_search.requestEditFocus()
        workflow_sv_workflow_search.setOnCancelListner(object : YZSearchView.OnCancelListener {
            override fun onCancel() {
                onBackPressed()
            }

        })
        workflow_sv_workflow_search.setOnQueryTextListener(object : YZSearchView.OnQueryTextListener {
            // Uses words rather than query, so the search runs with the text last delivered to
            // onQueryTextChange.
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()
                getData()
                workflow_sv_workflow_search.hideCalcelWithAnim()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                words = newText
                return true
            }
        })

        keyboardUtils = YZKeyboardUtils()
        keyboardUtils!!.registerActivity(this)
    }

    private fun backWithData(voProcessTemplate: VoProcessTemplate) {
        val resultIntent = Intent()
        resultIntent.putExtra("result", JsonSerializer.getInstance().serialize(voProcessTemplate))
        setResult(Activity.RESULT_OK, resultIntent)
        this@ProcessTemplateSearchActivity.finish()
    }

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProcessTemplateSearchActivity::class.java)
        }
    }

    override fun showProgress() {
        workflow_sr_search_tempalte.isRefreshing = true
    }

    override fun hideProgress() {
        workflow_sr_search_tempalte.isRefreshing = false
    }

    /**
     * The null check is needed because keyboardUtils is only created at the end of initView.
     */
    private fun hideKeyboard() {
        if (keyboardUtils != null) {
            keyboardUtils!!.hideKeyboard()
        }
    }
}
