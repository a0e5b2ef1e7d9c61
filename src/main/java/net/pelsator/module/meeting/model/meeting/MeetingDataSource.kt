/*
 * Declares a common type, with no members, shared by the meeting data sources.
 */
package net.pelsator.module.meeting.model.meeting

interface MeetingDataSource {
}
