/*
 * Names the three menu states: show, hide and close.
 */
package net.pelsator.module.model.data.modelenum

enum class ModelMenuEnum {
    /**
     * show
     */
    SHOW,
    /**
     *hide
     */
    HIDE,
    /**
     *close
     */
    CLOSE,
}
