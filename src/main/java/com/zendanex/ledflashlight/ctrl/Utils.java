/*
 * Static helpers: wrappers over two private SharedPreferences files, one for ints and one for
 * booleans, plus locale switching, a delayed soft-keyboard request and a shortcut broadcast. Ints
 * and booleans are stored in separate files, so one key name can hold one of each without
 * clashing. The readers return the given default when a key was never written. createShortcut
 * builds every intent string it uses through AesUtil.decrypt.
 */
package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.zendanex.ledflashlight.R;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import java.util.Locale;

public final class Utils {
    static String SAVE_INTEGER = "SaveInteger";
    static String SAVE_BOOL = "SaveBool";

    public static int getIntPrefer(Context context, String itemName, int defaultValue) {
        return context.getSharedPreferences(SAVE_INTEGER, Context.MODE_PRIVATE).getInt(itemName, defaultValue);
    }

    public static void setBoolPrefer(Context context, String itemName, Boolean checked) {
        // commit writes synchronously and returns only once stored. saveIntPrefer instead uses
        // apply, which returns at once and writes in the background.
        context.getSharedPreferences(SAVE_BOOL, Context.MODE_PRIVATE).edit().putBoolean(itemName, checked).commit();
    }

    public static void setLocale(Context context, Locale locale) {
        // A null locale falls back to the JVM default.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // This changes the configuration object these resources hold, in place, and
        // updateConfiguration applies it so later lookups through these resources use the new
        // locale.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void showKeyboard(View view) {
        // The request runs 300 ms later from the view's message queue, through ShowKeyboardTask.
        view.postDelayed(new ShowKeyboardTask(view), 300L);
    }

    public static boolean getBoolPrefer(Context context, String itemName, boolean defaultValue) {
        return context.getSharedPreferences(SAVE_BOOL, Context.MODE_PRIVATE).getBoolean(itemName, defaultValue);
    }

    /**
     * Builds an inner intent aimed at a class inside this package, with its own action and
     * category. An outer intent carries that inner intent, the app name, a false flag and the logo
     * icon, each under a decrypted extra key, and is sent as a broadcast. Some of the strings go
     * through AesUtil.decrypt twice.
     */
    public static void createShortcut(Context context) {
        Intent intent = new Intent();
        String value = AesUtil.decrypt("a4f10b0757f6e0979d32086dd662057887c2c2cbb7afc8b29a643120cd0ecf33b1daac97a88b7a3ca8123e613459b8aa");
        intent.setAction(value);
        value = AesUtil.decrypt(AesUtil.decrypt("e37b664686d142c2e0f957a478bd4b8e917573a2800da0988afbce710e1fe8a07072b464d9154fcd4201635f6750e6186bedf2dd84a055ce51d2a499a362b02ef8ec4a6359d3f35ae8bfb53f6dc9e8e8d9108107daee8f24430c29aac9b8f6611ee587876788705616cd5414b3a1ffbf"));
        intent.putExtra(value, context.getString(R.string.app_name));
        value = AesUtil.decrypt(AesUtil.decrypt("82bb3d749d0f45384665066a18e203908cbceabca6d7d3f762fe89302837f2a3e5597ee5168954c011b22e4d623e3ee9"));
        intent.putExtra(value, false);
        Intent shortcutIntent = new Intent();
        String packageName = context.getPackageName();
        // setClassName needs the full class name, so the decrypted suffix is appended to the
        // package name.
        StringBuilder builder = new StringBuilder(packageName);
        value = AesUtil.decrypt("b272ab6e5a0f3efcedfe26fac8dd10617f7b2b2357f076daf97c8794ab59d8d0");
        String text = builder.append(value).toString();
        shortcutIntent.setClassName(packageName, text);
        text = AesUtil.decrypt("11fdfd18fa959ca99883a6b2c007437f3502f179ec44f492765e5ea2521d7fa5");
        shortcutIntent.setAction(text);
        value = AesUtil.decrypt(AesUtil.decrypt("c14342039408697c03cfdbbdbb15ed99c7a9c843933377f4ab2e5bf80a37119ccc67a22b6c332d020cfec4611bc5a2c3154da02693033734ccf51b3f6b7e5e6292c3d540fce59e8c96c33edb1a4f21468e1edb92a81dcff2992063bacad452aa8fc3d3de221af6e326e93f42c0ac53f2"));
        shortcutIntent.addCategory(value);
        value = AesUtil.decrypt(AesUtil.decrypt("e37b664686d142c2e0f957a478bd4b8e917573a2800da0988afbce710e1fe8a0e0c87bad37f49d55ab619e1c4c3415b5be4abde403a3e27e9481849b727ea8b314254a7d9590bb5240a9029de9ecf966ebd3277e71978e2d6288ab4cc6aa9166fd6957a0eabae989722e9e0ddd57d572"));
        intent.putExtra(value, shortcutIntent);
        value = AesUtil.decrypt("c56e6e3d5133eddf6018bb2dffb53dc906bb58e93ee08b4e0ff57131e9a5c960152bd074b0f4b14fcc8d2360f4aad3b2");
        Intent.ShortcutIconResource res = Intent.ShortcutIconResource.fromContext(context, R.drawable.logo);
        intent.putExtra(value, res);
        context.sendBroadcast(intent);
    }

    public static void saveIntPrefer(Context context, String itemName, int saveValue) {
        context.getSharedPreferences(SAVE_INTEGER, Context.MODE_PRIVATE).edit().putInt(itemName, saveValue).apply();
    }
}
