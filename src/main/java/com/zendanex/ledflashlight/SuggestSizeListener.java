package com.zendanex.ledflashlight;

import com.zendanex.ledflashlight.ctrl.SizeChangedListener;

final class SuggestSizeListener implements SizeChangedListener {
    final SuggestActivity activity;

    SuggestSizeListener(SuggestActivity suggestActivity) {
        this.activity = suggestActivity;
    }

    @Override
    public final void onSizeChanged(int height, int oldHeight) {
        // A layout that grew or kept its height keeps minBannerHeight; only a shrink, as when the
        // keyboard opens, picks maxBannerHeight.
        int bannerHeight = this.activity.minBannerHeight;

        if (height < oldHeight) {
            bannerHeight = this.activity.maxBannerHeight;
        }

        // Focus moves only when the layout did not shrink and the old height is nonzero. If
        // minBannerHeight equals maxBannerHeight, it moves after a shrink too.
        if ((bannerHeight == this.activity.minBannerHeight)
                && (oldHeight != 0)) {
            this.activity.containLayout.requestFocus();
        }
    }
}
