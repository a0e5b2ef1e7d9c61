/*
 * Carries the input for a pending upload: local paths, the target parent id, whether to replace,
 * an optional map from string keys to VoDocument, a category and an optional single VoDocument.
 * equals relies on list and map content equality and on VoDocument's own equals.
 */
package net.pelsator.module.baseService.upload

import java.util.HashMap

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.document.VoDocument

/**
 * 待更新文档信息入参
 */
class VoUpload(
        val paths: List<String>,
        val parentId: String,
        val isReplace: Boolean,
        val replaceMap: HashMap<String, VoDocument>? = null,
        val category: String,
        val voDocument: VoDocument? = null
) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoUpload) return false

        if (paths != other.paths) return false
        if (parentId != other.parentId) return false
        if (isReplace != other.isReplace) return false
        if (replaceMap != other.replaceMap) return false
        if (category != other.category) return false
        if (voDocument != other.voDocument) return false

        return true
    }

    /**
     * A null replaceMap or voDocument contributes 0, and isReplace contributes 1 or 0. The fields
     * are the same six that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = paths.hashCode()
        result = 31 * result + parentId.hashCode()
        result = 31 * result + (if (isReplace) 1 else 0)
        result = 31 * result + (replaceMap?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + (voDocument?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoUpload(paths=$paths, parentId=$parentId, isReplace=$isReplace, replaceMap=$replaceMap, category=$category, voDocument=$voDocument)"
    }


}
