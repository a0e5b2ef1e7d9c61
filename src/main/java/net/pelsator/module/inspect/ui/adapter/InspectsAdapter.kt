package net.pelsator.module.inspect.ui.adapter

import android.content.Context

/**
 * The rows of an inspection list (waiting, in rectification, completed and their searches): the
 * base adapter's rows under the list's name.
 */
class InspectsAdapter(context: Context, name: String) : BaseInspectsAdapter(context, name)
