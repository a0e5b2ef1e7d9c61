/*
 * Carries one estimate record: ids, text, priority, people lists, attachments, audit times, an
 * ownership flag and a day count. Almost every parameter has a default, so the record can be built
 * from partial data. It is a plain class rather than a data class, so it writes its own toString
 * and copy.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.user.VoUser

class VoEstimate(
        val id: String? = null,
        val projectId: String? = null,
        val title: String? = null,
        val content: String? = null,
        val category: String? = null,
        val domain: String? = null,
        val domainId: String? = null,
        val priority: Int = 0,
        val at: MutableList<String>? = null,
        val related: MutableList<String>? = null,
        val followers: MutableList<String>? = null,
        val responseAt: MutableList<String>? = null,
        val unRead: MutableList<String>? = null,
        val deadline: String? = null,
        val finishedAt: String? = null,

        val media: MutableList<VoMedia>? = null,
        val voice: VoMedia? = null,
        val documents: MutableList<VoFile>? = null,
        val documentIds: MutableList<String>? = null,
        val entities: List<VoLink>? = null,
        val viewportId: String = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val voUser: VoUser? = null,
        var isOwn: Boolean = false,

    //device Business
        val delay: Int? = 0 //组合计算天数

) : VoObject{
    companion object {}

    /**
     * Prints only id, projectId, title, content and createdAt, so logs leave out the lists,
     * attachments and user.
     */
    override fun toString(): String {
        return "VoEstimate(id=$id, projectId=$projectId, title=$title, content=$content, createdAt=$createdAt)"
    }

    /**
     * Passes every constructor value in declaration order. The lists, media, voice and voUser stay
     * the same objects, so changing a list through the copy also changes the original. isOwn, the
     * only var, is copied by value, so setting it on the copy leaves the original as it was.
     */
    fun copy(): VoEstimate{
        return VoEstimate(id,projectId,title,content,category,domain,domainId,priority,at, related,followers,responseAt,unRead,deadline,finishedAt
                ,media, voice, documents,documentIds,entities,viewportId,createdAt,createdBy,updatedAt,updatedBy,voUser, isOwn, delay)
    }
}
