/*
 * Cost-form adapter that takes all its behavior from SheetsCustomViewAdapter, adding nothing.
 */
package net.pelsator.module.cost.base.ui.adapter

import android.content.Context

import net.pelsator.module.sheet.ui.adapter.SheetsCustomViewAdapter

class CostCreateCustomViewAdapter(context: Context) : SheetsCustomViewAdapter(context) {

}
