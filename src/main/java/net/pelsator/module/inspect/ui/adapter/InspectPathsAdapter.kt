/*
 * Inspection path list adapter that adds nothing to BaseInspectPathsAdapter's behaviour.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context

class InspectPathsAdapter(context: Context) : BaseInspectPathsAdapter(context) {
}
