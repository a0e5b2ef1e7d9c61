/*
 * Maps each change kind to its short string code: "mod", "del" or "add".
 */
package net.pelsator.module.model.data.modelenum

enum class ModelEntityOperationCompareEnum(val type: String) {

    /**
     *changed
     */
    MOD("mod"),

    /**
     *deleted
     */
    DELETE("del"),

    /**
     *added
     */
    ADD("add")

}
