/*
 * Maps each module kind to its type string; the _ALL entries carry their group's member types
 * joined by commas.
 */
package net.pelsator.module.cost.base.model.entity

enum class ModuleEnum(val type: String) {
    RECKON("reckon"),

    ESTIMATE("estimate"),

    TARGET("target"),

    TREATY("treaty"),

    TENDER("tender"),

    CONTRACT("contract"),

    /**
     * Joins the four payment types with commas and no spaces.
     */
    PAYMENT_ALL("payment_advance,payment_progress,payment_completion,payment_retention"),

    PAYMENT_ADVANCE("payment_advance"),

    PAYMENT_PROGRESS("payment_progress"),

    PAYMENT_COMPLETION("payment_completion"),

    PAYMENT_RETENTION("payment_retention"),

    COMPLETION("completion"),

    /**
     * Lists supplement before difference, an order that differs from the declarations below.
     */
    ADJUSTMENT_ALL("adjustment_alteration,adjustment_confirm_alteration,adjustment_supplement,adjustment_difference,adjustment_tentative"),

    ADJUSTMENT_ALTERATION("adjustment_alteration"),

    ADJUSTMENT_CONFIRM_ALTERATION("adjustment_confirm_alteration"),

    ADJUSTMENT_DIFFERENCE("adjustment_difference"),

    ADJUSTMENT_SUPPLEMENT("adjustment_supplement"),

    ADJUSTMENT_TENTATIVE("adjustment_tentative");
}
