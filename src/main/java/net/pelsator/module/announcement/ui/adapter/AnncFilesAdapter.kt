/*
 * Reuses CommonFileAdapter for announcement files, passing it a null context.
 */
package net.pelsator.module.announcement.ui.adapter

import net.pelsator.module.baseService.ui.CommonFileAdapter

class AnncFilesAdapter protected constructor() : CommonFileAdapter(null)
