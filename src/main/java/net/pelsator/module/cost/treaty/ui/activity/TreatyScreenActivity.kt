/*
 * Treaty filter screen that adds nothing beyond CostScreenActivity; its companion object is empty.
 */
package net.pelsator.module.cost.treaty.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class TreatyScreenActivity: CostScreenActivity()
{

    companion object
}
