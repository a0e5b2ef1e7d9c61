package net.pelsator.module.cost.contract.ui.activity

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity

/**
 * 合约详情
 */
class ContractDetailActivity : CostsDetailActivity() {


}
