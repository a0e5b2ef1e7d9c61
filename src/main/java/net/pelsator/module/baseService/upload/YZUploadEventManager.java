/*
 * Builds UploadEvent objects from upload status fields and posts them on the default EventBus for
 * subscribers. The full overload fills every field and turns a document string into the event's
 * document. The shorter overloads set fewer fields, and one of them carries a list of md5 values.
 */
package net.pelsator.module.baseService.upload;

import java.util.List;

import net.pelsator.lib.common.json.JsonSerializer;
import net.pelsator.module.baseService.entity.document.VoDocument;

import org.greenrobot.eventbus.EventBus;

public class YZUploadEventManager {

    /**
     * Every shown event except completion goes through here; it forwards an empty document string
     * to the full overload.
     */
    public static void postEvent(String hostId, String path, String md5Path, String speed, long soFarBytes, long totalBytes, UploadState state, String category,String parentId,boolean replace,String voDocumentStr,String tag){
        postEvent(hostId, path, md5Path, speed, soFarBytes, totalBytes, state, category,parentId,replace,voDocumentStr,tag,"");
    }

    public static void postEvent(String hostId, String path, String md5Path, String speed, long soFarBytes, long totalBytes, UploadState state, String category,String parentId,boolean replace,String voDocumentStr,String tag,String documentStr) {
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.setHostId(hostId);
        uploadEvent.setPath(path);
        uploadEvent.setSpeed(speed);
        uploadEvent.setSoFarBytes(soFarBytes);
        uploadEvent.setTotalBytes(totalBytes);
        uploadEvent.setState(state);
        uploadEvent.setTag(tag);
        uploadEvent.setMd5(md5Path);
        uploadEvent.setCategory(category);
        uploadEvent.setParentId(parentId);
        uploadEvent.setReplace(replace);
        uploadEvent.setReplaceDocument(voDocumentStr);
        // voDocumentStr stays a string on the event, and only documentStr is deserialized into a
        // VoDocument.
        VoDocument voDocument = JsonSerializer.getInstance().deserialize(documentStr, VoDocument.class);
        uploadEvent.setVoDocument(voDocument);
        EventBus.getDefault().post(uploadEvent);
    }

    public static void postEvent(String md5Path, String speed, long soFarBytes, long totalBytes, String category, UploadState state, String tag) {
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.setSpeed(speed);
        uploadEvent.setSoFarBytes(soFarBytes);
        uploadEvent.setTotalBytes(totalBytes);
        uploadEvent.setState(state);
        uploadEvent.setTag(tag);
        uploadEvent.setMd5(md5Path);
        EventBus.getDefault().post(uploadEvent);
    }

    /**
     * The category argument is stored as the tag, and the event carries the md5 list in place of a
     * single path or md5.
     */
    public static void postEvent(List<String> md5s, UploadState state, String category) {
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.setState(state);
        uploadEvent.setTag(category);
        uploadEvent.setMd5s(md5s);
        EventBus.getDefault().post(uploadEvent);
    }
}
