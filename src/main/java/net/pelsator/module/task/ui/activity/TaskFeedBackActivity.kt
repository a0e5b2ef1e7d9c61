/*
 * Feedback screen for a task. The user can raise its progress with a seek bar, write text and
 * attach images, videos and documents, then send everything through TaskFeedBackPresenter. The
 * intent supplies the task id and the starting progress, and the starting progress is a floor the
 * bar cannot go below. Three associate fragments hold the attachments, and createFeedback reads
 * them together with the text field. A successful send closes the screen; a failure shows an error
 * and keeps the input.
 */
package net.pelsator.module.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView

import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment
import net.pelsator.lib.associate.ui.fragment.AssociateAddMediaFragment
import net.pelsator.lib.associate.ui.fragment.AssociateUploadProgressFragment
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZLabelEditTextLayout
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.ITaskContract
import net.pelsator.module.task.presenter.TaskFeedBackPresenter

/**
 * Function: 任务反馈
 */

class TaskFeedBackActivity : BaseActivity<ITaskContract.ITaskFeedBackPresenter>(), ITaskContract.ITaskFeedBackView {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    createView(R.layout.task_activity_feedback, R.string.task_feedback, true, true)
    lightStatusBar()
    initNav()
    initView()
  }

  /**
   * Reads the task id and the starting progress; a missing progress extra gives 0. initProgress
   * keeps the starting value as the seek bar's floor and as the reference that createFeedback
   * compares against.
   */
  override fun initIntent() {
    if (intent == null) {
      return
    }
    feedBackProgress = intent.getIntExtra(TaskConstant.KEY_TASK_FEEDBACK_PROGRESS, 0)
    initProgress = feedBackProgress
    taskId = intent.getStringExtra(TaskConstant.KEY_TASK_ID)
  }

  /**
   * 初始化视图
   */
  private fun initView() {
    updateProgress()
    findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Values below the starting progress are rejected. For example, with initProgress 40 a
        // drag to 30 keeps feedBackProgress at 40, and updateProgress moves the bar back to 40.
        if (progress >= initProgress) {
          feedBackProgress = progress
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

  private var associateCreateShowMediaFragment: AssociateAddMediaFragment? = null
  private var addDocFragment: AssociateAddDocFragment? = null
  private var uploadProgressFragment: AssociateUploadProgressFragment? = null


  /**
   * createFeedback reads attachments from these three fragments, and its non-null assertions rely
   * on this method having run.
   */
  private fun initAssociate() {
    associateCreateShowMediaFragment = AssociateAddMediaFragment()
    addFragment(R.id.task_feedback_fl_image_container, associateCreateShowMediaFragment)
    addDocFragment = AssociateAddDocFragment()
    addFragment(R.id.task_feedback_fl_doc_container, addDocFragment)
    uploadProgressFragment = AssociateUploadProgressFragment()
    addFragment(R.id.task_feedback_fl_upload_file_create_contailner, uploadProgressFragment)
  }


  /**
   * 初始化
   */
  private fun initNav() {
    addTextMenu(
        R.string.ui_sure
    ) { createFeedback() }.setTextColor(resources.getColor(R.color.common_text_color_black_2))
  }

  /**
   * 更新进度
   */
  private fun updateProgress() {
    // Pushes feedBackProgress into both the bar and its label, which is how a rejected drag is
    // undone.
    val view = findViewById<AppCompatSeekBar>(R.id.task_sb_task_response_create_progress)
    view.progress = feedBackProgress
    val progressTextView = findViewById<AppCompatTextView>(R.id.task_tv_task_response_create_progress)
    progressTextView.text = getString(R.string.ui_format_seek_bar_progress, feedBackProgress)
  }

  /**
   * 任务反馈
   */
  private fun createFeedback() {
    // While progress still equals the starting progress, the feedback text must be non-empty;
    // otherwise a hint is shown and nothing is sent.
    if (initProgress == feedBackProgress) {
      if (YZTextUtils.isNull(findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_task).text.toString())) {
        showShort(R.string.task_change_progress)
        return
      }
    }

    // taskId must be non-null here. The text, local images, video paths and document list are sent
    // together, and the view callbacks below close the screen on success or show an error on
    // failure.
    presenter.createFeedBack(taskId!!,
        feedBackProgress,
        findViewById<YZLabelEditTextLayout>(R.id.task_edtl_feedback_task).text.toString(),
        associateCreateShowMediaFragment!!.getImagesLocalMedia(),
        associateCreateShowMediaFragment!!.getVideoPaths(),
        addDocFragment!!.data)
  }

  override fun renderSuccessResult() {
    finish()
  }

  override fun renderFailResult() {
    showError(R.string.base_deal_failure)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun createPresenter(): ITaskContract.ITaskFeedBackPresenter? = TaskFeedBackPresenter()

  private var taskId: String? = null
  var feedBackProgress: Int = 0
  var initProgress: Int = 0
    private set

  companion object {
    fun getCallingIntent(context: Context, taskId: String, feedBackProgress: Int): Intent {
      val intent = Intent(context, TaskFeedBackActivity::class.java)
      intent.putExtra(TaskConstant.KEY_TASK_ID, taskId)
      intent.putExtra(TaskConstant.KEY_TASK_FEEDBACK_PROGRESS, feedBackProgress)
      return intent
    }
  }
}
