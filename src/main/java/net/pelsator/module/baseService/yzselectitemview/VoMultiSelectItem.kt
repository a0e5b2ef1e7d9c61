/*
 * Holds a multi-select row as a name plus a mutable selected flag. Identity depends only on the
 * name. The static helpers build display text or a list from the selected rows only. @JvmStatic
 * lets Java callers reach them as static methods.
 */
package net.pelsator.module.baseService.yzselectitemview

import net.pelsator.lib.base.entity.vo.VoObject

class VoMultiSelectItem(val itemName:String="", var select:Boolean = false):VoObject{

    /**
     * The select flag is ignored, so a selected and an unselected row with the same name are
     * equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o?.javaClass != javaClass) return false

        val that = o as VoMultiSelectItem?

        return itemName==that!!.itemName
    }

    override fun hashCode(): Int {
        return itemName.hashCode()
    }

    companion object {
        @JvmStatic
        fun  getSelectName(multiSelectItems:List<VoMultiSelectItem>):String{
            if (multiSelectItems.isEmpty()){
                return  "";
            }
            var builder = StringBuilder()
            multiSelectItems.forEach {
                if (it.select){
                    if (builder.isNotEmpty()){
                        builder.append("、")
                    }
                    builder.append(it.itemName)
                }
            }
            return builder.toString();
        }
        @JvmStatic
        fun  getSelectNames(multiSelectItems:List<VoMultiSelectItem>):List<String>{
            var selectList = ArrayList<String>()
            if (multiSelectItems.isEmpty()){
                return  selectList;
            }
            multiSelectItems.forEach {
                if (it.select){
                    selectList.add(it.itemName)
                }
            }
            return selectList;
        }
    }
}
