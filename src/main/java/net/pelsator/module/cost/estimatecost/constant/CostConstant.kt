/*
 * Holds intent keys and request codes for the cost module; two are readable outside but settable
 * only here.
 */
package net.pelsator.module.cost.estimatecost.constant

object CostConstant{
    var COST_FORM_ID = "COST_FORM_ID"
        private set
    private var COST_DETAIL = 2456
    private var COST_FORM_LIST = "COST_FORM_LIST"
    private var COST_SELECT_FORM = "COST_SELECT_FORM"
   var COST_SELECT_FORM_CODE = 2457
        private set

}
