/*
 * Defines the viewport menu actions by string resource and builds the bottom selection list from
 * them.
 */
package net.pelsator.module.model.data.modelenum

import android.content.Context
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.model.R

enum class ModelViewportMenuEnum constructor(val value: Int) {

    EDIT(R.string.base_edit),
    SHARE(R.string.base_share),
    DELETE(R.string.ui_delete);

    companion object {
        fun getBottomList(context: Context): List<BaseSelectItem> = ArrayList<BaseSelectItem>().apply {
            ModelViewportMenuEnum.values().forEach {
                //  Sharing is left out of the bottom menu
                if (it != ModelViewportMenuEnum.SHARE) {
                    // The result is EDIT then DELETE, in declaration order; DELETE gets the red
                    // text color and the others get black.
                    add(BaseSelectItem(context.getString(it.value), if (it == ModelViewportMenuEnum.DELETE) R.color.common_text_color_red else R.color.common_text_color_black_1))
                }
            }
        }
    }
}
