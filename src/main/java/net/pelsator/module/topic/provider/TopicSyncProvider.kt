/*
 * An ARouter-registered ISyncProvider at "/topic/async/type" that turns topic repository queries
 * into Rx Observables. init must run before either sync overload, because it fills the lateinit
 * repository and cache fields that both overloads read. The no-argument sync loads topic types for
 * the cached belongtoId. The string overload loads topic types for the given id, together with
 * project species and subcontract data.
 */
package net.pelsator.module.topic.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.topic.model.topic.TopicDataRepository
import net.pelsator.module.topic.model.topic.local.TopicLocalDataSource

import rx.Observable
import rx.functions.Func3

@Route(path = "/topic/async/type")
class TopicSyncProvider : ISyncProvider {

    private lateinit var topicDataRepository: TopicDataRepository
    private lateinit var topicLocalDataSource: TopicLocalDataSource
    private lateinit var appBaseCache: AppBaseCache

    override fun sync(): Observable< * > {
        // The id comes from the process-wide AppBaseCache singleton, so the result follows
        // whatever belongtoId is cached at call time.
        val topicCategoryObser = topicDataRepository?.getTopicTypes(appBaseCache.belongtoId)
        return topicCategoryObser!!
    }

    override fun sync(param: String): Observable< * > {

        val projectallSpeciesObser = topicDataRepository!!.getTopicTypes(param)
        val targetProjectAreaObser = topicDataRepository!!.getProjectsSpecies()
        val topictypeObser = topicDataRepository!!.getProjectsSubcontract()
        // Zip pairs the n-th emission of each source, so it emits only as many items as the
        // shortest of the three streams. The combiner ignores the lists and yields a new Any.
        val observable = Observable.zip(projectallSpeciesObser, targetProjectAreaObser, topictypeObser,
                Func3({ netProjectallSpeciesList, netProjectAreaList, netTopicTypeList ->

                    Any()
                })
        )
        return observable
    }

    /**
     * The context argument is not used, so a null context is accepted.
     */
    override fun init(context: Context?) {

        topicDataRepository = TopicDataRepository()
        topicLocalDataSource = TopicLocalDataSource()
        appBaseCache = AppBaseCache.getInstance()
    }
}
