package net.pelsator.module.contactsheet.event

/**
 * Posted when a contact sheet was replied to, flowed on or recalled, so that its detail reloads.
 */
class ContactSheetStateChangeEvent
