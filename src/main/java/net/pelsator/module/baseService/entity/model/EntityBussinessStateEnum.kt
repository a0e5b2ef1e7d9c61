package net.pelsator.module.baseService.entity.model

import net.pelsator.module.baseService.R

/**
 * The state of a business record linked to a component. Records store the ordinal, so the order
 * of the constants is fixed.
 */
enum class EntityBussinessStateEnum(val value: Int, val textColor: Int, val backGroud: Int) {
    HANDING(R.string.base_entity_state_handing, R.color.base_state_handing, R.drawable.base_bg_state_handing),
    EXCUTING(R.string.base_in_execution, R.color.base_state_excuting, R.drawable.base_bg_state_excuting),
    FINISHED(R.string.base_complete, R.color.base_state_finished, R.drawable.base_bg_state_finished),
    CLOSED(R.string.base_closed, R.color.base_state_closed, R.drawable.base_bg_state_closed)
}
