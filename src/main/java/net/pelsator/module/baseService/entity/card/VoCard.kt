package net.pelsator.module.baseService.entity.card

import androidx.annotation.IdRes
import net.pelsator.lib.router.entity.ICard

/**
 * <pre>
 * Description: The card Entity.
 *
 *
 * </pre>
 */

class VoCard(
        /**
         * Unique key.
         */
        val cardKey: String,
        /**
         * Card name.
         */
        private val cardName: String,
        /**
         * Card icon.
         */
        private var defaultIcon: Int,
        /**
         * Card provider.
         */
        private val cardProvider: String
) : ICard {

    /**
     * The constructor icon goes through setIconValue, so both ways of setting it store the same
     * field.
     */
    init {
        setIconValue(defaultIcon)
    }

    /**
     * key and cardKey always return the same value.
     */
    override val key: String
        get() = cardKey

    override val name: String
        get() = cardName

    /**
     * Set card icon.
     */
    fun setIconValue(@IdRes defaultIcon: Int) {
        this.defaultIcon = defaultIcon
    }

    /**
     * Get card icon res.
     */
    override val cardIcon: Int
        get() = defaultIcon
}
