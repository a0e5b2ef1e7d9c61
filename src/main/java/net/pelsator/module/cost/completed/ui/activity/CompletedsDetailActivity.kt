/*
 * Completion detail screen that reuses CostsDetailActivity with no overrides.
 */
package net.pelsator.module.cost.completed.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class CompletedsDetailActivity: CostsDetailActivity(){

}
