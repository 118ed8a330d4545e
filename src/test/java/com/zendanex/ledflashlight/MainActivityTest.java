/*
 * Robolectric tests for MainActivity: the launcher start with seven coloured swatches and a
 * restored selection, the lightKey start into the LED screen, swatch taps, the colour row dialog
 * and the feedback screen. Swatch state is read from each ImageView's drawable level, 0 plain, 1
 * pressed and 2 selected, and colours from the ShapeDrawable backgrounds that onItemClicked sets.
 * Touches reuse LightActivityTest's helpers, and preferences saved before building an activity
 * decide what it restores.
 */
package com.zendanex.ledflashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.zendanex.ledflashlight.ctrl.Colors;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsSevenSwatchesAndRestoresTheSavedOne() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved under the key MainActivity reads at start, so the fourth swatch should come back
        // selected.
        Utils.saveIntPrefer(app, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), R.id.main_color3);
        // The package's launch intent must name MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(main.findViewById(R.id.main_layout).isShown());
        assertEquals(7, main.colorByViewId.size());
        int i = 0;
        // colorByViewId keeps swatchIds order, so the counter i is the swatch's index in this
        // loop.
        for (int id : main.colorByViewId.keySet()) {
            ImageView swatch = (ImageView) main.findViewById(id);
            assertTrue(swatch.isShown());
            assertEquals("1", swatch.getTag());
            // Each background colour must match the value recorded for that view id.
            assertEquals((int) main.colorByViewId.get(id), ((ShapeDrawable) swatch.getBackground()).getPaint().getColor());
            // Only index 3, the restored selection, is at level 2; all others are 0.
            assertEquals(i == 3 ? 2 : 0, swatch.getDrawable().getLevel());
            i++;
        }
        assertEquals(R.id.main_color3, main.idImageSelected);
        // With lightKey unset, no other activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lightKeyOpensTheLedScreenAtStart() {
        Utils.setBoolPrefer(RuntimeEnvironment.getApplication(), "lightKey", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // lightKey makes onCreate start LightActivity with extraTurnOn set to true.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LightActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(LightActivity.extraTurnOn, false));
    }

    static int level(MainActivity main, int id) {
        return ((ImageView) main.findViewById(id)).getDrawable().getLevel();
    }

    @Test
    public void swatchTapSelectsItAndSavesItsIdAndIndex() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] at = new int[2];
        main.findViewById(R.id.main_color4).getLocationOnScreen(at);
        LightActivityTest.touch(main.findViewById(R.id.main_layout), MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        // A down touch alone gives the pressed level 1; the full press then selects it and resets
        // the old selection to 0.
        assertEquals(1, level(main, R.id.main_color4));
        LightActivityTest.press(main, R.id.main_color4);
        assertEquals(2, level(main, R.id.main_color4));
        assertEquals(0, level(main, R.id.main_color0));
        assertEquals(R.id.main_color4, main.idImageSelected);
        // The tap saves both the view id under the key MainActivity reads at start and the swatch
        // index, 4, under indexSave.
        assertEquals(R.id.main_color4, Utils.getIntPrefer(main, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), -1));
        assertEquals(4, Utils.getIntPrefer(main, "indexSave", -1));
    }

    int[] swatchColours(MainActivity main) {
        int[] colours = new int[7];
        for (int i = 0; i < 7; i++) {
            colours[i] = ((ShapeDrawable) main.findViewById(MainActivity.swatchIds[i]).getBackground()).getPaint().getColor();
        }
        return colours;
    }

    @Test
    public void colourRowDialogChecksTheCurrentRowAndATapRecoloursTheSwatches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Colours of row 0, the row a fresh run starts on.
        int[] before = swatchColours(main);
        main.findViewById(R.id.main_colors).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.color_listview);
        assertEquals(main.colorRows.size(), rows.getAdapter().getCount());
        // Only the current row, 0 here, shows the selected radio drawable.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ImageView check = (ImageView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.coloritem_check);
            assertEquals(i == 0 ? R.drawable.radio_select_selector : R.drawable.radio_unselect_selector, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
        // Cancel closes the dialog and leaves the swatches unchanged.
        dialog.findViewById(R.id.color_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertArrayEquals(before, swatchColours(main));

        main.findViewById(R.id.main_colors).performClick();
        dialog = ShadowDialog.getLatestDialog();
        rows = (ListView) dialog.findViewById(R.id.color_listview);
        // Clicking row 2 closes the dialog and reaches onItemClicked(2), which recolours the
        // swatches and saves the row.
        rows.performItemClick(null, 2, 0);
        assertFalse(dialog.isShowing());
        Colors row = main.colorRows.get(2);
        int[] expected = { row.color0, row.color1, row.color2, row.color3, row.color4, row.color5, row.color6 };
        assertArrayEquals(expected, swatchColours(main));
        assertEquals(expected[0], (int) main.colorByViewId.get(R.id.main_color0));
        // A new MainActivity starts on row 2, because onCreate reads the saved row.
        assertArrayEquals(expected, swatchColours(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void feedbackFocusesItsInputAsksForTheKeyboardAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_feedback).performClick();
        SuggestActivity suggest = SettingActivityTest.next(main, SuggestActivity.class);
        assertTrue(suggest.inputText.isFocused());
        InputMethodManager keyboard = (InputMethodManager) suggest.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is checked only after 300 ms of looper time.
        LightActivityTest.idle(300);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The keyboard opening shrinks the layout and focus stays; closing it grows it back and focus moves to the layout.
        int width = suggest.containLayout.getWidth();
        int height = suggest.containLayout.getHeight();
        suggest.containLayout.layout(0, 0, width, height / 2);
        assertTrue(suggest.inputText.isFocused());
        suggest.containLayout.layout(0, 0, width, height);
        assertTrue(suggest.containLayout.isFocused());

        // The back view finishes the feedback screen.
        suggest.findViewById(R.id.suggest_back).performClick();
        assertTrue(suggest.isFinishing());
    }
}
