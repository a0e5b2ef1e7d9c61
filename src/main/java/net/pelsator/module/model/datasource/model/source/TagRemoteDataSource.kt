/*
 * Fetches a project's tag types and tags from the server through ModelApi and emits each response
 * body.
 */
package net.pelsator.module.model.datasource.model.source

import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.model.data.api.ModelApi
import net.pelsator.module.model.data.datasource.tag.TagsDataSource
import net.pelsator.module.model.data.entity.NetModelTag
import net.pelsator.module.model.data.entity.NetModelTagType
import rx.Observable

class TagRemoteDataSource : TagsDataSource {

    private val netSever: YZNetServer = YZNetServer.getInstance()

    fun getModelTagTypesByProjectId(projectId: String): Observable<List<NetModelTagType>> =
            netSever.get<ModelApi>(ModelApi::class.java!!).getModelTagTypesByProjectId(projectId).map {
                // Unwraps the response, so subscribers receive the list itself rather than the
                // response wrapper.
                it.body()

            }

    fun getModelTagsByProjectId(projectId: String): Observable<List<NetModelTag>> =
            netSever.get<ModelApi>(ModelApi::class.java!!).getModelTagsByProjectId(projectId).map {
                it.body()
            }
}
