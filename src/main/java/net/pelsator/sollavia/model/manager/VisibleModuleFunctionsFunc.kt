/*
 * Rx mapping function that ignores its input and appends the provider's visible modules to a
 * supplied list.
 */
package net.pelsator.sollavia.model.manager

import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import rx.functions.Func1

internal class VisibleModuleFunctionsFunc(private val iProjectFunctionProvider: IProjectFunctionProvider, private val moduleFunctions: MutableList<IModuleFunction>) : Func1<Any?, List<IModuleFunction>> {

    /**
     * Each call appends to the list held since construction and returns that same list, so
     * repeated calls accumulate entries.
     */
    override fun call(o: Any?): List<IModuleFunction> {
        val functionList = iProjectFunctionProvider.getVisibleProjectModules()
        functionList.firstOrNull()?.getCategory()
        moduleFunctions.addAll(functionList)
        return moduleFunctions
    }
}
