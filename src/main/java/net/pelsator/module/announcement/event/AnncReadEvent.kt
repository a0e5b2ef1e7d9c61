package net.pelsator.module.announcement.event

/**
 * Posted when an announcement's detail has been shown (and so read), so the lists reload their
 * unread state.
 */
class AnncReadEvent
