/*
 * Names five push pin kinds; each constant keeps the Android string resource id of its label in a
 * private field.
 */
package net.pelsator.module.baseService.entity.model

import net.pelsator.module.baseService.R

enum class PushPinTypeEnum(private val typeName: Int) {
    TOPIC(R.string.model_pushpin_topic),
    MONITOR(R.string.model_pushpin_inspect),
    FORM(R.string.model_pushpin_form),
    CAMERA(R.string.model_pushpin_monitor),
    HOTWORK(R.string.model_pushpin_hotwork);

}
