/*
 * Receives BIMView callbacks and ignores every type and payload.
 */
package net.pelsator.module.model.ui.activity

import net.sollavia.layer.BIMView

internal object PushPinTypeViewCallback : BIMView.ViewCallback {

    override fun onViewCallback(type: BIMView.CallbackType, data: Any?) {
    }
}
