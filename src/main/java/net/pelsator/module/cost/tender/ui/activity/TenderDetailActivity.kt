/*
 * Tender detail screen; all of its behavior is inherited from CostsDetailActivity.
 */
package net.pelsator.module.cost.tender.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class TenderDetailActivity : CostsDetailActivity()
