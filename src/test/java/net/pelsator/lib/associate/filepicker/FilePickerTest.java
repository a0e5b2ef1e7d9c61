/*
 * Robolectric tests drive the file picker from start to finish. A content provider registered
 * under the "media" authority serves rows filtered by the query's first selection argument. The
 * builder starts FilePickerActivity from a host fragment. The tests then tap rows on the pager's
 * pages and press the upload or reset buttons. They check the paths delivered to the callback and
 * the selection held by PickerManager. openPicker idles the main looper and sleeps in turn until
 * the first page's list has rows, because the scan finishes off the main thread. list() forces a
 * measure and layout so that a page's rows exist as child views before they are read or clicked.
 */
package net.pelsator.lib.associate.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelsator.lib.associate.R;
import net.pelsator.lib.associate.filepicker.core.FilePickerBuilder;
import net.pelsator.lib.associate.filepicker.core.PickerManager;
import net.pelsator.lib.associate.filepicker.models.sort.SortingTypes;
import net.pelsator.lib.associate.filepicker.ui.activity.FilePickerActivity;
import net.pelsator.lib.associate.filepicker.ui.adapter.FilesPageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The file picker scans MediaStore's files, lists them by type, and hands the
 * picked paths back to whoever opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilePickerTest {

    /** MediaStore's files table, answering the scan's "media_type=?" query. */
    public static class MediaFiles extends ContentProvider {
        /**
         * Columns are id, path, size and a type value. The provider compares the type value with
         * the query's first argument, so a query for "0" gets ids 1, 2, 4 and 5, and the row
         * marked 1 is left out.
         */
        static final Object[][] ROWS = {
                {1L, "/sdcard/Download/Report.pdf", 2048L, 0},
                {2L, "/sdcard/Download/plan.docx", 100L, 0},
                {3L, "/sdcard/DCIM/photo.jpg", 5000L, 1},
                {4L, "/sdcard/Download/budget.xlsx", 300L, 0},
                {5L, "/sdcard/Download/annex.pdf", 10L, 0},
        };

        /**
         * Returning true marks the provider as loaded, so Robolectric can hand it queries.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only id, path and size are exposed; the type column is used for filtering and then
            // dropped.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_size"});
            for (Object[] row : ROWS) {
                // row[3] is an Integer and args[0] a String, so both are compared as text. A query
                // with no selection arguments would fail here on the null or empty array.
                if (String.valueOf(row[3]).equals(args[0])) {
                    cursor.addRow(new Object[]{row[0], row[1], row[2]});
                }
            }
            // If no row matches, an empty cursor with the three columns comes back, not null.
            return cursor;
        }

        /**
         * The provider only answers queries: the type and write calls return null or zero and
         * change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Filled by the picker's callback, so it stays empty until upload is pressed.
     */
    private final List<String> picked = new ArrayList<>();
    /**
     * Kept so a test can recreate the activity as a configuration change would.
     */
    private ActivityController<FilePickerActivity> controller;
    private FilePickerActivity picker;
    /**
     * The pager's adapter, read to reach each page's fragment and its list.
     */
    private FilesPageAdapter pages;

    @Before
    public void openPicker() {
        // "media" is MediaStore's content authority, so the picker's MediaStore queries reach
        // MediaFiles.
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, because pickFile needs it attached to start the
        // picker.
        host.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        // Up to 100 picks, documents sorted by name; the callback appends every delivered path to
        // picked.
        FilePickerBuilder.instance.setMaxCount(100).sortDocumentsBy(SortingTypes.name)
                .pickFile(fragment, picked::addAll);
        // The picker is built from the intent the host recorded as started, so it gets the extras
        // the builder put there.
        controller = Robolectric.buildActivity(FilePickerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        picker = controller.get();
        pages = (FilesPageAdapter) ((ViewPager) picker.findViewById(R.id.associate_vp_select_file)).getAdapter();
        // The scan runs off the main thread; its result is applied on the main thread.
        for (int i = 0; i < 500 && list(0).getAdapter().getItemCount() == 0; i++) {
            // Runs the result the scan posted back. The loop makes at most 500 passes of about 10
            // ms, so a scan that never yields rows ends in failed assertions, not a hang.
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    @Test
    public void picksFilesOfOneTypeAndHandsBackTheirPaths() {
        // Four entries, matching the four rows whose type value is 0.
        assertEquals(4, list(0).getAdapter().getItemCount());
        // The PDF page shows its files as the window lays it out.
        RecyclerView shown = pages.getFragments()[1].getView().findViewById(R.id.associate_rv_file_select_local);
        // Checks the window's own layout gave page 1 rows and a height before list() forces one.
        assertTrue(shown.getChildCount() > 0 && shown.getHeight() > 0);
        RecyclerView pdfs = list(1);
        // The expected order puts annex.pdf before Report.pdf, which a case-sensitive comparison
        // would reverse ('R' sorts before 'a'). The name sort must therefore ignore case.
        assertEquals(Arrays.asList("annex.pdf", "Report.pdf"), titles(pdfs));
        // Child 1 is Report.pdf in that order; one tap selects it.
        pdfs.getChildAt(1).performClick();
        picker.findViewById(R.id.associate_tv_file_upload).performClick();
        // The callback gets the full _data path, not the shown title.
        assertEquals(Arrays.asList("/sdcard/Download/Report.pdf"), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSecondTapAndResetUnpick() {
        // Page 2 holds only plan.docx.
        RecyclerView docs = list(2);
        assertEquals(Arrays.asList("plan.docx"), titles(docs));
        docs.getChildAt(0).performClick();
        // A second tap on the same row unselects it, so nothing is left selected.
        docs.getChildAt(0).performClick();
        assertTrue(PickerManager.INSTANCE.getSelectedFiles().isEmpty());
        // Selects annex.pdf; reset must then clear it before upload.
        list(1).getChildAt(0).performClick();
        picker.findViewById(R.id.associate_tv_file_reset).performClick();
        picker.findViewById(R.id.associate_tv_file_upload).performClick();
        // Passes whether the callback got an empty list or was not called, since picked starts
        // empty.
        assertEquals(new ArrayList<String>(), picked);
    }

    @Test
    public void resetAfterThePickerIsRebuiltUnpicks() {
        // Selects annex.pdf on the first, never-recreated picker.
        list(1).getChildAt(0).performClick();
        // Rebuilt, as on turning the device: the pager takes back its pages without building them.
        picker = controller.recreate().get();
        picker.findViewById(R.id.associate_tv_file_reset).performClick();
        assertTrue(PickerManager.INSTANCE.getSelectedFiles().isEmpty());
    }

    /**
     * Measures at exactly 1080 by 1920 and lays out, so the RecyclerView binds the rows that fit.
     * It runs again on each call so the children match the current data.
     */
    private RecyclerView list(int page) {
        RecyclerView list = pages.getFragments()[page].getView().findViewById(R.id.associate_rv_file_select_local);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads file_name_tv of each laid-out child in screen order, so only rows inside the laid-out
     * area are counted.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name_tv)).getText().toString());
        }
        return titles;
    }

    /**
     * A 10 ms pause gives the background scan time between looper idles; an interrupt is passed on
     * by restoring the thread's flag.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
