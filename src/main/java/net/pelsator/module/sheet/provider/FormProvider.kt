/*
 * Bridges sheet repository queries to other modules through a router-registered provider and
 * returns each result as a JSON string. Each method maps the repository's Observable emission
 * through the shared serializer.
 */
package net.pelsator.module.sheet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IFormProvider
import net.pelsator.module.sheet.model.data.SheetRepository
import net.pelsator.module.sheet.model.manager.SheetManager

import rx.Observable

@Route(path = "/form/provider")
class FormProvider : IFormProvider {

    private var repository: SheetRepository = SheetRepository()
    private var formManager: SheetManager = SheetManager()

    override fun init(context: Context?) {

    }

    override fun getAssociateSheet(billId: String): Observable<String> {
        // A null or empty result becomes an empty string, and only a non-empty one is serialized.
        return repository.getAssociateSheet(billId)
                .map({ it -> if (it == null || it.isEmpty()) "" else JsonSerializer.getInstance().serialize(it) })
    }

    override fun getFormStatistic(category: String): Observable<String> {
        // Unlike the method above, an empty statistic is still serialized; only null maps to an
        // empty string.
        return repository.getFormStatistic(category)
                .map { formStatistic -> if (formStatistic != null) JsonSerializer.getInstance().serialize(formStatistic)   else "" }
    }
}
