/*
 * Router-registered provider that serves a sheet's associated entities as JSON. init creates the
 * SheetRepository, and each request maps the repository's result through VoSheet.toEntityAssociate
 * before serializing it to a string.
 */
package net.pelsator.module.sheet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IEntityBussinessProvider
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.model.data.SheetRepository

import rx.Observable

/**
 * 关联实体列表Provider
 */
@Route(path = "/form/entity/provider")
class FormEntityBussinessProvider : IEntityBussinessProvider {

    private var sheetDataSource: SheetRepository? = null

    override fun init(context: Context?) {
        sheetDataSource = SheetRepository()
    }

    override fun getEntityAssociateBussiness(uuid: String, category: String, isProject: Boolean): Observable<String> {
        // init must run first, because sheetDataSource stays null until then and the !! would
        // throw.
        return sheetDataSource!!.getSheetEntities(uuid, category, isProject).map { JsonSerializer.getInstance().serialize(VoSheet.toEntityAssociate(it)) }
    }
}
