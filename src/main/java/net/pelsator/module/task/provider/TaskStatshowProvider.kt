/*
 * Serves task and plan statistics as JSON strings to a statshow consumer that finds this provider
 * by router path. init creates the TaskRepository that both statistics methods read, so init has
 * to run before either of them. Each statistics call maps the repository's result object through
 * JsonSerializer and emits null when the repository emits null.
 */
package net.pelsator.module.task.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IStatshowDataProvider
import net.pelsator.module.task.model.task.TaskRepository

import rx.Observable

@Route(path = "/task/statshow/repository")
class TaskStatshowProvider : IStatshowDataProvider {
    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var topicRepository: TaskRepository


    override fun getTopicTypeById(typeId: String): String {
        TODO("not implemented")
    }


    override fun getTopicTypeByProjectId(projectId: String): List<String> {
        TODO("not implemented")
    }


    override fun getInspectStatisticsByCategory(projectId: String, category: String): Observable<String> {
        TODO("not implemented")
    }

    /**
     * projectId is not passed to the repository, whose call here takes no arguments.
     */
    override fun getTaskStatisticsByProjectId(projectId: String): Observable<String> {
        return topicRepository.getProjectTaskStatistics().map({ voStatistic ->
            if (voStatistic != null) {
                JsonSerializer.getInstance().serialize(voStatistic)
            } else {
                null
            }
        })
    }

    /**
     * Only category reaches the repository; the result is serialized the same way as the task
     * statistics.
     */
    override fun getPlanStatisticsByProjectId(projectId: String, category: String): Observable<String> {
        return topicRepository.getProjectPlanStatistics(category).map ({voStatistic ->

            if (voStatistic!= null) {
                JsonSerializer.getInstance().serialize(voStatistic)
            } else {
                null
            }
        })
    }

    override fun init(context: Context?) {
        // Creates a new repository on each call, replacing any earlier one.
        topicRepository = TaskRepository()
    }
}
