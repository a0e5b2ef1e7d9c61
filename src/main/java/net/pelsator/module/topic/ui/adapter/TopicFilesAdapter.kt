/*
 * Adds nothing to CommonFileAdapter, so topic file lists use its behaviour unchanged.
 */
package net.pelsator.module.topic.ui.adapter

import android.content.Context
import net.pelsator.module.baseService.ui.CommonFileAdapter

class TopicFilesAdapter(context: Context) : CommonFileAdapter(context)
