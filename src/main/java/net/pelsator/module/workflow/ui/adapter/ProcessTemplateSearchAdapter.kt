/*
 * Subclass that reuses the template select adapter's row logic without changes.
 */
package net.pelsator.module.workflow.ui.adapter

import android.content.Context

class ProcessTemplateSearchAdapter(context: Context) : ProcessTemplateSelectAdapter(context)
