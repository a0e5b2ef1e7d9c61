/*
 * Completion screen activity that adds nothing to CostScreenActivity's behaviour.
 */
package net.pelsator.module.cost.completed.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class CompletedsScreenActivity: CostScreenActivity(){
    companion object {
    }

}
