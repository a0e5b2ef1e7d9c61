/*
 * Reuses CommonFileAdapter for announcement files, passing the caller's context through.
 */
package net.pelsator.module.announcement.ui.adapter

import android.content.Context
import net.pelsator.module.baseService.ui.CommonFileAdapter

class AnncesFilesAdapter(context: Context) : CommonFileAdapter(context)
