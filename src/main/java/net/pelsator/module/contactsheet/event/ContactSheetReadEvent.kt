package net.pelsator.module.contactsheet.event

/**
 * Posted when a contact sheet was marked read, so that the lists reload.
 */
class ContactSheetReadEvent
