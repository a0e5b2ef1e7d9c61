/*
 * Ignores every click, so a view using it takes clicks without reacting.
 */
package net.pelsator.module.model.ui.activity

import android.view.View

internal object LandScapeEmptyClickListener : View.OnClickListener {

    override fun onClick(view: View) {

    }
}
