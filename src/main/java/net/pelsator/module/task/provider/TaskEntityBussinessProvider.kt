/*
 * Registers, under the route "/task/entity/provider", a provider that returns a task's associated
 * entities as JSON. init must run first to create the TaskRepository, or the !! below throws. Each
 * list the repository emits is converted to the entity-associate form and serialized.
 */
package net.pelsator.module.task.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IEntityBussinessProvider
import net.pelsator.module.task.model.entity.VoTask
import net.pelsator.module.task.model.task.TaskRepository

import rx.Observable

@Route(path = "/task/entity/provider")
class TaskEntityBussinessProvider : IEntityBussinessProvider {
    private var taskDataSource: TaskRepository? = null

    override fun init(context: Context?) {
        taskDataSource = TaskRepository()
    }

    override fun getEntityAssociateBussiness(uuid: String, category: String, isAssociate: Boolean): Observable<String> {

        return taskDataSource!!.getTaskEntities(uuid, category, isAssociate)
                .map {
                    // VoTask.CREATOR performs the conversion before serialization.
                    val entityAssociates = VoTask.CREATOR.toEntityAssociate(it)
                    JsonSerializer.getInstance().serialize(entityAssociates)
                }
    }
}
