/*
 * Carries a user search result, with an optional node id and node names. The setters are private,
 * so the values are fixed at construction.
 */
package net.pelsator.module.user.event

class UserSearchEvent {


    var selectResult: String = ""
        private set
    var currentNodeId: String = ""
        private set
    var voNodeNames: String = ""
        private set

    constructor() : super()

    constructor(selectResult: String, currentNodeId: String, voNodeNames: String) {
        this.selectResult = selectResult
        this.currentNodeId = currentNodeId
        this.voNodeNames = voNodeNames
    }

    /**
     * The node id and node names stay empty strings with this constructor.
     */
    constructor(selectResult: String) {
        this.selectResult = selectResult
    }
}
