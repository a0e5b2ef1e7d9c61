/*
 * Serves model data to other modules through a router-registered provider, turning manager results
 * into JSON strings. init must run before any getter, because it sets the serializer that every
 * getter dereferences with !!. Selection set and entity lookups return Observables whose items are
 * mapped to JSON. Model lookups are synchronous and return an empty string when the manager yields
 * null.
 */
package net.pelsator.module.model.provider

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IModelProvider
import net.pelsator.module.model.data.manager.EntitiesManager
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.data.manager.SelectionSetManager

import rx.Observable

@Route(path = "/model/provider")
class ModelProvider : IModelProvider{

    /**
     * Stays null until init runs.
     */
    private var jsonSerializer:JsonSerializer?=null
    private val modelManager=ModelManager()
    private val entitiesManager=EntitiesManager()
    private val selectionSetManager=SelectionSetManager()

    override fun getSelectionSetInfo(selectionSetId: String): Observable<String> =
            selectionSetManager.getSelectionSetInfo(selectionSetId)
                    .map<String>{
                        // For an empty id the mapped item is null instead of JSON, even though the
                        // lookup itself still ran.
                        if (TextUtils.isEmpty(selectionSetId))
                            null
                        else
                            jsonSerializer!!.serialize(it)
                    }

    /**
     * If getModelsSync returns null, the Elvis operator turns the result into an empty string
     * instead of null.
     */
    override fun getModels(modelIds: List<String>): String? =
            modelManager.getModelsSync(modelIds)?.let {
                jsonSerializer!!.serialize(it)
            }?:""


    override fun getEntityInfo(entityId: String): Observable<String> =entitiesManager.getEntities(entityId).map<String>{
                if (TextUtils.isEmpty(entityId))
                    null
                else
                    jsonSerializer!!.serialize(it)
            }

    override fun init(context: Context?) {
        jsonSerializer = JsonSerializer.getInstance()
    }

    override fun getModel(modelId: String): String? {
        return modelManager.getModelSync(modelId)?.let {
            jsonSerializer!!.serialize(it)
        }?:""
    }

}
