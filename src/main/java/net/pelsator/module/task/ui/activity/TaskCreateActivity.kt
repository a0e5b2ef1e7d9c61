/*
 * Plain task-creation screen, reached by the /task/create route or getCallingIntent; it only
 * supplies the default create title.
 */
package net.pelsator.module.task.ui.activity

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.module.task.R

/**
 * Function: 新建任务
 */
@Route(path = "/task/create")
class TaskCreateActivity : BaseTaskCreateActivity() {

  override fun initTitle() {
    setTitle(R.string.task_create)
  }

  companion object {
    /**
     * No extras are added, so the fragment receives a null bundle.
     */
    fun getCallingIntent(context: Context): Intent {
      return Intent(context, TaskCreateActivity::class.java)
    }
  }
}
