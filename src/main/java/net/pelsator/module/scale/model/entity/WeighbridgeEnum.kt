/*
 * Weighbridge views with label string resources; the first, CAR_MANAGE, is VoWeighBridgeScreen's
 * default.
 */
package net.pelsator.module.scale.model.entity

import net.pelsator.module.scale.R

enum class WeighbridgeEnum(
        val nameRes: Int
) {
    CAR_MANAGE(R.string.scale_car_manage),
    EXCEPTION_MANAGE(R.string.scale_exception_manage)
}
