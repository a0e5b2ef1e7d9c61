/*
 * List filters for hot-work permits, each pairing a string resource for its label with a lowercase
 * key value, from today through all.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.module.baseService.R

enum class HotworkTypeEnum(val nameRes: Int, val value: String){
    TODAY(R.string.hotwork_list_type_today, "today"),
    WAIT(R.string.hotwork_list_type_wait, "wait"),
    EXECUTED(R.string.hotwork_list_type_executed, "executed"),
    CREATE(R.string.hotwork_list_type_create, "create"),
    ALL(R.string.hotwork_list_type_all, "all")
}
