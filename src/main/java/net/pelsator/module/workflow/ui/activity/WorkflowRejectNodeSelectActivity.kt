/*
 * Shows the rejectable nodes it was given as JSON and returns the one the user taps. initIntent
 * rebuilds the current selection and the full node list from the extras. getList marks the
 * matching entries, and initView hands that list to the adapter. A tap serializes the node under
 * "result", sets RESULT_OK and closes the screen.
 */
package net.pelsator.module.workflow.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.model.entity.VoOperaionTask
import net.pelsator.module.workflow.ui.adapter.SelectRejectNodeAdapter

/**
 * 选择回退节点
 */
class WorkflowRejectNodeSelectActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    var adapter: SelectRejectNodeAdapter? = null
        private set
    /**
     * Node chosen before this screen opened, used only to pre-mark a list entry.
     */
    private var selectNode: VoOperaionTask? = null
    private var targetId: String = ""
    private var processId: String = ""
    private var type = RejectEnum.REJECT_TO_PREVIOUS.ordinal
    /**
     * Stays an empty list when the caller sent no nodes.
     */
    private var allNodeList: List<VoOperaionTask>? = ArrayList()

    override fun initIntent() {
        if (intent != null) {
            processId = intent.getStringExtra("WORKFLOW_PROCESS_ID")
            type = intent.getIntExtra("WORKFLOW_REJECT_SELECT_TYPE", RejectEnum.REJECT_TO_START.ordinal)
            // getCallingIntent stores the current selection as JSON under this key.
            val json = intent.getStringExtra("WORKFLOW_REJECT_SELECT_TYPE")
            if (!TextUtils.isEmpty(json)) {
                selectNode = JsonSerializer.getInstance().deserialize(json, VoOperaionTask::class.java)
            }
            val allNodesJson = intent.getStringExtra("WORKFLOW_REJECT_ALL_NODE")
            if (!TextUtils.isEmpty(allNodesJson)) {
                allNodeList = JsonSerializer.getInstance().fromJsonList(allNodesJson, VoOperaionTask::class.java)
            }
        }
    }

    /**
     * No presenter is needed, since all data comes from the intent.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before initView, which looks up the RecyclerView in this layout.
        createView(R.layout.workflow_activity_select_reject_node, R.string.workflow_select_node, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        adapter = SelectRejectNodeAdapter(context())
        // backWithData sets the result and finishes first. The selection marks are then updated on
        // the closing screen.
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoOperaionTask> {
            override fun onItemClick(`object`: VoOperaionTask, position: Int) {
                backWithData(`object`)
                adapter!!.setAllUnselect()
                `object`.selected = true
                adapter!!.notifyDataSetChanged()
            }
        })

        findViewById<RecyclerView>(R.id.workflow_rv_reject_node).adapter = adapter
        findViewById<RecyclerView>(R.id.workflow_rv_reject_node).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.workflow_rv_reject_node).addItemDecoration(YZRecyclerViewDivider.create())
        adapter!!.objectList = getList()
    }

    /**
     * Matches entries by name and changes the flags on the list objects themselves. Every entry
     * sharing the selected name gets marked. With no selection, only entries whose name is null
     * match, because a null-safe String equals treats two nulls as equal.
     */
    private fun getList(): List<VoOperaionTask>? {
        allNodeList?.forEach {
            if (selectNode?.name.equals(it.name)) {
                it.selected = true
            }
        }
        return allNodeList
    }

    /**
     * value is a string resource id. The display names built from these strings are compared as
     * text in WorkflowRejectActivity.
     */
    enum class RejectEnum constructor(val value: Int) {
        REJECT_TO_PREVIOUS(R.string.workflow_handle_reject_previous),
        REJECT_TO_START(R.string.workflow_handle_start)
    }

    fun backWithData(selec: VoOperaionTask) {
        val intent = Intent()
        // The receiver reads this JSON back through the "result" key.
        intent.putExtra("result", JsonSerializer.getInstance().serialize(selec))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {

        /**
         * The node list is left out when it is null or empty, and the current selection when it is
         * null.
         */
        fun getCallingIntent(context: Context, processId: String, select: VoOperaionTask?, select2: List<VoOperaionTask>?): Intent {
            val intent = Intent(context, WorkflowRejectNodeSelectActivity::class.java)
            intent.putExtra("WORKFLOW_PROCESS_ID", processId)
            select?.let { intent.putExtra("WORKFLOW_REJECT_SELECT_TYPE", JsonSerializer.getInstance().serialize(it)) }
            if (select2 != null && !select2.isEmpty()) {
                intent.putExtra("WORKFLOW_REJECT_ALL_NODE", JsonSerializer.getInstance().serialize(select2))
            }
            return intent
        }
    }
}
