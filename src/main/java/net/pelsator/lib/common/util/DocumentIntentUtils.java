/*
 * Builds ACTION_VIEW intents for local documents. Each public getter picks a MIME type and passes
 * the path and optional provider uri to getViewIntent, which sets the data, type and flags; the
 * video and audio getters then add two integer extras. isIntentAvailable lets a caller check that
 * some activity can take a built intent before starting it.
 */
package net.pelsator.lib.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Intents that open a local document with another app. providerUri is the FileProvider uri of the
 * file (from Android N on); when it is null a file uri of the path is used.
 */
public class DocumentIntentUtils {

    public static Intent getDwgFileIntent(String path, String suffix, Uri providerUri) {
        // A null suffix falls back to dwg; other suffixes are lowercased with Locale.US, so "DXF"
        // becomes "dxf" whatever the device locale.
        String extension = suffix == null ? "dwg" : suffix.toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // When MimeTypeMap has no type for the extension, one is built from it: an unknown "dwg"
        // gives "application/dwg".
        return getViewIntent(path, providerUri, type != null ? type : "application/" + extension);
    }

    public static Intent getPdfFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "application/pdf");
    }

    public static Intent getPptFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "application/vnd.ms-powerpoint");
    }

    public static Intent getWordFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "application/msword");
    }

    public static Intent getExcelFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "application/vnd.ms-excel");
    }

    public static Intent getTxtFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "text/plain");
    }

    public static Intent getZipFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "application/zip");
    }

    public static Intent getImageFileIntent(String path, Uri providerUri) {
        return getViewIntent(path, providerUri, "image/*");
    }

    public static Intent getVideoFileIntent(String path, Uri providerUri) {
        Intent intent = getViewIntent(path, providerUri, "video/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    public static Intent getAudioFileIntent(String path, Uri providerUri) {
        Intent intent = getViewIntent(path, providerUri, "audio/*");
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        return intent;
    }

    /**
     * True when some installed app can handle the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // A null intent counts as unavailable; MATCH_DEFAULT_ONLY limits the query to activities
        // accepting CATEGORY_DEFAULT, the category getViewIntent adds.
        return intent != null && !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    private static Intent getViewIntent(String path, Uri providerUri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets callers start the intent from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = providerUri;
        if (uri == null) {
            // Without a provider uri the path becomes a file uri, so path must not be null here,
            // since new File(null) throws.
            uri = Uri.fromFile(new File(path));
        } else {
            // Read permission is granted only with a provider uri; without it the receiving app
            // could not read this app's content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
