/*
 * Serves model sheets as JSON to other modules through a router-registered provider. The manager
 * is created in init, so getModelSheet must not run before the router calls init, or reading the
 * lateinit field throws.
 */
package net.pelsator.module.sheet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IPushPinFormProvider
import net.pelsator.module.sheet.model.manager.SheetManager

import rx.Observable

@Route(path = "/form/pushpin/repository")
class FormPushpinProvider : IPushPinFormProvider {
    override fun init(context: Context?) {
        sheetManager = SheetManager()
    }

    private lateinit var sheetManager:SheetManager

    override fun getModelSheet(type: String, keyword: String?, category: String, modelIds: List<String>): Observable<String> {
        return sheetManager.getModelSheets(type, keyword, category, modelIds)!!
                .map { JsonSerializer.getInstance().serialize(it) }
    }
}
