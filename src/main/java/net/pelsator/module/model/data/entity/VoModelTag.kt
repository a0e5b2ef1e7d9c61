/*
 * Represents a model tag as a tree group node whose children may be models, and reads or sets the
 * selection of those children as a whole. Passing a null id or name throws, since both go to
 * CommonTreeGroup through !!.
 */
package net.pelsator.module.model.data.entity

import java.util.Collections

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.ui.CommonTreeChild
import net.pelsator.module.baseService.ui.CommonTreeGroup

class VoModelTag(id: String?,name: String?, val type: String?, private val projectId: String?) : CommonTreeGroup(id!!,name!!,false),VoObject {

    companion object {
        /**
         * Empty input returns Collections.emptyList(), which rejects additions. Otherwise it
         * returns a new list of ids in tag order.
         */
        fun getTagIds(tags:MutableList<VoModelTag>):MutableList<String> {
            if(tags.isNullOrEmpty()){
                return Collections.emptyList()
            }
            val ids = mutableListOf<String>()
            tags?.let {
                for(tag in it) {
                    tag?.let {
                        ids.add(it.id!!)
                    }
                }
            }
            return ids
        }
    }

    /**
     * Counts only children that are VoModel and report isDownloaded. Other child types are
     * skipped, and a null or empty child list gives 0.
     */
    val downloaded: Int
        get() {
            var num = 0
            if (childs != null && childs!!.size != 0) {
                for (c in childs!!) {
                    if (c is VoModel) {
                        val child = c
                        if (child.isDownloaded())
                            num++
                    }
                }
            }
            return num
        }

    /**
     * Stops at the first unselected child. A null or empty child list counts as all chosen and
     * returns true.
     */
    fun isAllChose(): Boolean {
        if (childs != null) {
            if (childs!!.size != 0) {
                var isAllChose = true
                for (child in childs!!) {
                    if (!child.isSelected) {
                        isAllChose = false
                        break
                    }
                }
                return isAllChose
            }
        }
        return true
    }

    fun setAllChose(selected: Boolean) {
        if (childs != null) {
            if (childs!!.size != 0) {
                for (child in childs!!) {
                    child.isSelected = selected
                }
            }
        }
    }

}
