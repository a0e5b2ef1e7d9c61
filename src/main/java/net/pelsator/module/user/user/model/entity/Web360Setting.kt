/*
 * Wraps an optional Web360SettingData and reports visibility from its overallSwitch, falling back
 * to visible whenever the data or flag is missing.
 */
package net.pelsator.module.user.user.model.entity

  class Web360Setting(

        private val WEB_BOARD_BTN_SWITCH: Web360SettingData? = null
) {

    /**
     * Yields false only when overallSwitch is explicitly false; a null wrapper or a null flag both
     * give true.
     */
    val isVisible: Boolean
        get() = WEB_BOARD_BTN_SWITCH?.overallSwitch ?: true


    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj !is Web360Setting)
            return false
        // Null-safe comparison of the single wrapped field.
        return if (WEB_BOARD_BTN_SWITCH != null) WEB_BOARD_BTN_SWITCH == obj.WEB_BOARD_BTN_SWITCH else obj.WEB_BOARD_BTN_SWITCH == null
    }

    override fun hashCode(): Int {
        return WEB_BOARD_BTN_SWITCH?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Web360Setting(WEB_BOARD_BTN_SWITCH=$WEB_BOARD_BTN_SWITCH)"
    }
}
