/*
 * Task edit screen that reuses the create layout. The task arrives as a JSON string in the intent,
 * and the whole extras bundle goes to TaskEditFragment. The fragment also receives every activity
 * result after the base handling, and no presenter is used.
 */
package net.pelsator.module.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.ui.fragment.TaskEditFragment

/**
 * Function: 编辑任务
 */

class TaskEditActivity : BaseActivity<IBasePresenter<IBaseView>>() {
  private var taskEditFragment: TaskEditFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    createView(R.layout.task_activityt_create, R.string.task_edit_task, true, true)
    lightStatusBar()
    val bundle = intent.extras
    taskEditFragment = TaskEditFragment.newInstance(bundle)
    addFragment(R.id.task_fl_create, taskEditFragment)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (taskEditFragment != null) {
      taskEditFragment!!.onActivityResult(requestCode, resultCode, data)
    }
  }

  companion object {
    /**
     * The VoTask is serialized to JSON and stored under KEY_TASK, so the edit fragment gets it as
     * a string inside the extras bundle, not as a parcelable.
     */
    fun getCallingIntent(context: Context, voTask: VoTask): Intent {
      val intent = Intent(context, TaskEditActivity::class.java)
      intent.putExtra(TaskConstant.KEY_TASK, JsonSerializer.getInstance().serialize(voTask))
      return intent
    }
  }

  override fun createPresenter(): IBasePresenter<IBaseView>? = null
}
