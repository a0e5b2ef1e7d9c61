/*
 * Lists fourteen business kinds, each paired with a lowercase snake_case string tag.
 */
package net.pelsator.module.cost.base.model.entity

/**
 * type is a public val, so callers can map a constant to its string; going from a string back to a
 * constant means scanning values().
 */
enum class BusinessEnum(val type:String) {

    RECKONS("reckons"),
    ESTIMATES("estimates"),
    TARGETS("targets"),
    TREATIES("treaties"),
    TENDERS("tenders"),
    CONTRACTS("contracts"),
    PAYMENT_ADVANCES("payment_advances"),
    PAYMENT_PROGRESSES("payment_progresses"),
    PAYMENT_COMPLETIONS("payment_completions"),
    PAYMENT_RETENTIONS("payment_retentions"),
    COMPLETIONS("completions"),
    ADJUSTMENT_ALTERATIONS("adjustment_alterations"),
    ADJUSTMENT_SUPPLEMENTS("adjustment_supplements"),
    ADJUSTMENT_DIFFERENCES("adjustment_differences");

}
