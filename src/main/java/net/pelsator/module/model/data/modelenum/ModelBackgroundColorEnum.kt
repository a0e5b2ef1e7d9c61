/*
 * Lists the model background choices, each pairing a drawable resource with start and end color
 * resources; MORE holds -1 in all three. getDrawables collects the drawables in declaration order,
 * so each entry's ordinal is its index in that list.
 */
package net.pelsator.module.model.data.modelenum

import net.pelsator.module.model.R

enum class ModelBackgroundColorEnum(val drawables: Int, val startColor: Int, val endColor: Int) {

    SKY(R.drawable.model_bg_setting_gradient_sky,R.color.common_text_color_blue11,R.color.common_white),
    SKY2(R.drawable.model_bg_setting_gradient_sky1,R.color.common_text_color_blue12,R.color.common_white),
    WHITE(R.drawable.model_bg_setting_gradient_white,R.color.common_white2,R.color.common_white),
    /**
     * From WHITE2 onward, the start and end colors are the same resource.
     */
    WHITE2(R.drawable.model_bg_white_radius_2,R.color.common_white,R.color.common_white),
    BEIGE(R.drawable.model_bg_setting_beige_radius_2,R.color.common_beige,R.color.common_beige),
    LAVENDER(R.drawable.model_bg_setting_lavender_radius_2,R.color.common_text_color_lavender,R.color.common_text_color_lavender),
    DARK_GRAY(R.drawable.model_bg_setting_dark_gray_radius_2,R.color.common_text_color_gray_22,R.color.common_text_color_gray_22),
    NAVY_BLUE(R.drawable.model_bg_setting_navy_blue_radius_2,R.color.common_text_color_blue13,R.color.common_text_color_blue13),
    BLACK(R.drawable.model_bg_black_radius_2,R.color.common_text_color_black_1,R.color.common_text_color_black_1),
    MORE(-1,-1,-1);


    companion object {
        /**
         * MORE is included, so the list has ten entries ending with -1, and a new constant appears
         * at its declaration position.
         */
        fun getDrawables(): List<Int> = ArrayList<Int>().apply {
            values().forEach {
                add(it.drawables)
            }
        }
    }

}
