/*
 * Payment detail screen that reuses CostsDetailActivity unchanged.
 */
package net.pelsator.module.cost.pay.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

class PayDetailActivity:CostsDetailActivity()
