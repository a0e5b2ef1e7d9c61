/*
 * Detail screen that inherits all behaviour from CostsDetailActivity.
 */
package net.pelsator.module.cost.change.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class RockensDetailActivity : CostsDetailActivity()
