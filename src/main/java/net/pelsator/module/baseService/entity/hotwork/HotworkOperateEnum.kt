/*
 * Each entry pairs a display label, a lowercase string code and a drawable resource id used as the
 * entry's icon.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.module.baseService.R

/**
 * 动火证日志类型
 */
enum class HotworkOperateEnum(val operateName: String, val operate: String, val icon : Int){
    SETTLE("办结", "settle", R.drawable.base_log_ic_settle),
    COMPLETE("完成", "complete", R.drawable.base_log_ic_complete),
    UPDATE("更新", "update", R.drawable.base_log_ic_update)
}
