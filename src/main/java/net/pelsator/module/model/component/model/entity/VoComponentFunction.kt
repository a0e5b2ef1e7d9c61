/*
 * Binds a component type, name, position and visibility to a BaseSelectItem. The shorter
 * constructor builds the cache key by appending the name to ComponentTypeEnum.componentCacheKey,
 * then delegates to the full constructor.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.model.component.type.ComponentTypeEnum

class VoComponentFunction : BaseSelectItem, VoObject {

    val typeEnum: ComponentTypeEnum

    /**
     * Mutable, unlike the type, so visibility can change after construction.
     */
    var visible: Boolean = false

    constructor(name: String, index: Int, visible: Boolean, typeEnum: ComponentTypeEnum) : this(name, index, visible, typeEnum, ComponentTypeEnum.componentCacheKey + name)

    // Every function except the property panel is selectable
    constructor(name: String, index: Int, visible: Boolean, typeEnum: ComponentTypeEnum, cacheKey: String) : super(cacheKey, name, index, typeEnum !== ComponentTypeEnum.PROPERTY) {
        this.visible = visible
        this.typeEnum = typeEnum
    }
}
