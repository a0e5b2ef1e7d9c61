package net.pelsator.module.contactsheet.model.contactsheet.source

import net.pelsator.module.contactsheet.model.contactsheet.ContactSheetDataSource
import net.pelsator.module.contactsheet.model.contactsheet.source.remote.ContactSheetRemoteDataSource

/**
 * Every call goes straight to the server; the local source keeps nothing.
 */
class ContactSheetRepository : ContactSheetDataSource by ContactSheetRemoteDataSource()
