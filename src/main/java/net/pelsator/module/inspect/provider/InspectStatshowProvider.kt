/*
 * Serves inspection statistics as JSON strings through the IStatshowDataProvider router interface,
 * registered under an ARouter path. init must run before any query because it creates the
 * repository. Of the data queries, only the category query returns data; the others throw
 * NotImplementedError.
 */
package net.pelsator.module.inspect.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IStatshowDataProvider
import net.pelsator.module.inspect.model.inspect.InspectRespository

import rx.Observable

@Route(path = "/inspect/statshow/repository")
class InspectStatshowProvider: IStatshowDataProvider {

    /**
     * lateinit, so a query made before init throws UninitializedPropertyAccessException.
     */
    private lateinit var inspectRepository: InspectRespository  //质量验收数据仓库
    override fun getTopicTypeById(typeId: String): String {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getTopicTypeByProjectId(projectId: String): List<String> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getInspectStatisticsByCategory(projectId: String, category: String): Observable<String> {
        // projectId is not forwarded, so the repository looks up statistics by category alone.
        return inspectRepository.getProjectTopicStatisticsByCategory(category)
                .map {
                    // Each emitted statistic is serialized to JSON, and a null emission stays
                    // null.
                    if (it != null) JsonSerializer.getInstance().serialize(it) else null
                }
    }

    override fun getTaskStatisticsByProjectId(projectId: String): Observable<String> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getPlanStatisticsByProjectId(projectId: String, category: String): Observable<String> {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun init(context: Context?) {
        inspectRepository = InspectRespository()
    }
}
