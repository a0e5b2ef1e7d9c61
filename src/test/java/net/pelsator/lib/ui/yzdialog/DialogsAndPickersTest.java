/*
 * Robolectric tests show each dialog or picker in a plain activity, work it through its views, and
 * collect what its callback receives. Pickers are fetched with ShadowDialog.getLatestDialog and
 * searched by walking their decor view. all() flattens the tree; wheels() keeps the NumberPickers;
 * texts() keeps visible text; submit() clicks the view whose text equals the platform OK string.
 * YZTimePicker is one shared instance, so each test that gives it a calendar sets it back to null
 * afterwards.
 */
package net.pelsator.lib.ui.yzdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.pelsator.lib.ui.select.BaseSelectItem;
import net.pelsator.lib.ui.select.YZSelectItem;
import net.pelsator.lib.ui.yzpickerview.impl.YZCityPicker;
import net.pelsator.lib.ui.yzpickerview.impl.YZSinglePicker;
import net.pelsator.lib.ui.yzpickerview.impl.YZTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The bottom select dialog, the progress dialog and the time and options pickers return
 * what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
// Under YZApplication a second test fails: DownloadManager registers twice on the EventBus.
@Config(application = android.app.Application.class)
public class DialogsAndPickersTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void selectBottomDialogReportsTheTappedItem() {
        YZSelectBottomDialog dialog = new YZSelectBottomDialog(activity);
        dialog.addData(Arrays.asList(new BaseSelectItem("Camera", 0), new BaseSelectItem("Album", 0)));
        List<String> picked = new ArrayList<>();
        // Records "position:name", so both the index and the item are checked.
        dialog.setOnItemClickListener((item, position) -> picked.add(position + ":" + item.getName()));
        dialog.show();
        RecyclerView list = (RecyclerView) dialog.findViewById(net.pelsator.lib.ui.R.id.yz_rv_bottom);
        // Laid out so the list has child views to click.
        layout(list);
        // Child 1 is Album.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1:Album"), picked);
        // An empty list keeps the items shown.
        dialog.addData(new ArrayList<YZSelectItem>());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void progressDialogShowsTitleAndPercent() {
        YZProgressDialog dialog = YZDialogBuilder.create(activity).buildProgress();
        dialog.setTitle("Uploading");
        // 42.7 is shown as "42%": the fraction is dropped, not rounded up to 43.
        dialog.setProgress(42.7f);
        dialog.show();
        assertTrue(dialog.isShowing());
        // Only VISIBLE TextViews count, so the title and percent must be on screen.
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("Uploading"));
        assertTrue(texts.contains("42%"));
    }

    @Test
    public void timePickerReturnsTheChosenDate() {
        Calendar start = Calendar.getInstance();
        // Starts at 31 January 2023; the time-of-day fields keep the current time.
        start.set(2023, Calendar.JANUARY, 31);
        List<String> picked = new ArrayList<>();
        // The default call returns the date as year-month-day, as "2024-02-05" below shows.
        YZTimePicker.getInstance().setCalendar(start).show(activity, picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        // setValue runs no listener; the year only matters when the month change below reads it.
        wheels.get(0).setValue(2024);
        // February 2024 has 29 days, so the day wheel stops at 29.
        changeValue(wheels.get(1), 2);
        assertEquals(29, wheels.get(2).getMaxValue());
        wheels.get(2).setValue(5);
        submit(dialog);
        // Reset before the assertions, so a failing check does not leave the shared picker holding
        // this calendar.
        YZTimePicker.getInstance().setCalendar(null);
        assertEquals(Arrays.asList("2024-02-05"), picked);
        // Submitting also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timePickerWithoutTheYearReturnsMonthAndDay() {
        Calendar start = Calendar.getInstance();
        start.set(2023, Calendar.DECEMBER, 31);
        List<String> picked = new ArrayList<>();
        // Only the second and third flags are true. For a 31 December start the result is
        // month-day, "12-31".
        YZTimePicker.getInstance().setCalendar(start).show(activity, new boolean[]{false, true, true, false, false, false}, false, picked::add);
        // Submitted without touching the wheels, so the start date comes back.
        submit(ShadowDialog.getLatestDialog());
        YZTimePicker.getInstance().setCalendar(null);
        assertEquals(Arrays.asList("12-31"), picked);
    }

    @Test
    public void optionsPickerReturnsTheChosenItem() {
        List<String> picked = new ArrayList<>();
        YZSinglePicker.getInstance().show(activity, Arrays.asList("Steel", "Concrete", "Timber"), "Material", picked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheels(dialog.getWindow().getDecorView(), new ArrayList<>()).get(0);
        // The wheel shows the list in order, so index 2 is Timber.
        assertEquals("Timber", wheel.getDisplayedValues()[2]);
        // No other wheel depends on this one, so a plain setValue is enough.
        wheel.setValue(2);
        submit(dialog);
        assertEquals(Arrays.asList("Timber"), picked);
    }

    @Test
    public void cityPickerFollowsTheChosenProvince() {
        List<String> picked = new ArrayList<>();
        // The callback joins the three chosen names with "/".
        YZCityPicker.getInstance().show(activity, (province, city, area) -> picked.add(province + "/" + city + "/" + area));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView(), new ArrayList<>());
        // Turning the province wheel refills the city and area wheels with that province's
        // children.
        changeValue(wheels.get(0), 2);
        // Index 1 of the refilled city wheel is 深圳市.
        assertEquals("深圳市", wheels.get(1).getDisplayedValues()[1]);
        changeValue(wheels.get(1), 1);
        // Choosing city index 1 leaves three areas, 0 to 2, and index 1 is 南山区.
        assertEquals(2, wheels.get(2).getMaxValue());
        wheels.get(2).setValue(1);
        submit(dialog);
        assertEquals(Arrays.asList("广东省/深圳市/南山区"), picked);
    }

    /**
     * Width exactly 1000, height at most 2000, then a layout so the rows become children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, 2000);
    }

    /**
     * Turns the wheel as a user would, so its change listener runs.
     */
    private static void changeValue(NumberPicker wheel, int value) {
        try {
            // Fails as an AssertionError if the platform or shadow has no such private method.
            java.lang.reflect.Method method = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(wheel, value, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void submit(Dialog dialog) {
        // Read from resources, so the match follows the device language.
        String ok = dialog.getContext().getString(android.R.string.ok);
        for (View view : all(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            // contentEquals compares the CharSequence, spans included, with the OK text. The first
            // match in tree order is clicked; if none is found the test fails.
            if (view instanceof TextView && ok.contentEquals(((TextView) view).getText())) {
                view.performClick();
                // Runs the dismissal and callback the click posted.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no submit button");
    }

    /**
     * Collects into the list passed in and returns it.
     */
    private static List<NumberPicker> wheels(View root, List<NumberPicker> found) {
        for (View view : all(root, new ArrayList<>())) {
            if (view instanceof NumberPicker) {
                found.add((NumberPicker) view);
            }
        }
        return found;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root, new ArrayList<>())) {
            // Only the view's own visibility is checked, not its parents'.
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> all(View view, List<View> found) {
        found.add(view);
        // NumberPickers are not entered, so a wheel's inner text field never counts as visible
        // text or as the OK button.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
