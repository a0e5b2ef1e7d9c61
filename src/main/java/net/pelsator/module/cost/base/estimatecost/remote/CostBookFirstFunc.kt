/*
 * Turns a Retrofit response into the first CostBook of its list body, so a null body or an empty
 * list throws.
 */
package net.pelsator.module.cost.base.estimatecost.remote

import net.pelsator.module.cost.base.model.contractprogramme.CostBook
import retrofit2.Response
import rx.functions.Func1

internal object CostBookFirstFunc : Func1<Response<List<CostBook>>, CostBook> {
    override fun call(response: Response<List<CostBook>>): CostBook {
        return response.body()!!.first()
    }
}
