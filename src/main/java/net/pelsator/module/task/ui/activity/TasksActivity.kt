/*
 * Task list screen with a tab strip over a ViewPager of task pages, plus navigation buttons to
 * create a task and to open a filter screen. On start it registers with EventBus and asks
 * AuthControlCenter for the task module's create permission; the matching AuthEvent decides
 * whether the create button shows. Results from the create screen refresh the pages. Results from
 * the filter screen replace the current VoTaskScreen and are passed to the adapter.
 */
package net.pelsator.module.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.auth.AuthControlCenter
import net.pelsator.module.baseService.auth.enum_.AuthEnum
import net.pelsator.module.baseService.auth.event.AuthEvent
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.model.entity.VoTaskScreen
import net.pelsator.module.task.ui.adapter.TasksPageAdapter
import net.pelsator.tab.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Function: 任务列表界面
 */
@Route(path = "/task/list")
class TasksActivity : BaseActivity<IBasePresenter<IBaseView>>() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    createView(R.layout.task_activity_list, R.string.task_text_function_name, true, true)
    // Registration comes before initAuth so the auth answer is not missed; onDestroy unregisters.
    EventBus.getDefault().register(this)
    lightStatusBar()
    initNav()
    initView()
    // initNav has already set ivCreateMenu, so an AuthEvent delivered while onCreate is still
    // running can update it.
    initAuth()
    voTaskScreen = VoTaskScreen()
  }

  private fun initAuth() {
    AuthControlCenter.requestModuleAuth("task", "/api/v1/", "task-service/", "default", AuthEnum.AUTH_CREATE)
  }

  private fun initView() {
    pageAdapter = TasksPageAdapter(context(), fragmentManager, "")
    val tabLayout = findViewById<SlidingTabLayout>(R.id.tab_container)
    val viewPager = findViewById<ViewPager>(R.id.task_vp_container)
    viewPager.adapter = pageAdapter
    // Keeping every page alive means switching tabs does not recreate pages.
    viewPager.offscreenPageLimit = pageAdapter!!.count
    tabLayout.setViewPager(findViewById<ViewPager>(R.id.task_vp_container))
  }

  private lateinit var ivCreateMenu: ImageView

  private fun initNav() {
    ivCreateMenu = addImageMenu(R.drawable.base_nav_add) {
      startActivityForResult(
          TaskCreateActivity.getCallingIntent(this),
          TaskConstant.REQUEST_TASK_CREATE_ACTIVITY
      )
    }

    // The create button starts hidden and is shown only once an AuthEvent grants the create
    // permission.
    ivCreateMenu.visibility = View.GONE;
    addImageMenu(R.drawable.base_ic_nav_screen) {
      startActivityForResult(
          TasksScreenActivity.getCallingIntent(this, voTaskScreen!!),
          TaskConstant.REQUEST_TASK_SCREEN_ACTIVITY
      )
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only successful results that carry data are handled; a cancelled create or filter screen
    // changes nothing.
    if (data == null || resultCode != Activity.RESULT_OK) {
      return
    }

    if (requestCode == TaskConstant.REQUEST_TASK_CREATE_ACTIVITY) {
      pageAdapter!!.onRefresh()
    } else if (requestCode == TaskConstant.REQUEST_TASK_SCREEN_ACTIVITY) {
      // The filter screen returns a new VoTaskScreen. If the extra is absent, the field becomes
      // null and onScreen is skipped.
      voTaskScreen = data.getParcelableExtra(TaskConstant.KEY_TASKS_SCREEN)
      if (pageAdapter != null && voTaskScreen != null) {
        pageAdapter!!.onScreen(voTaskScreen!!)
      }
    }
  }

  override fun createPresenter(): IBasePresenter<IBaseView>? = null

  private var pageAdapter: TasksPageAdapter? = null
  private var voTaskScreen: VoTaskScreen? = null

  fun getTaskScreen(): VoTaskScreen {
    return voTaskScreen!!
  }

  private var hasCreateAuth = false

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAuthEvent(authEvent: AuthEvent) {
    // Only events for module task, category default and the create permission are taken, matching
    // the request made in initAuth.
    if ("task" != authEvent.moduleKey) {
      return
    }
    if ("default" != authEvent.category) {
      return
    }
    if (authEvent.authEnum != AuthEnum.AUTH_CREATE) {
      return
    }
    hasCreateAuth = authEvent.value
    updateAuthMenu()
  }

  private fun updateAuthMenu() {
    if (hasCreateAuth) {
      ivCreateMenu.visibility = View.VISIBLE
    } else {
      ivCreateMenu.visibility = View.GONE
    }
  }


  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  companion object {
    fun getCallingIntent(context: Context): Intent {
      return Intent(context, TasksActivity::class.java)
    }
  }
}
