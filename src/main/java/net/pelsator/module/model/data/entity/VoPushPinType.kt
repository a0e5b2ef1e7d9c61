/*
 * Wraps a model name, project name and checked flag into the base selectable item, with an empty
 * string as its first argument; a null isChecked throws because of !!.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.module.baseService.yzselectitemview.VoBaseSelectItem

/**
 * @description 推送数据选择类型
 */
class VoPushPinType(
        modelName : String? ="",
        projectName : String? ="",
        issueName : String? ="",
        isChecked :Boolean? = false
) : VoBaseSelectItem("", projectName, isChecked!!, modelName) {

    companion object {
    }
}
