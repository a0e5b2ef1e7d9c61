/*
 * Attachment list adapter for inspections that uses CommonAttachesAdapter's behaviour unchanged.
 */
package net.pelsator.module.inspect.ui.adapter

import android.content.Context
import net.pelsator.module.baseService.ui.CommonAttachesAdapter

class InspectAttachAdapter(context: Context) : CommonAttachesAdapter(context) {
}
