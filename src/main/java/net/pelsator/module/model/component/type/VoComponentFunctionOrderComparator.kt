package net.pelsator.module.model.component.type

import net.pelsator.module.model.component.model.entity.VoComponentFunction
import java.util.Comparator

/**
 * Sorts component functions ascending by their order value.
 */
object VoComponentFunctionOrderComparator : Comparator<VoComponentFunction> {

    override fun compare(o1: VoComponentFunction?, o2: VoComponentFunction?): Int {
        // Either argument being null throws NullPointerException; orders 3 and 5 give -2, so 3
        // sorts first.
        return o1!!.order - o2!!.order
    }
}
