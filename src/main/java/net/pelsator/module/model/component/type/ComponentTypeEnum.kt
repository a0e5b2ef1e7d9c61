package net.pelsator.module.model.component.type

import net.pelsator.module.model.component.model.entity.VoComponentFunction

/**
 * The tabs of the component screen. Which of them show, and in what order, is set on the function
 * edit screen and kept for as long as the app runs.
 */
enum class ComponentTypeEnum(val title: String) {
    PROPERTY("Properties"), OTHER("Linked business"), DOCUMENT("Documents"), MATERIAL("Material");

    companion object {
        const val componentCacheKey = "MODEL_COMPONENT_FUNCTION_"

        private val functions by lazy { values().map { VoComponentFunction(it.title, it.ordinal, true, it) } }

        val visibleFuncArray: List<VoComponentFunction>
            get() = functions.filter { it.visible }.sortedWith(VoComponentFunctionOrderComparator)

        val inVisibleFuncArray: List<VoComponentFunction>
            get() = functions.filter { !it.visible }.sortedWith(VoComponentFunctionOrderComparator)

        fun setVisible(id: String, visible: Boolean) {
            functions.find { it.id == id }?.visible = visible
        }

        fun setOrder(id: String, order: Int) {
            functions.find { it.id == id }?.order = order
        }
    }
}
