/*
 * Describes a workflow process template and presents it as a VoTemplateNode. The superclass
 * receives the id, group, name, elements, repository and system flag, plus false and
 * GroupTemplateEnum.TEMPLATE.value. id and name go through !!, so passing null for either throws
 * NullPointerException during construction. Two templates are equal when their ids match.
 * getNodeIds reads the node ids out of the element list.
 */
package net.pelsator.module.workflow.model.entity.template

import android.text.TextUtils
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.workflow.model.entity.VoTemplateNode
import net.pelsator.module.workflow.model.entity.workflowenum.GroupTemplateEnum

/**
 * Most string parameters default to a single space rather than an empty string. version has no
 * default and must always be passed.
 */
class VoProcessTemplate(

        id: String? = " ",

        /**
         * 分类ID
         */
        private val category: String?=" ",

        /**
         * @创建时间
         */
        private val createdAt: String? = " ",

        /**
         * 创建人
         */
        private val createdBy: String? = " ",

        /**
         * 流程图节点基础参数
         */
        val elements: List<VoElement>? = ArrayList(),

        /**
         * @是否启用
         */
        val enable: Boolean? = false,

        /**
         * 组ID
         */
        private val groupId: String? = " ",

        /**
         * @模板标识
         */
        private val key: String? = " ",

        /**
         * @模板名称
         */
        name: String? = " ",

        /**
         * 项目ID
         */
        private val projectId: String? = " ",

        /**
         * 仓库ID
         */
        val repositoryId: String? = " ",

        /**
         * @更新时间
         */
        private val updatedAt: String? = " ",

        /**
         * 更新人
         */
        private val updatedBy: String? = " ",

        /**
         * @版本
         */
        private val version: Int?,

        /**
         * 系统模板标记
         */
        systemFlag: Boolean = false,

        /**
         * 模板图片
         */

        val processImage: VoMedia? =null,

        val viewData: ViewData? = null

) : VoTemplateNode(id!!, groupId, name!!, false, GroupTemplateEnum.TEMPLATE.value, elements, repositoryId, systemFlag), VoObject {

    /**
     * The short form sets the string fields to empty strings, not the single-space defaults. It
     * also gives version 0 and sets enable and systemFlag to false, and leaves processImage and
     * viewData null.
     */
    constructor(id: String?, name: String?) : this(id, "", "", "", ArrayList<VoElement>(), false, "", "", name, "", "", "", "", 0, false)

    /**
     * Compares only the id and requires the exact same runtime class, so a subclass instance with
     * the same id is not equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as VoProcessTemplate
        return if (id != null) id.equals(that.id) else that.id == null
    }


    /**
     * Collects the nodeId of each element in list order and skips ids that are null or empty. For
     * example, elements with nodeIds "n1", null and "" give ["n1"]. A null or empty element list
     * gives an empty result, never null.
     */
    fun getNodeIds(): List<String> {
        val nodeIds: MutableList<String> = ArrayList<String>()
        if (elements != null && !elements!!.isEmpty()) {
            for (element in elements!!) {
                if (!TextUtils.isEmpty(element!!.nodeId)) {
                    nodeIds.add(element!!.nodeId!!)
                }
            }
        }
        return nodeIds
    }

}
