/*
 * Holds string keys that scan-module screens share for passing staff, component, model, entity,
 * zoom model, mixin and selection values.
 */
package net.pelsator.module.scan.constant

object ScanConstant {
    val KEY_STAFF_ID = "KEY_STAFF_ID"
    val KEY_STAFF_ID_LIST = "KEY_STAFF_ID_LIST"
    val KEY_COMPONENT_ID = "componentId"
    val KEY_MODEL_ID = "modelId"
    val KEY_ENTITY_LIST = "KEY_ENTITY_LIST"
    // 不能改动！！！
    val KEY_ZOOM_MODEL = "MODEL_ZOOM_MODEL_ENTITY"

    val KEY_MIXIN_ID = "mixinId"
    val KEY_SELECTION_ID = "KEY_SELECTION_ID"
    /**
     * Private, so code outside this object cannot read it.
     */
    private val MODEL_SELECTIONSETLIST:String = "MODEL_SELECTIONSETLIST"

}
