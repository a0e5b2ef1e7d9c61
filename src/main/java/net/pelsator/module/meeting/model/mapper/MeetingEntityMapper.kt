/*
 * Converts the network meeting entities into their view-object counterparts, with one toVo
 * overload per entity type, and MeetingManager applies these to each list element.
 */
package net.pelsator.module.meeting.model.mapper

import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.meeting.model.entity.NetMeeting
import net.pelsator.module.meeting.model.entity.NetMeetingProcess
import net.pelsator.module.meeting.model.entity.NetMeetingRecord
import net.pelsator.module.meeting.model.entity.VoMeeting
import net.pelsator.module.meeting.model.entity.VoMeetingProcess
import net.pelsator.module.meeting.model.entity.VoMeetingRecord

/**
 * Description :MeetingEntityMapper
 */
object MeetingEntityMapper {

    fun toVo(net: NetMeeting): VoMeeting {
        // Null id and name become empty strings through orEmpty, and the creator is converted
        // through VoUser.fromNet; number, state and createdAt are copied as they are.
        return VoMeeting(net.id.orEmpty(), net.name.orEmpty(), net.number, net.state, VoUser.fromNet(net.creator), net.createdAt)
    }

    fun toVo(net: NetMeetingProcess): VoMeetingProcess {
        return VoMeetingProcess(net.name, net.avatar, net.content, net.status, net.updatedAt)
    }

    fun toVo(net: NetMeetingRecord): VoMeetingRecord {
        return VoMeetingRecord(net.userName, net.read, net.readAt, net.createdAt)
    }
}
