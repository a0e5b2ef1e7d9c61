/*
 * Adapts SheetsCustomViewAdapter for one row of a child table: it sets isChild true and
 * isLayoutTable false, and keys the user and organization caches by appending childIndex to the
 * ids. User selection is forwarded to onUserSelectInterface with parentId and childIndex, so the
 * receiver can tell which child row asked. checkMust falls back to building its result from
 * objectList when map is empty.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context

import kotlin.Pair

import net.pelsator.lib.ui.yzadater.entity.VoSelectNode
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData

/**
 *
 * 表单中子表中要使用 到的SheetsCustomViewAdapter
 *
 * @FileName:
 *          net.pelsator.module.sheet.ui.adapter.SheetChildCustomViewAdapter.kt
 */
class SheetChildCustomViewAdapter(context: Context) : SheetsCustomViewAdapter(context) {

    var parentId = ""

    /**
     * Starts at -1, so cache keys built before setChildIndex is called end in -1.
     */
    private var childIndex = -1

    init {
        isChild = true
        isLayoutTable = false
    }

    fun setChildIndex(childIndex: Int) {
        this.childIndex = childIndex
    }

    override fun selectUser(sheetField: SheetField, selectList: String, selectMode: Int, position: Int) {
        val onUserSelectInterFace = onUserSelectInterface
        if (onUserSelectInterFace != null) {
            // sheetField._id must be non-null, or the !! throws.
            onUserSelectInterFace.selectUser(parentId, childIndex, selectMode, selectList, sheetField.isUserOnlyRadio, isChild, isLayoutTable, position, sheetField._id!!)
        }
    }

    override fun getUserInfo(ids: String): MutableList<VoSelectNode>? {
        // For ids f1 and childIndex 2 the key is f12, which keeps the same field in different
        // child rows apart.
        return super.getUserInfo("$ids$childIndex")
    }

    override fun putUserInfo(ids: String, userNodes: List<VoSelectNode>) {
        super.putUserInfo("$ids$childIndex", userNodes)
    }


    override fun getOrganizationInfo(ids: String): MutableList<VoSelectNode>? {
        return super.getOrganizationInfo("$ids$childIndex")
    }

    override fun putOrganizationInfo(ids: String, organizationNodes: List<VoSelectNode>) {
        super.putOrganizationInfo("$ids$childIndex", organizationNodes)
    }

    override fun checkMust(submit: Boolean): Pair<Boolean, List<VoSheetCustomData>> {
        if (!map.isEmpty()) { // map不为空时从必填表中获取，否则从数据源objectList中获取
            return super.checkMust(submit)
        } else {
            // Each row needs non-null _id, isMust, isVisible and isEditable, or the !! throws.
            val objectCustoms = mutableListOf<VoSheetCustomData>()
            objectList.forEach {
                val customData = VoSheetCustomData()
                customData._id = it._id!!
                customData.isMust = it.isMust!!
                customData.isVisible = it.isVisible!!
                customData.isEdit = it.isEditable!!
                customData.value = it.value
                objectCustoms.add(customData)
            }
            var result = true

            objectCustoms.forEach {
                // Only while submit is false can a visible, editable, required and empty field set
                // result to false; return@forEach just moves on to the next item, and result stays
                // false once set.
                if (it.isVisible && it.isEdit && !submit && it.isMust && it.isEmpty) {
                    result = false
                    return@forEach
                }
            }
            return Pair(result, objectCustoms)
        }
    }

}
