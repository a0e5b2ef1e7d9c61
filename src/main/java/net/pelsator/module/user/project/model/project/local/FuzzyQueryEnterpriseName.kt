/*
 * Function object for RxJava mapping that turns a database enterprise row into its name, which may
 * be null.
 */
package net.pelsator.module.user.project.model.project.local

import net.pelsator.lib.db.entity.DbEnterprise
import rx.functions.Func1

internal object FuzzyQueryEnterpriseName : Func1<DbEnterprise, String?> {
    override fun call(enterprise: DbEnterprise): String? = enterprise.name
}
