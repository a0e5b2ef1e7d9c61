/*
 * Robolectric tests attach associate-panel fragments to a plain activity. Each test calls
 * onActivityResult directly with the result intent a picker would send: request 278 for forms and
 * 17 for documents. The sheet panel is checked through getIds and its adapter's object list after
 * a row's last child is clicked. The document panel is checked through getData after two results
 * that overlap. layout() measures and lays out a list at a fixed size so its rows exist as
 * children.
 */
package net.pelsator.lib.associate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import net.pelsator.lib.associate.R;
import net.pelsator.lib.associate.ui.adapter.SheetAssociateAdapter;
import net.pelsator.lib.associate.ui.fragment.AssociateAddDocFragment;
import net.pelsator.lib.associate.ui.fragment.AssociateAddSheetFragment;
import net.pelsator.lib.net.YZNetConsole;
import net.pelsator.module.baseService.entity.file.VoFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A record's associate panel links what the picker hands back and unlinks a row on its
 * delete icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssociatePanelsTest {

    @Test
    public void linksPickedFormsAndUnlinksOne() {
        Activity record = Robolectric.buildActivity(Activity.class).setup().get();
        AssociateAddSheetFragment panel = new AssociateAddSheetFragment();
        // Put into edit mode before attaching, since the test then relies on the label's link text
        // and each row's delete icon.
        panel.setEdit(true);
        // commitNow attaches the fragment at once, so getView is non-null on the next lines.
        record.getFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        // What the form picker (request 278) returns.
        Intent picked = new Intent()
                .putStringArrayListExtra("KEY_FORM_SELECT", new ArrayList<>(Arrays.asList("f1", "f2", "f3")))
                .putStringArrayListExtra("KEY_FORM_SELECT_NAME",
                        new ArrayList<>(Arrays.asList("Daily check", "Hot work permit", "Crane log")))
                .putExtra("KEK_SHEET_CATEGORY", "safety");
        // The ids and names are parallel lists: name i belongs to id i. The category is read from
        // the key spelled exactly as given here.
        panel.onActivityResult(278, Activity.RESULT_OK, picked);
        // The ids keep the order the picker returned them in.
        assertEquals(Arrays.asList("f1", "f2", "f3"), panel.getIds());
        // The panel's label names it and offers the link.
        View label = panel.getView().findViewById(R.id.associate_label_sheet_title);
        for (int id : new int[] {R.id.ui_tv_label_title, R.id.ui_tv_label_right}) {
            // isShown is true only if the view and all its ancestors are visible, so both label
            // texts must be on screen, not just set.
            assertTrue(((TextView) label.findViewById(id)).getText().length() > 0 && label.findViewById(id).isShown());
        }

        RecyclerView rows = layout(panel.getView().findViewById(R.id.associate_rv_sheet));
        // One row for each of the three ids.
        assertEquals(3, rows.getChildCount());
        ViewGroup second = (ViewGroup) rows.getChildAt(1);
        // The row's right-hand icon is its delete button.
        second.getChildAt(second.getChildCount() - 1).performClick();

        // Removing position 1 leaves f1 and f3, and the adapter count drops to 2, so the ids and
        // rows stay in step.
        assertEquals(Arrays.asList("f1", "f3"), panel.getIds());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void unlinkingTheSecondOfTwoFormsOfOneNameKeepsNamesWithTheirIds() {
        Activity record = Robolectric.buildActivity(Activity.class).setup().get();
        AssociateAddSheetFragment panel = new AssociateAddSheetFragment();
        panel.setEdit(true);
        record.getFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // "Daily check" appears twice, at positions 0 and 2, paired with f1 and f3.
        panel.onActivityResult(278, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("KEY_FORM_SELECT", new ArrayList<>(Arrays.asList("f1", "f2", "f3")))
                .putStringArrayListExtra("KEY_FORM_SELECT_NAME",
                        new ArrayList<>(Arrays.asList("Daily check", "Hot work permit", "Daily check")))
                .putExtra("KEK_SHEET_CATEGORY", "safety"));

        RecyclerView rows = layout(panel.getView().findViewById(R.id.associate_rv_sheet));
        ViewGroup third = (ViewGroup) rows.getChildAt(2);
        // Deletes row 2 (f3). Removing by name instead of by position would drop the first "Daily
        // check" and leave "Hot work permit, Daily check" against f1, f2.
        third.getChildAt(third.getChildCount() - 1).performClick();

        assertEquals(Arrays.asList("f1", "f2"), panel.getIds());
        // The names must be "Daily check, Hot work permit", matching f1, f2 position by position.
        assertEquals(Arrays.asList("Daily check", "Hot work permit"),
                ((SheetAssociateAdapter) rows.getAdapter()).getObjectList());
    }

    @Test
    public void aDocumentLinkedAgainStaysOnce() {
        // The app's start readies the network layer that the panel's upload presenter uses.
        YZNetConsole.init(RuntimeEnvironment.getApplication(), false);
        Activity record = Robolectric.buildActivity(Activity.class).setup().get();
        AssociateAddDocFragment panel = new AssociateAddDocFragment();
        record.getFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // getData is expected to list each file's second constructor value: d1, d2, d3.
        VoFile plan = new VoFile("f1", "d1", "plan.pdf", 10, "pdf");
        VoFile photo = new VoFile("f2", "d2", "site.jpg", 20, "jpg");
        VoFile report = new VoFile("f3", "d3", "report.docx", 30, "docx");

        // What the document picker (request 17) returns, twice.
        panel.onActivityResult(17, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("KEY_SELECT_FILE", new ArrayList<>(Arrays.asList(plan, photo))));
        // The second result repeats photo and adds report.
        panel.onActivityResult(17, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("KEY_SELECT_FILE", new ArrayList<>(Arrays.asList(photo, report))));

        // First-seen order with no duplicates: d1 and d2 from the first result, then only the new
        // d3 from the second; d2 is not added again.
        assertEquals(Arrays.asList("d1", "d2", "d3"), panel.getData());
    }

    /**
     * Exactly 1080 by 1920, so every row of these short lists is laid out as a child.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
