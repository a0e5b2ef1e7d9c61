/*
 * Grouping adapter passing null to BaseSelectItemAdapter's constructor.
 */
package net.pelsator.module.model.ui.adapter

import net.pelsator.module.baseService.yzselectitemview.BaseSelectItemAdapter

class ModelViewportGroupAdapter protected constructor(): BaseSelectItemAdapter(null)
