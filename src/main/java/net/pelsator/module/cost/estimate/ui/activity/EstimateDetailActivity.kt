/*
 * Estimate detail screen that adds nothing to CostsDetailActivity.
 */
package net.pelsator.module.cost.estimate.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class EstimateDetailActivity:CostsDetailActivity() {
}
