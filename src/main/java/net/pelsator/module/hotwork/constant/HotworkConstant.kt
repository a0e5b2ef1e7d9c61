/*
 * Holds MODEL_CREATE_HOTWORK, a string constant whose value is its own name.
 */
package net.pelsator.module.hotwork.constant

object HotworkConstant {

    val MODEL_CREATE_HOTWORK = "MODEL_CREATE_HOTWORK"

}
