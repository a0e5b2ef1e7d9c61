/*
 * Supplies an ordered palette of chart colours: each constant holds a colour resource id, and
 * subColors resolves the first few of them to colour ints through the app context.
 */
package net.pelsator.module.baseService.entity.statshow

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.module.baseService.R

enum class ChartStateEnum(val color: Int) {
    COLOR(R.color.user_cahrt_color_1),
    COLOR1(R.color.user_cahrt_color_5),
    COLOR2(R.color.user_cahrt_color_6),
    COLOR3(R.color.user_cahrt_color_7),
    COLOR4(R.color.user_cahrt_color_8),
    COLOR5(R.color.user_cahrt_color_9),
    COLOR6(R.color.user_cahrt_color_10),
    COLOR7(R.color.user_cahrt_color_11),
    COLOR8(R.color.user_cahrt_color_12),
    COLOR9(R.color.user_cahrt_color_13),
    COLOR10(R.color.user_cahrt_color_14),
    COLOR11(R.color.user_cahrt_color_15),
    COLOR12(R.color.user_cahrt_color_16),
    COLOR13(R.color.user_cahrt_color_17),
    COLOR14(R.color.user_cahrt_color_18),
    COLOR15(R.color.user_cahrt_color_19),
    COLOR16(R.color.user_cahrt_color_20);


    companion object {

        /**
         * Takes the first size constants in declared order, e.g. size 3 gives COLOR, COLOR1 and
         * COLOR2; size 0 gives an empty list, and copyOfRange throws if size is negative or above
         * 17.
         */
        fun subColors(size: Int): List<Int> {
            val list = ArrayList<Int>()
            val array = values().copyOfRange(0, size)
            for (stateEnum in array) {
                list.add(AppBaseContext.getInstance().appContext.resources.getColor(stateEnum.color))
            }
            return list
        }
    }
}
