/*
 * Three hot-work permit levels, each pairing a display name with 1 to 3.
 */
package net.pelsator.module.baseService.entity.hotwork

enum class HotworkLevelEnum(val levelName: String, val level: Int){
    LEVEL1("一级动火证", 1),
    LEVEL2("二级动火证", 2),
    LEVEL3("三级动火证", 3)
}
