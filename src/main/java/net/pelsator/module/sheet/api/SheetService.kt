package net.pelsator.module.sheet.api

/**
 * Sheet service.
 */
object SheetService {

}
