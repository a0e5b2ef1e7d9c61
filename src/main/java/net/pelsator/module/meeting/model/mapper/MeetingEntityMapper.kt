package net.pelsator.module.meeting.model.mapper

/**
 * Description :MeetingEntityMapper
 */
object MeetingEntityMapper {

}
