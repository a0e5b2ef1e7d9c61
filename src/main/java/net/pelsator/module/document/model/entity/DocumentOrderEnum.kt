/*
 * Maps each order choice to a key string, some prefixed with a minus.
 */
package net.pelsator.module.document.model.entity

enum class DocumentOrderEnum(var key: String) {

    TIME_ORDER("updatedAt"),
    TIME_INVENTED_ORDER("-updatedAt"),
    NAME_ORDER("name"),
    NAME_INVENTED_ORDER("-name"),
    DEFAULT_ORDER("")

}
