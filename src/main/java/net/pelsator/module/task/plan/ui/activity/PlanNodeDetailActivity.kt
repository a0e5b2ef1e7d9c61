/*
 * Shows one plan node's details and its list of feedback responses, with pull-to-refresh to reload
 * both. onCreate inflates the layout, and initView then wires the refresh gesture, the feedback
 * adapter, the feedback label's click and the associates fragment before the first load. getData
 * asks the presenter for the node and its responses, and the presenter answers through
 * renderPlanNode and renderTaskResponse, while showProgress and hideProgress drive the refresh
 * spinner. planNodeId, read from the intent in initIntent, is the key for every request and for
 * the feedback screen this activity opens.
 */
package net.pelsator.module.task.plan.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.associate.ui.fragment.AssociatesShowModelFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZLabel
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.model.entity.VoTaskResponse
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.presenter.PlanNodeDetailPresenter
import net.pelsator.module.task.ui.adapter.PlanNodeFeedBackAdapter

/**
 * net.pelsator.module.task.plan.ui.activity
 *
 * @description  plandetail
 */
@Route(path = "/plan/node_detail")
class PlanNodeDetailActivity : BaseActivity<IPlanContract.IPlanNodeDetailPresenter>(), IPlanContract.IPlanNodeDetailView {

  companion object {
    /**
     * Builds the intent that opens this screen, carrying the node id under the same key initIntent
     * reads back.
     */
    fun getCallingIntent(context: Context, planNodeId: String): Intent {
      val intent = Intent(context, PlanNodeDetailActivity::class.java)
      intent.putExtra(PlanConstant.KEY_PLAN_NODE_ID, planNodeId)
      return intent
    }

  }

  /**
   * Id of the shown node; it stays empty until initIntent sets it, and getData sends it as it
   * stands.
   */
  var planNodeId: String = ""
    private set
  /**
   * Created in initView; renderTaskResponse and the feedback click both read it, so both rely on
   * initView having run.
   */
  var adapterFeedBack: PlanNodeFeedBackAdapter? = null
    private set
  /**
   * Shows the node's linked entities; renderPlanNode passes them through buildAssociate.
   */
  private var modelFragment: AssociatesShowModelFragment? = null

  /**
   * An empty list shows the empty view and hides the list; otherwise the list is shown and its
   * adapter gets the new items.
   */
  override fun renderTaskResponse(taskResponse: List<VoTaskResponse>) {
    if (taskResponse.isEmpty()) {
      findViewById<YZEmptyView>((R.id.task_ev_feedback_plan_node)).visibility = View.VISIBLE
      findViewById<RecyclerView>(R.id.task_rv_feedback_plan_node).visibility = View.GONE
    } else {
      findViewById<YZEmptyView>((R.id.task_ev_feedback_plan_node)).visibility = View.GONE
      findViewById<RecyclerView>(R.id.task_rv_feedback_plan_node).visibility = View.VISIBLE
      adapterFeedBack!!.setObjectList(taskResponse)

    }
  }

  /**
   * The header is filled first, then the associated entities.
   */
  override fun renderPlanNode(voPlanNode: VoPlanNode) {
    buildHead(voPlanNode)
    buildAssociate(voPlanNode)
  }

  private fun buildAssociate(voPlanNode: VoPlanNode) {
    // Does nothing while the fragment has not been created yet.
    modelFragment?.setLinks(voPlanNode.entities)
  }

