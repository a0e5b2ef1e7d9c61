package net.pelsator.module.inspect.ui.adapter

import android.content.Context

/** The rows of the drafts list: the base draft adapter's swipe-to-delete rows under the list's name. */
class InspectDraftAdapter(context: Context, name: String) : BaseInspectDraftAdapter(context, name)
