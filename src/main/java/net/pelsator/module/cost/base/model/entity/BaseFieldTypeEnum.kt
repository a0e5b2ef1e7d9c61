/*
 * Lists three field input kinds, each holding a private string tag that code outside the enum
 * cannot read.
 */
package net.pelsator.module.cost.base.model.entity

enum class BaseFieldTypeEnum(private var type:String) {

    INPUT("input"),
    CHOOSE("choose"),
    DATEPICKER("datepicker");

    /**
     * The companion object has no members, so it only serves as a target for extension functions.
     */
    companion object
}