  private fun buildHead(voPlanNode: VoPlanNode) {
    findViewById<TextView>(R.id.task_tv_detail_plan_node_name).text = voPlanNode.name
    findViewById<TextView>(R.id.task_tv_detatil_plan_start).text = YZDateUtils.formatGMTWithDay(voPlanNode.startDate)
    // The finish text starts as the formatted planned finish date, and a delay note may be
    // appended to it.
    var date = YZDateUtils.formatGMTWithDay(voPlanNode.finishDate)
    // A positive delay turns the finish date red and appends the delay, e.g. delay 3 gives the
    // date, a space, then the delay format filled with 3; zero or less keeps it black with the
    // date alone.
    if (voPlanNode.delay!! > 0) {
      findViewById<TextView>(R.id.task_tv_detatil_plan_finish).setTextColor(context().resources.getColor(R.color.common_text_color_red))
      date += " " + String.format(getString(R.string.base_delay_format), voPlanNode.delay)
    } else {
      findViewById<TextView>(R.id.task_tv_detatil_plan_finish).setTextColor(context().resources.getColor(R.color.common_text_color_black_1))
    }
    findViewById<TextView>(R.id.task_tv_detatil_plan_finish).text = date
    findViewById<TextView>(R.id.task_tv_detatil_plan_date).text = voPlanNode.planWorkDuration.toString()
    findViewById<TextView>(R.id.task_tv_detatil_plan_charger).text = voPlanNode.userName
    findViewById<TextView>(R.id.task_tv_detatil_plan_excuter).text = voPlanNode.executeName
    findViewById<TextView>(R.id.task_tv_detatil_plan_cooperater).text = voPlanNode.cooperateName
    // Only the first true flag sets the state, in the order not started, finished, executing; if
    // none is true, the state text is not changed.
    if (voPlanNode.unStart!!) {
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).text = getString(R.string.base_unstart)
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).setTextColor(resources.getColor(R.color.common_text_color_gray_5))
    } else if (voPlanNode.finished!!) {
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).text = getString(R.string.base_complete)
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).setTextColor(resources.getColor(R.color.common_tag_color_green))
      // A finished node also turns off the feedback entry.
      disableFeedBack()
    } else if (voPlanNode.excute!!) {
      // The executing state also shows the finished percentage, e.g. a value of 40 is shown as the
      // in-execution text followed by (40%).
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).text = getString(R.string.base_in_execution) + "(" + voPlanNode.finishedPercentage + "%)"
      findViewById<TextView>(R.id.task_tv_detatil_plan_state).setTextColor(resources.getColor(R.color.color_accent))
    }
    // Actual dates are formatted only when present; otherwise the field is cleared.
    if (!TextUtils.isEmpty(voPlanNode.actualStartDate)) {
      findViewById<TextView>(R.id.task_tv_detatil_plan_actual_start).text = YZDateUtils.formatGMTWithDay(voPlanNode.actualStartDate)
    } else {
      findViewById<TextView>(R.id.task_tv_detatil_plan_actual_start).text = ""
    }
    if (!TextUtils.isEmpty(voPlanNode.actualFinishDate)) {
      findViewById<TextView>(R.id.task_tv_detatil_plan_actual_finish).text = YZDateUtils.formatGMTWithDay(voPlanNode.actualFinishDate)
    } else {
      findViewById<TextView>(R.id.task_tv_detatil_plan_actual_finish).text = ""
    }
    // Feedback is also turned off when the node does not allow feedback handling, even if it is
    // not finished.
    if (!voPlanNode.canHandleFeedback!!) {
      disableFeedBack()
    }
  }

  /**
   * Disables the label and hides its right-hand text and indicator.
   */
  private fun disableFeedBack() {
    findViewById<YZLabel>(R.id.task_label_detail_feedback_plan_node).setAllEnabled(false)
    findViewById<YZLabel>(R.id.task_label_detail_feedback_plan_node).setRightText("")
    findViewById<YZLabel>(R.id.task_label_detail_feedback_plan_node).setShowRight(false)
  }

  override fun createPresenter(): PlanNodeDetailPresenter {
    return PlanNodeDetailPresenter()
  }

  override fun initIntent() {
    intent?.let {
      planNodeId = it.getStringExtra(PlanConstant.KEY_PLAN_NODE_ID)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The layout must be set before initView, which looks up views in it.
    createView(R.layout.task_activity_plan_node_detail, R.string.task_plan_detail, true, true)
    lightStatusBar()
    initView()

  }

  private fun initView() {
    // Each pull reloads both the node and its responses.
    findViewById<SwipeRefreshLayout>(R.id.task_sr_refresh_plan_node_detail).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
      override fun onRefresh() {
        getData()
      }
    })
    adapterFeedBack = PlanNodeFeedBackAdapter(context())
    findViewById<RecyclerView>(R.id.task_rv_feedback_plan_node).layoutManager = LinearLayoutManager(context())
    findViewById<RecyclerView>(R.id.task_rv_feedback_plan_node).adapter = adapterFeedBack
    // Opens the feedback screen for a result, sending the node id, the previous rate and the last
    // response time.
    findViewById<YZLabel>(R.id.task_label_detail_feedback_plan_node).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        val objectList = adapterFeedBack!!.objectList
        var preRate = 0
        var lastTime = ""
        // With responses, the previous rate comes from the first item and the time from the last
        // item; with none, the rate is 0 and the time is an empty string.
        if (objectList.isNotEmpty()) {
          preRate = objectList[0].percentage
          lastTime = objectList[objectList.size - 1].createdAt!!
        }
        startActivityForResult(PlanNodeFeedBackActivity.getCallingIntent(context(), planNodeId,
            preRate, YZDateUtils.formatGMTWithDay(lastTime)), TaskConstant.REQUEST_TASK_FEEDBACK_ACTIVITY)
      }

    })
    // The fragment is added before the first load so that renderPlanNode can give it links.
    initAssociate()
    getData()
  }

  private fun initAssociate() {
    modelFragment = AssociatesShowModelFragment()
    addFragment(R.id.task_fl_model_container_plan_node, modelFragment!!)
  }

  /**
   * Two separate requests are sent, one for the node and one for its responses, each rendered on
   * its own.
   */
  private fun getData() {
    presenter.getPlanDetail(planNodeId)
    presenter.getTaskResponse(planNodeId)

  }

  /**
   * The refresh spinner serves as the loading indicator for both the pull gesture and the first
   * load.
   */
  override fun showProgress() {
    findViewById<SwipeRefreshLayout>(R.id.task_sr_refresh_plan_node_detail).isRefreshing = true
  }

  override fun hideProgress() {
    findViewById<SwipeRefreshLayout>(R.id.task_sr_refresh_plan_node_detail).isRefreshing = false
  }


}
