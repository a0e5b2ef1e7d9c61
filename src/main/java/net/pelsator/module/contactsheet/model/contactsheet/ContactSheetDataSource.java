/*
 * Declares the contact-sheet operations as RxJava 1 Observables keyed by project, user or sheet
 * id. List queries emit lists of NetContactSheet, the detail call emits one sheet, the writes
 * (create, delete, reply, flow, read state) emit a ContactSheetResultEnum, and the two preview
 * calls emit a file path. The repository implements all of them by delegating to the remote
 * source.
 */
package net.pelsator.module.contactsheet.model.contactsheet;

import net.pelsator.module.baseService.entity.link.VoLink;
import net.pelsator.module.contactsheet.model.entity.NetContactSheet;
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum;

import java.util.List;

import rx.Observable;

/**
 * The contact sheets of a project, as the remote and local sources and the repository give them.
 * [type] is "received" or "send", [order] a sort field such as "-time".
 */
public interface ContactSheetDataSource {

    /**
     * The main recipient is the single recevId and copies go to ccIds; fileIds and links are
     * attached to the new sheet, and need is passed on as given.
     */
    Observable<ContactSheetResultEnum> createContactSheetInfo(String projectId, String title, String content, String recevId,
                                                              List<String> ccIds, List<String> fileIds, boolean need, List<VoLink> links);

    Observable<List<NetContactSheet>> getProjectContactSheetsByToOrCcOrPath(String projectId, String userId, String type, String order);

    /**
     * Same query as the four-argument overload, with hasReply added as a further filter.
     */
    Observable<List<NetContactSheet>> getProjectContactSheetsByToOrCcOrPath(String projectId, String userId, String type, String order, boolean hasReply);

    Observable<List<NetContactSheet>> getProjectContactSheetsByCc(String projectId, String userId, String type, String order);

    Observable<List<NetContactSheet>> getProjectContactSheetsByPath(String projectId, String userId, String type, String order);

    Observable<List<NetContactSheet>> getProjectContactSheetsByFrom(String projectId, String userId, String type, String order);

    /**
     * The parameter order differs from the other overloads: hasReply comes before type and order,
     * and need comes last, so positional arguments must follow this order.
     */
    Observable<List<NetContactSheet>> getProjectContactSheetsByFrom(String projectId, String userId, boolean hasReply, String type, String order, boolean need);

    /**
     * word is the search text, applied on top of the same to/cc/path lists as the non-search
     * query.
     */
    Observable<List<NetContactSheet>> getProjectQueryContactSheetsByToOrCcOrPath(String projectId, String userId, String word, String type, String order);

    Observable<List<NetContactSheet>> getProjectQueryContactSheetsByFrom(String projectId, String userId, String word, String type, String order);

    Observable<NetContactSheet> getContactSheetDetailInfoById(String contactSheetId);

    Observable<ContactSheetResultEnum> deleteContactSheetById(String contactSheetId);

    /**
     * Replies to an existing sheet by its id; fileIds attach already uploaded files.
     */
    Observable<ContactSheetResultEnum> createContactSheetReply(String contactSheetId, String content, List<String> fileIds);

    Observable<ContactSheetResultEnum> flowContactSheet(String contactSheetId, String flowId);

    /**
     * Takes only the sheet id, so the read state changes for whichever user the call is made as.
     */
    Observable<ContactSheetResultEnum> updateContactSheetReadState(String contactSheetId);

    /**
     * Emits the path of the downloaded PDF.
     */
    Observable<String> previewContactSheet(String projectId, String title, String content, String recevId, List<String> ccIds, boolean need);

    /**
     * Emits the path of the downloaded PDF.
     */
    Observable<String> getContactSheetFile(String id);
}
