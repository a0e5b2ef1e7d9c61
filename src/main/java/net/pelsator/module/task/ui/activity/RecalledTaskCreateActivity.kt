/*
 * Create-screen variant that shows the recall title and adds a text menu item to the navigation
 * bar.
 */
package net.pelsator.module.task.ui.activity

import net.pelsator.module.task.R

class RecalledTaskCreateActivity : BaseTaskCreateActivity() {
  override fun initTitle() {
    setTitle(R.string.task_create_recall)
  }

  override fun initNav() {
    addTextMenu(R.string.common_menu_more) {

    }
  }
}
