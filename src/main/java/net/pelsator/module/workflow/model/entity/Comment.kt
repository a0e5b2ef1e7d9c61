package net.pelsator.module.workflow.model.entity

/* ----------- LOCAL_ENTITIES ----------- */

data class Comment(
        var type: String,
        var value: String
)
