/*
 * Robolectric tests that reach the settings screen the way a user does: openSettings builds
 * MainActivity, clicks its settings button, and builds SettingActivity from the intent that click
 * started. Each further screen is built by next from the intent the previous activity started,
 * after next checks that intent's target class. Preferences written during a test stay in the
 * shared application, so a second openSettings in the same test shows the saved state. resolves
 * makes chosen view links resolvable for tests that turn on activity checking.
 */
package com.zendanex.ledflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendanex.ledflashlight.ctrl.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The application context, fetched again before each test. The tests use it for preferences,
     * strings, the package name and the package manager.
     */
    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the settings screen from MainActivity's settings button. */
    static SettingActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_settings).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each click is
        // consumed once. The new activity gets that exact intent, extras included.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class first, so a wrong screen fails here and is never built. An
        // intent without an explicit component would throw NullPointerException here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Registers a dummy handler for ACTION_VIEW on exactly this URI. Once checkActivities is on, a
     * view intent for any URI not registered here fails to start.
     */
    void resolves(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void switchesAreSavedAndShownAgainAndTheirRowsToggleThem() {
        SettingActivity settings = openSettings();
        settings.cbSound.performClick();
        settings.findViewById(R.id.setting_openlightContainer).performClick();
        // The default passed to getBoolPrefer is the opposite of the expected value, so the assert
        // passes only if the value was really stored.
        assertTrue(Utils.getBoolPrefer(app, "soundKey", false));
        assertTrue(Utils.getBoolPrefer(app, "lightKey", false));
        // Sound was turned on by the checkbox itself, so tapping its row must turn it back off.
        settings.findViewById(R.id.setting_soundContainer).performClick();
        assertFalse(Utils.getBoolPrefer(app, "soundKey", true));

        SettingActivity again = openSettings();
        assertFalse(((CheckBox) again.findViewById(R.id.setting_sound)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.setting_light)).isChecked());
    }

    @Test
    public void rateOpensTheMarketLinkOrElseTheWebLink() {
        SettingActivity settings = openSettings();
        // From here on, starting an intent that nothing resolves fails. On the first tap only the
        // web link is registered, so the market link cannot start and the web link is used
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        resolves(web);
        settings.tvRate.performClick();
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getDataString());

        // With both links registered, the market link is now preferred.
        resolves("market://details?id=" + app.getPackageName());
        settings.tvRate.performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensAChooserAndIgnoresASecondTapWithin800ms() throws Exception {
        SettingActivity settings = openSettings();
        settings.tvShare.performClick();
        settings.tvShare.performClick();
        // Two quick taps start only one chooser: the queue then holds nothing more.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Real time passes just beyond the 800 ms window, so the third tap is accepted.
        Thread.sleep(810);
        settings.tvShare.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT. Its text must end with the
        // store details query for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void quitFinishesTheTasksActivitiesAndBackClosesSettings() {
        SettingActivity settings = openSettings();
        settings.tvQuit.performClick();
        assertTrue(settings.isFinishing());
        SettingActivity again = openSettings();
        again.llBack.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void choosingEnglishReturnsItAndTheReopenedSettingsUseIt() {
        SettingActivity settings = openSettings();
        settings.tvLanguage.performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // 100 is the request code under which SettingActivity expects the language result.
        assertEquals(100, request.requestCode);
        LanguageSetting language = Robolectric.buildActivity(LanguageSetting.class, request.intent).setup().get();
        language.englishView.performClick();
        assertTrue(language.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // Hands LanguageSetting's result to SettingActivity. SettingActivity is expected to
        // restart itself, and the restarted instance must use the English locale.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(language).getResultIntent());
        SettingActivity reopened = next(settings, SettingActivity.class);
        assertEquals(Locale.ENGLISH, reopened.getResources().getConfiguration().locale);

        // English is now the saved language: choosing it again, or back, returns nothing.
        reopened.tvLanguage.performClick();
        LanguageSetting same = next(reopened, LanguageSetting.class);
        same.englishView.performClick();
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());
        reopened.tvLanguage.performClick();
        LanguageSetting back = next(reopened, LanguageSetting.class);
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so this is a back press.
        back.onKeyDown(4, new android.view.KeyEvent(0, 4));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // Back sets no result intent at all, not even an empty one.
        assertNull(shadowOf(back).getResultIntent());
    }

    @Test
    public void aboutShowsTheNameAndVersionAndBackClosesIt() {
        SettingActivity settings = openSettings();
        settings.tvAbout.performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        // Only a substring is checked, so any text around the version name is allowed.
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().contains(BuildConfig.VERSION_NAME));
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }
}
