/*
 * Lets the user pick images or videos with the system document picker and hands back local file
 * paths. selectImage adds a view-less SelectFragment that carries the option. Its onCreate builds
 * an ACTION_GET_CONTENT intent, with the MIME type set by the option's media type, and starts it.
 * onActivityResult removes the fragment and gathers the chosen URIs. A worker thread then copies
 * up to option.max of them into a "select" folder in the cache and calls the option's callback on
 * the main thread with the paths that copied. The option lives only in a field, so a fragment the
 * system recreates finds it null and removes itself.
 */
package net.pelsator.lib.yzcomponet.imageselect.matisse;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.pelsator.lib.yzcomponet.imageselect.ISelectImageStrategy;
import net.pelsator.lib.yzcomponet.imageselect.ImageSelectorOption;

/**
 * 图片选择策略：用系统的文档选择器选图片或视频，选中的文件复制到缓存目录，再把路径交给回调
 */
public class MatisseImageSelectorStrategy implements ISelectImageStrategy {
    /**
     * Used as the tag of the added fragment, which has no view and no container.
     */
    private static final String TAG = "MatisseImageSelectorStrategy";

    @Override
    public void selectImage(ImageSelectorOption selectorOption) {
        // Without an option or a context there is nothing to add the fragment to, so the call does
        // nothing.
        if (selectorOption == null || selectorOption.context == null) {
            return;
        }
        SelectFragment fragment = new SelectFragment();
        fragment.option = selectorOption;
        // commitAllowingStateLoss lets the add go through even if the host has already saved its
        // state.
        selectorOption.context.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that starts the picker and receives its result.
     */
    public static class SelectFragment extends Fragment {
        /**
         * Matched in onActivityResult so that results of any other request are ignored.
         */
        private static final int REQUEST_SELECT = 0x5e1;
        /**
         * Set by selectImage before the fragment is added; it is not kept in the arguments, so it
         * does not survive recreation.
         */
        ImageSelectorOption option;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system after the process died: the callback is gone.
            if (option == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            if (option.mediaType == ImageSelectorOption.MediaType.OFIMAGE) {
                intent.setType("image/*");
            } else if (option.mediaType == ImageSelectorOption.MediaType.OFVIDEO) {
                intent.setType("video/*");
            } else {
                intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            // Multiple picks are allowed only when max is above 1; max 1 gives a single pick.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.max > 1);
            startActivityForResult(intent, REQUEST_SELECT);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results of other request codes leave the fragment in place.
            if (requestCode != REQUEST_SELECT) {
                return;
            }
            // Taken before the fragment is removed; the worker thread needs it for the content
            // resolver, the cache directories and runOnUiThread.
            final Activity activity = getActivity();
            // Any result with this code removes the fragment, cancel included, so it never
            // lingers.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || option.callBack == null) {
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            // Multiple picks arrive in ClipData and a single pick may come only as getData, so
            // ClipData is checked first.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            final ImageSelectorOption selected = option;
            // Copying can take long for videos, so it runs off the main thread; the callback runs
            // on the main thread.
            new Thread(() -> {
                final List<String> paths = new ArrayList<>();
                // Keeps at most max URIs, with a max below 1 treated as 1: five picks with max 3
                // copy the first three, and max 0 copies the first one.
                for (Uri uri : uris.subList(0, Math.min(uris.size(), Math.max(selected.max, 1)))) {
                    String path = copy(activity, uri);
                    // URIs that fail to copy are dropped, so the callback can get fewer paths than
                    // were picked, or none.
                    if (path != null) {
                        paths.add(path);
                    }
                }
                activity.runOnUiThread(() -> selected.callBack.getPaths(paths, selected.isOriginal()));
            }).start();
        }

        /**
         * Copies the content to the cache directory under its display name, prefixed with the
         * time so that two picks of the same name do not clash. Returns null if it can't be read.
         */
        private static String copy(Activity activity, Uri uri) {
            String name = null;
            // Asks the provider for the display name; a failed query is logged and the fallback
            // below is used.
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (name == null) {
                // Builds a name from the MIME type, so "image/jpeg" gives "file.jpg"; a type with
                // no known extension gives "file".
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
                name = extension == null ? "file" : "file." + extension;
            }
            // The external cache is used when it is available, and the internal cache otherwise.
            File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "select");
            dir.mkdirs();
            // The name becomes "<millis>_photo.jpg", so picking the same name twice does not
            // overwrite the earlier copy.
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                // Streams the content in 8 KB chunks, so a large video is never held in memory
                // whole.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
