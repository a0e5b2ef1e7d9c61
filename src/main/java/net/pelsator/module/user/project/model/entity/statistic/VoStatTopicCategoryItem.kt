package net.pelsator.module.user.project.model.entity.statistic

import net.pelsator.lib.ui.select.BaseSelectItem

/**
 * vo topic category item
 */
class VoStatTopicCategoryItem(id: String?, name: String?, selected: Boolean) : BaseSelectItem(id, name, selected)
