// Stand-in for androidx.fragment's FragmentActivity: that library is served only as an AAR whose
// tree of further AARs and resources this aapt build can't link. The app uses it only as a plain
// Activity, so this is one.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Lacks getSupportFragmentManager, unlike the library class.
 */
public class FragmentActivity extends Activity {
}
