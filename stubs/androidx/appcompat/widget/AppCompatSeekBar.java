// Stand-in for androidx.appcompat's AppCompatSeekBar: that library is served only as an AAR whose
// tree of further AARs and resources this aapt build can't link. The app uses it only as a plain
// SeekBar, so this is one, with the three constructors that VerticalSeekBar calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class AppCompatSeekBar extends SeekBar {
    public AppCompatSeekBar(Context context) {
        super(context);
    }

    public AppCompatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library class, reads no AppCompat tick-mark or tint attributes.
     */
    public AppCompatSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
