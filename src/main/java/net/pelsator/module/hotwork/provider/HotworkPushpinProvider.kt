/*
 * Gives other modules hotwork data through an ARouter provider. init creates the HotworkManager.
 * getModelHotwork then fetches the hotworks for the given model ids and emits them as one JSON
 * string. init must run first, because manager!! throws while manager is still null.
 */
package net.pelsator.module.hotwork.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IPushpinHotworkProvider
import net.pelsator.module.hotwork.model.manager.HotworkManager
import rx.Observable

@Route(path = "/hotwork/pushpin/repository")
class HotworkPushpinProvider :IPushpinHotworkProvider{
    private var manager:HotworkManager?=null
    override fun init(context: Context?) {
         manager= HotworkManager()
    }

    override fun getModelHotwork(modelIds: List<String>, category: String, screenData: String): Observable<String> {
        return manager!!.getHotworks(modelIds).map { JsonSerializer.getInstance().serialize(it) }
    }


}
