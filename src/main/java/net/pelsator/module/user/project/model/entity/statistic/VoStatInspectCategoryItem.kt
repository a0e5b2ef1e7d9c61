package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.ui.select.BaseSelectItem

/**
 * vo inspect category item
 */
class VoStatInspectCategoryItem(id: String?, name: String?, selected: Boolean) : BaseSelectItem(id, name, selected)
