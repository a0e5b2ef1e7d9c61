package net.pelsator.module.contactsheet.ui.adapter

import net.pelsator.module.baseService.ui.CommonAttachesAdapter

/**
 * Module-specific type; all behaviour comes from CommonAttachesAdapter.
 */
class ContactSheetAttachAdapter : CommonAttachesAdapter()
