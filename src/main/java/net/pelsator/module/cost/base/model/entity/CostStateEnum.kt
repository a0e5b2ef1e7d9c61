/*
 * Lists cost stages with integer codes; the code is private, so outside code only sees the
 * constant itself.
 */
package net.pelsator.module.cost.base.model.entity

enum class CostStateEnum(private var state:Int){

    PLANING(0),
    TENDER(1),
    TENDER_COMPLETE(2),
    CONTRACT_SIGN(4);
}
