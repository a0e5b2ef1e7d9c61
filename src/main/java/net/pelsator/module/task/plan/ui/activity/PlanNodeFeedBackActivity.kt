/*
 * Shows a form for reporting progress on a plan node: a seek bar sets a percentage, two date
 * labels hold start and finish times, a text field holds a description, and child fragments
 * collect images, videos and documents. initIntent stores the node id, the incoming progress and
 * the start time, and initView and initDateView build the screen from those fields. updateProgress
 * keeps the bar, the percentage text and both date labels in step with feedBackProgress. The
 * confirm menu passes everything to the presenter, which answers through renderSuccessResult or
 * renderFailResult.
 */
package net.pelsator.module.task.plan.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView

import java.util.Date

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.ui.YZLabel
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.lib.ui.yzpickerview.impl.YZTimePicker
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.plan.presenter.PlanNodeFeedBackPresenter

class PlanNodeFeedBackActivity : BaseActivity<IPlanContract.IPlanFeedBackPresenter>(), IPlanContract.IPlanFeedBackView {
    private var planNodeId: String? = null
    /**
     * Progress that gets submitted; it starts at the intent value and the seek bar can only raise
     * it.
     */
    var feedBackProgress: Int = 0
    /**
     * Lower bound for feedBackProgress, fixed once in initIntent so other classes can read it but
     * not change it.
     */
    var initProgress: Int = 0
        private set
    private var startTIme: String? = null
    private var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null
    private var docFragment: AssociateAddDocFragment? = null
    private var associateUploadProgressFragment: AssociateUploadProgressFragment? = null

    override fun renderSuccessResult() {
        // On success the activity manager pops by a count of two, not just this screen.
        YZActivityManager.getInstance().popActivityByCount(2)
    }

    override fun renderFailResult() {
        showError(R.string.base_deal_failure)
    }

