package net.pelsator.lib.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求体工具类
 */
public class RequestBodyUtils {
    private static final MediaType JSON_UTF8 = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final MediaType FORM_DATA = MediaType.parse("multipart/form-data");

    /**
     * A JSON text as a request body, sent as UTF-8.
     */
    public static RequestBody toRequestBody(String json) {
        return RequestBody.create(JSON_UTF8, json);
    }

    /**
     * A JSON text as an application/json request body.
     */
    public static RequestBody toJsonBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * The file at the path as the multipart field "file".
     */
    public static MultipartBody.Part getFilePart(String path) {
        return getZipFileObservable("file", path);
    }

    /**
     * The file at the path as a multipart field of the given name, with the file's name.
     */
    public static MultipartBody.Part getZipFileObservable(String name, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(FORM_DATA, file));
    }

    /**
     * Each image file as a "pictureFile" multipart field, in order.
     */
    public static List<MultipartBody.Part> imageFiletoMultiPart(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files == null) {
            return parts;
        }
        for (File file : files) {
            parts.add(MultipartBody.Part.createFormData("pictureFile", file.getName(), RequestBody.create(FORM_DATA, file)));
        }
        return parts;
    }
}
