/*
 * Lists files exactly as CommonFileAdapter does, then hides each row's length display after the
 * base binding has run.
 */
package net.pelsator.module.task.ui.adapter

import android.content.Context
import android.view.View

import net.pelsator.module.baseService.ui.CommonFileAdapter

class TasksHandleFeedBackProcessChildFileAdapter(context: Context) : CommonFileAdapter(context) {

    override fun bindView(holder: CommonFileAdapter.ViewHolder?, i: Int) {
        super.bindView(holder, i)
        holder!!.itemFile.setLengthVisible(View.GONE)
    }

}
