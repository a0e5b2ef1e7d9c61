package net.pelsator.module.announcement.model.entity

/**
 * The filters of the received announcement list: every announcement, or the unread ones only.
 */
enum class AnncesEnum {
    ALL,
    UNREAD
}
