package net.pelsator.module.programme.event

/** Posted after an approval, so that the detail screens and the lists reload. */
class ProgrammeDetailRefreshEvent
