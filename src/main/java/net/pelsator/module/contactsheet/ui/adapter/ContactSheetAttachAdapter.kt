/*
 * Attachment list adapter for contact sheets that reuses CommonAttachesAdapter as it is.
 */
package net.pelsator.module.contactsheet.ui.adapter

import android.content.Context
import net.pelsator.module.baseService.ui.CommonAttachesAdapter

class ContactSheetAttachAdapter(context: Context) : CommonAttachesAdapter(context)
