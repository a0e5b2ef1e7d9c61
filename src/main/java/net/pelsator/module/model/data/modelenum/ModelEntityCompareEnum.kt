package net.pelsator.module.model.data.modelenum

/**
 * Declaration order fixes ordinal(), which runs 0 to 2 from ALL_DIFFRENCE.
 */
enum class ModelEntityCompareEnum {
    /**
     * all differences
     */
    ALL_DIFFRENCE,
    /**
     *  Attribute difference
     */
    PROPERTY_DIFFRENCE,
    /**
     *  position difference
     */
    POSITION_DIFFRENCE
}
