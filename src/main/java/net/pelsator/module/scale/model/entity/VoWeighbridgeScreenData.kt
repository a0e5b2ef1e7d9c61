/*
 * Query range and vehicle status filter; ScaleManager reads both deadlines and passes
 * carStatus.typeString to the repository.
 */
package net.pelsator.module.scale.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

class VoWeighbridgeScreenData(
        var startDeadline: String = "",
        var endDeadline: String = "",
        var carStatus: VehicleEnum = VehicleEnum.values().first()
) : Serializable, VoObject
