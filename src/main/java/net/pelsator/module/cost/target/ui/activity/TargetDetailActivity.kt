/*
 * Target detail screen; all of its behavior is inherited from CostsDetailActivity.
 */
package net.pelsator.module.cost.target.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class TargetDetailActivity : CostsDetailActivity()
