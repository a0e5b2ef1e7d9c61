package net.pelsator.module.cost.base.model.entity

/**
 * 专业领域
 */
data class ProfessionDomain(
        val _id:String = "",
        private val createdAt:String = "",
        private val initial:Boolean = false,
        val name:String = "",
        private val projectId:String = "",
        private val updatedAt:String = ""
)
