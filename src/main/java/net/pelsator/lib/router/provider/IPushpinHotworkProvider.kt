package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 *动火作业
 */
interface IPushpinHotworkProvider: IProvider {

}