    override fun createPresenter(): PlanNodeFeedBackPresenter {
        return PlanNodeFeedBackPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_plan_node_feedback, R.string.task_feedback, true, true)
        lightStatusBar()
        initNav()
        initView()
    }

    override fun initIntent() {
        // Without an intent the fields keep their defaults: progress 0 and a null id and start
        // time.
        val intent = getIntent() ?: return
        feedBackProgress = intent.getIntExtra(PlanConstant.KEY_PLAN_NODE_PROGRESS, 0)
        startTIme = intent.getStringExtra(PlanConstant.KEY_PLAN_NODE_START_TIME)
        initProgress = feedBackProgress
        planNodeId = intent.getStringExtra(PlanConstant.KEY_PLAN_NODE_ID)
    }

    private fun initView() {
        updateProgress()
        initDateView()
        findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress_plan_node).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                // Moves below the starting value are ignored. Example: initProgress 40, drag to
                // 30, and feedBackProgress stays 40. updateProgress then puts the bar back at 40,
                // so the thumb snaps back.
                if (i >= initProgress) {
                    feedBackProgress = i
                }
                updateProgress()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        initAssociate()
    }

    private fun initDateView() {
        // Progress 0 means no start has been recorded, so the start date stays editable. Otherwise
        // it is locked and shows the passed start time when that is non-empty.
        if (feedBackProgress == 0) {
            checkStartDateViewEnable(true)
        } else {
            checkStartDateViewEnable(false)
            if (!TextUtils.isEmpty(startTIme)) {
                (findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node)).rightText = startTIme
            }
        }
        // The finish date starts locked. updateProgress unlocks it only at 100.
        checkEndDateViewEnable(false)
        findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node).setOnClickListener {
            // The picked time string goes into the label as is, and createFeedback later reads it
            // back from there.
            YZTimePicker.getInstance().show(context(), YZTimePicker.TimePickCallBack { time -> (findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node)).rightText = time })
        }
        findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node).setOnClickListener {
            YZTimePicker.getInstance().show(context(), YZTimePicker.TimePickCallBack { time -> (findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node)).rightText = time })
        }
    }

    /**
     * Enabling also shows the label's right side, and disabling hides it, so the two states always
     * change together.
     */
    private fun checkStartDateViewEnable(enable: Boolean) {
        findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node).setAllEnabled(enable)
        if (enable) {
            findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node).setShowRight(true)
        } else {
            findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node).setShowRight(false)
        }
    }

    private fun checkEndDateViewEnable(enable: Boolean) {
        findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node).setAllEnabled(enable)
        if (enable) {
            findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node).setShowRight(true)
        } else {
            findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node).setShowRight(false)
        }
    }

    private fun setFinishTime(finishTime: String) {
        (findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node)).rightText = finishTime
    }

    private fun setStartTime() {
        (findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node)).rightText = YZDateUtils.formatWithDay(Date())
    }

    private fun initAssociate() {
        initDoc()
        initMedia()
    }

    private fun initDoc() {
        // Each fragment is kept in a field because createFeedback reads its data when the user
        // confirms.
        docFragment = AssociateAddDocFragment()
        addFragment(R.id.task_feedback_fl_doc_container_plan_node, docFragment)
        associateUploadProgressFragment = AssociateUploadProgressFragment()
        addFragment(R.id.task_fl_upload_file_feedback_contailner, associateUploadProgressFragment)
    }

    private fun initMedia() {
        associateCreateShowMediaFragment = AssociateAddMediaFragment()
        addFragment(R.id.task_feedback_fl_image_container_plan_node, associateCreateShowMediaFragment)
    }

    private fun initNav() {
        // Tapping the confirm text submits the form through createFeedback.
        addTextMenu(R.string.ui_sure) { v -> createFeedback() }.setTextColor(getResources().getColor(R.color.common_text_color_black_2))
    }

    /**
     * Runs once from initView and again on every seek bar change, so the label rules below are
     * applied each time.
     */
    private fun updateProgress() {
        (findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress_plan_node)).setProgress(feedBackProgress)
        (findViewById<AppCompatTextView>(R.id.task_tv_task_response_create_progress_plan_node)).text = getString(R.string.ui_format_seek_bar_progress, feedBackProgress)

        // 如果没填时间则自动生成时间
        if (initProgress == 0) {
            // When the node arrived at 0, the start label is reset to today on every call. A time
            // chosen in the picker is replaced the next time the bar moves.
            setStartTime()
            checkStartDateViewEnable(true)
        }
        // At exactly 100 the finish date becomes today and is unlocked. Any other value clears and
        // locks it, so going from 100 back to 99 wipes a chosen finish date.
        if (feedBackProgress == 100) {
            val date = YZDateUtils.formatWithDay(Date())
            setFinishTime(date)
            checkEndDateViewEnable(true)
        } else {
            checkEndDateViewEnable(false)
            setFinishTime("")
        }
    }

    private fun createFeedback() {
        // Sends the id, progress, description, both label times, image media, video paths and
        // document data. It expects planNodeId from the intent and the fragments created in
        // initAssociate.
        presenter.createFeedBack(
            planNodeId!!, feedBackProgress, (findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_plan_node)).text.toString(),
            (findViewById<YZLabel>(R.id.task_label_create_start_date_plan_node)).rightText, (findViewById<YZLabel>(R.id.task_label_create_end_date_plan_node)).rightText,
            associateCreateShowMediaFragment!!.getImagesLocalMedia(), associateCreateShowMediaFragment!!.getVideoPaths(), docFragment!!.data
        )
    }

    companion object {

        /**
         * Builds the intent that initIntent reads, using the same PlanConstant keys.
         */
        fun getCallingIntent(context: Context, planNodeId: String, progress: Int, startTime: String?): Intent {
            val intent = Intent(context, PlanNodeFeedBackActivity::class.java)
            intent.putExtra(PlanConstant.KEY_PLAN_NODE_ID, planNodeId)
            intent.putExtra(PlanConstant.KEY_PLAN_NODE_PROGRESS, progress)
            // An empty start time is never stored, so initIntent gets null for it in that case.
            if (!TextUtils.isEmpty(startTime)) {
                intent.putExtra(PlanConstant.KEY_PLAN_NODE_START_TIME, startTime)
            }
            return intent
        }
    }
}
