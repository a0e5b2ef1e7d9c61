/*
 * Mutable filter criteria, a date range and user id, all null by default.
 */
package net.pelsator.module.standingbook.model.entity

class VoStandingScreen (
        var startDate:String?=null,
        var endDate:String?=null,
        var userId:String? = null
)
