/*
 * Holds the standing-book module's shared key strings and two request codes in one singleton; each
 * public value can be read anywhere but reassigned only inside this object.
 */
package net.pelsator.module.standingbook.constant

/**
 * desc: 台账模块常量
 */
object StandingConstant {

    /**
     * Each key's value equals its own name, so keys stay distinct as long as their names differ.
     */
    var KEY_STANDING_ID = "KEY_STANDING_ID"
        private set
    var KEY_STANDING_ITEM_ID = "KEY_STANDING_ITEM_ID"
        private set
    var KEY_STANDING_FIELD_LIST = "KEY_STANDING_FIELD_LIST"
        private set
    var KEY_STANDING_SCREEN = "KEY_STANDING_SCREEN"
        private set
    var KEY_STANDING_CATEOGORY = "KEY_STANDING_CATEOGORY"
        private set
    var KEY_STANDING_MODULE = "KEY_STANDING_MODULE"
        private set
    private var KEY_STANDING_FIELDS = "KEY_STANDING_FIELDS"
    var KEY_STANDING_EDIT_USER = "KEY_STANDING_EDIT_USER"
        private set
    var KEY_STANDING_STATUS = "KEY_STANDING_STATUS"
        private set
    var KEY_STANDING_NAME = "KEY_STANDING_NAME"
        private set
    var KEY_STANDING_CREATE_BY = "KEY_STANDING_CREATE_BY"
        private set
    var KEY_STANDING_IS_EDIT = "KEY_STANDING_IS_EDIT"
        private set

    /**
     * The two request codes differ, so a result handler comparing codes can tell the screen flow
     * from the field-show flow.
     */
    var KEY_STANDING_SCREEN_REQUEST_CODE = 0x999
        private set
    var KEY_STANDING_FIELD_SHOW_REQUEST_CODE = 0x998
        private set

}
