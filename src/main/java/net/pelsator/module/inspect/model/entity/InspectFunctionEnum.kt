/*
 * Maps the four inspection list states to string type keys, with drafts using myDrafts; the Int
 * key is private.
 */
package net.pelsator.module.inspect.model.entity

enum class InspectFunctionEnum private constructor(private val key: Int,
                                                   val type: String
) {
    WAIT(0, "wait"),
    DODING(1, "doing"),
    COMPLETE(2, "complete"),
    DRAFT(3, "myDrafts");

    companion object
}
