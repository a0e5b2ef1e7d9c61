package net.pelsator.lib.download.filedownload;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the OkHttp 3 connection of FileDownloader (filedownloader-okhttp3-connection),
 * which no registry serves. FileDownloader makes its HTTP requests through it, and OkHttp does
 * the work.
 */
public class OkHttp3Connection implements FileDownloadConnection {

    private final OkHttpClient client;
    private final Request.Builder requestBuilder;
    private Response response;

    public OkHttp3Connection(String url, OkHttpClient client) {
        this.client = client;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    /**
     * The resume offset is not handled here, so FileDownloader adds its own Range header.
     */
    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        ResponseBody body = executedResponse().body();
        if (body == null) {
            throw new IOException("the response has no body");
        }
        return body.byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        return requestBuilder.build().headers().toMultimap();
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        requestBuilder.method(method, null);
        return true;
    }

    @Override
    public void execute() throws IOException {
        response = client.newCall(requestBuilder.build()).execute();
    }

    @Override
    public int getResponseCode() throws IOException {
        return executedResponse().code();
    }

    @Override
    public void ending() {
        if (response != null) {
            response.close();
            response = null;
        }
    }

    /**
     * Throws IOException when execute has not run; the library's connection throws
     * IllegalStateException there instead.
     */
    private Response executedResponse() throws IOException {
        if (response == null) {
            throw new IOException("execute() has not been called");
        }
        return response;
    }

    /**
     * Builds the OkHttp client from the given builder on first use and shares it between all the
     * connections it creates.
     */
    public static class Creator implements FileDownloadHelper.ConnectionCreator {

        private final OkHttpClient.Builder builder;
        private OkHttpClient client;

        public Creator(OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        @Override
        public synchronized FileDownloadConnection create(String url) throws IOException {
            if (client == null) {
                // A null builder fails here; the library's Creator falls back to a default
                // OkHttpClient in that case.
                client = builder.build();
            }
            return new OkHttp3Connection(url, client);
        }
    }
}
