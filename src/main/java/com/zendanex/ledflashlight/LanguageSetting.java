/*
 * A screen for picking the app language that reports the choice back to the caller as an activity
 * result. start opens it with request code 100. onCreate sets RESULT_CANCELED and seeds the
 * selection from the stored preference. Tapping English, the back view or the back key calls
 * returnResult. That call replaces the result with RESULT_OK and the chosen index only when the
 * index differs from the stored one.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

public class LanguageSetting extends Activity implements View.OnClickListener {
    LinearLayout backView;
    TextView englishView;
    int savedLanguage;
    /**
     * -1 means nothing chosen yet. onCreate replaces it with the saved value before any click can
     * arrive.
     */
    int selectedLanguage = -1;

    /**
     * A result is set only when a language was picked and it differs from the saved one. Otherwise
     * the RESULT_CANCELED set in onCreate stands.
     */
    private void returnResult() {
        if (selectedLanguage != -1 && selectedLanguage != savedLanguage) {
            Intent intent = new Intent();
            intent.putExtra(AesUtil.decrypt("925592c9b6c57f398922ec63a059054e"), selectedLanguage);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * With isCreate true the choice is only recorded. onCreate uses this to seed the selection
     * without finishing.
     */
    private void selectLanguage(int language, boolean isCreate) {
        selectedLanguage = language;
        if (!isCreate) {
            returnResult();
            finish();
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LanguageSetting.class);
        // The caller gets this result with request code 100 in its onActivityResult.
        activity.startActivityForResult(intent, 100);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lang_back:
                // The back view behaves like the back key: it returns a changed choice, if any,
                // and then closes.
                returnResult();
                finish();
                return;
            case R.id.lang_en:
                // English is index 0, Locale.ENGLISH in SettingActivity.supportedLocales. If 0 is
                // already saved, the screen finishes without a result.
                selectLanguage(0, false);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.languagesetting);
        // The default result is set first, so closing without a change delivers RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        // If the preference is missing, savedLanguage is 3. Tapping English then selects 0, which
        // differs from 3, so RESULT_OK carries 0.
        savedLanguage = Utils.getIntPrefer(this, AesUtil.decrypt("2a00f5eb8202c41b252866a2507f1781"), 3);
        englishView = (TextView) findViewById(R.id.lang_en);
        backView = (LinearLayout) findViewById(R.id.lang_back);
        englishView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The selection now equals the saved value, so pressing back straight away returns no new
        // result.
        selectLanguage(savedLanguage, true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
