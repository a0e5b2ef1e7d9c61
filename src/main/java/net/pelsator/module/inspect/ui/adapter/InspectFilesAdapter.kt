/*
 * File list adapter for inspections that uses CommonFileAdapter's behaviour unchanged.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context

import net.pelsator.module.baseService.ui.CommonFileAdapter

class InspectFilesAdapter(context: Context) : CommonFileAdapter(context) {
}
