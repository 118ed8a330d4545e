package com.zendanex.ledflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsSevenSwatchesAndRestoresTheSavedOne() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.saveIntPrefer(app, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), R.id.main_color3);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(main.findViewById(R.id.main_layout).isShown());
        assertEquals(7, main.colorByViewId.size());
        int i = 0;
        for (int id : main.colorByViewId.keySet()) {
            ImageView swatch = (ImageView) main.findViewById(id);
            assertTrue(swatch.isShown());
            assertEquals("1", swatch.getTag());
            assertEquals((int) main.colorByViewId.get(id), ((ShapeDrawable) swatch.getBackground()).getPaint().getColor());
            assertEquals(i == 3 ? 2 : 0, swatch.getDrawable().getLevel());
            i++;
        }
        assertEquals(R.id.main_color3, main.idImageSelected);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void lightKeyOpensTheLedScreenAtStart() {
        Utils.setBoolPrefer(RuntimeEnvironment.getApplication(), "lightKey", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        assertEquals(1, level(main, R.id.main_color4));
        LightActivityTest.press(main, R.id.main_color4);
        assertEquals(2, level(main, R.id.main_color4));
        assertEquals(0, level(main, R.id.main_color0));
        assertEquals(R.id.main_color4, main.idImageSelected);
        assertEquals(R.id.main_color4, Utils.getIntPrefer(main, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), -1));
        assertEquals(4, Utils.getIntPrefer(main, "indexSave", -1));
    }
}
