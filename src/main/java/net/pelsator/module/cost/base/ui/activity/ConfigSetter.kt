/*
 * Copies the multiItem, multiple and processTemplateId values of each received ModuleConfig into
 * the shared Config object, replacing what was there.
 */
package net.pelsator.module.cost.base.ui.activity

import net.pelsator.module.cost.base.model.entity.ModuleConfig
import net.pelsator.module.sheet.api.Config

import rx.functions.Action1

internal object ConfigSetter : Action1<ModuleConfig> {
    override fun call(moduleConfig: ModuleConfig) {
        Config.multiItem = moduleConfig.multiItem
        Config.multiple = moduleConfig.multiple
        Config.processTemplateId = moduleConfig.processTemplateId
    }
}
