package net.pelsator.module.meeting.model.meeting.local

import net.pelsator.module.meeting.model.meeting.MeetingDataSource

/**
 * Description : MeetingLocalDataSource
 */
class MeetingLocalDataSource : MeetingDataSource {
}
