/*
 * Shared shell for task-creation screens. It builds the create layout, lets each subclass add its
 * navigation items and title, then places a TaskCreateFragment built from the intent extras into
 * task_fl_create. Activity results go to that fragment after the base handling, and no presenter
 * is created.
 */
package net.pelsator.module.task.ui.activity

import android.content.Intent
import android.os.Bundle

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.task.R
import net.pelsator.module.task.ui.fragment.TaskCreateFragment

/**
 * Function: 新建任务界面基础Base
 */

abstract class BaseTaskCreateActivity : BaseActivity<IBasePresenter<IBaseView>>() {
  private var taskCreateFrament: TaskCreateFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    createView(R.layout.task_activityt_create, R.string.task_create, true, true)
    lightStatusBar()
    initNav()
    initTitle()
    taskCreateFrament = TaskCreateFragment.newInstance(intent.extras)
    addFragment(R.id.task_fl_create, taskCreateFrament)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (taskCreateFrament != null) {
      taskCreateFrament!!.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Each subclass sets its own screen title here; it runs before the fragment is added.
   */
  abstract fun initTitle()

  open fun initNav() {
  }

  override fun createPresenter(): IBasePresenter<IBaseView>? = null
}
