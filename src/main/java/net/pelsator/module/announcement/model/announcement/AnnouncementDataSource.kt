/*
 * Empty interface with no members, implemented by AnnouncementRepository.
 */
package net.pelsator.module.announcement.model.announcement

interface AnnouncementDataSource
