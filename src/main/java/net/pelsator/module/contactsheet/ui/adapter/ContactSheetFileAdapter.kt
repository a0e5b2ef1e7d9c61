/*
 * File list adapter for contact sheets that reuses CommonFileAdapter as it is.
 */
package net.pelsator.module.contactsheet.ui.adapter

import android.content.Context

import net.pelsator.module.baseService.ui.CommonFileAdapter

class ContactSheetFileAdapter(context: Context) : CommonFileAdapter(context)
