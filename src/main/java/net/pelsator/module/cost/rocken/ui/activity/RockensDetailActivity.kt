/*
 * Reuses the shared cost detail screen unchanged for this module.
 */
package net.pelsator.module.cost.rocken.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class RockensDetailActivity: CostsDetailActivity()
