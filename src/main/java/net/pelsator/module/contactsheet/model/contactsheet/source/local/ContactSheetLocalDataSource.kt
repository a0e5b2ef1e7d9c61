/*
 * Implements the contact-sheet data source contract with fixed placeholder results and no storage
 * access. Every write (create, delete, reply, flow, read-state update) emits RESULT_FALL. Most
 * queries complete without emitting, the four-argument by-from query emits one empty list, and the
 * preview and file lookups emit null. Callers that combine this source with another through Rx
 * operators will behave differently depending on whether a stream emits a value or only completes.
 */
package net.pelsator.module.contactsheet.model.contactsheet.source.local

import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.contactsheet.model.contactsheet.ContactSheetDataSource
import net.pelsator.module.contactsheet.model.entity.NetContactSheet
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import rx.Observable

class ContactSheetLocalDataSource : ContactSheetDataSource {
    override fun createContactSheetInfo(projectId: String, title: String, content: String, recevId: String, ccIds: List<String>, fileIds: List<String>, isNeedToReply: Boolean, entity: List<VoLink>?): Observable<ContactSheetResultEnum> {
        // Emits one item and then completes, so a subscriber always receives a result here, unlike
        // the queries that complete empty.
        return Observable.just(ContactSheetResultEnum.RESULT_FALL)
    }
    override fun getProjectContactSheetsByToOrCcOrPath(projectId: String, userId: String, type: String, order: String): Observable<List<NetContactSheet>> {
        // Completes without calling onNext, so an operator such as first() fails with
        // NoSuchElementException, while switchIfEmpty can substitute another source.
        return Observable.empty()
    }

    override fun getProjectContactSheetsByToOrCcOrPath(projectId: String, userId: String, type: String, order: String, isUnRead: Boolean): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getProjectContactSheetsByCc(projectId: String, userId: String, type: String, order: String): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getProjectContactSheetsByPath(projectId: String, userId: String, type: String, order: String): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getProjectContactSheetsByFrom(projectId: String, userId: String, type: String, order: String): Observable<List<NetContactSheet>> {
        // Unlike the other queries, this emits a single empty list, so onNext fires once with size
        // zero before completion.
        return Observable.just(listOf())
    }

    override fun getProjectContactSheetsByFrom(projectId: String, userId: String, flag: Boolean, type: String, order: String, isUnRead: Boolean): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getProjectQueryContactSheetsByToOrCcOrPath(projectId: String, userId: String, word: String, type: String, order: String): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getProjectQueryContactSheetsByFrom(projectId: String, userId: String, word: String, type: String, order: String): Observable<List<NetContactSheet>> {
        return Observable.empty()
    }

    override fun getContactSheetDetailInfoById(contactSheetId: String): Observable<NetContactSheet> {
        return Observable.empty()
    }

    override fun deleteContactSheetById(contactSheetId: String): Observable<ContactSheetResultEnum> {
        return Observable.just(ContactSheetResultEnum.RESULT_FALL)
    }

    override fun createContactSheetReply(contactSheetId: String, content: String, fileIds: List<String>): Observable<ContactSheetResultEnum> {
        return Observable.just(ContactSheetResultEnum.RESULT_FALL)
    }

    override fun flowContactSheet(contactSheetId: String, flowId: String): Observable<ContactSheetResultEnum> {
        return Observable.just(ContactSheetResultEnum.RESULT_FALL)
    }

    override fun updateContactSheetReadState(contactSheetId: String): Observable<ContactSheetResultEnum> {
        return Observable.just(ContactSheetResultEnum.RESULT_FALL)
    }

    override fun previewContactSheet(projectId: String, title: String, content: String, recevId: String, ccIds: List<String>, isNeedToReply: Boolean): Observable<String> {
        // Emits null as its single item, so the subscriber receives onNext(null) and must handle a
        // null String even though the declared type is non-null.
        return Observable.just(null)
    }

    override fun getContactSheetFile(id: String): Observable<String> {
        // Same null emission as the preview method, so any file lookup yields null.
        return Observable.just(null)
    }
}
