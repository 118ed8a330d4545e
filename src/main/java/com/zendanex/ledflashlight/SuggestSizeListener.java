package com.zendanex.ledflashlight;

import com.zendanex.ledflashlight.ctrl.SizeChangedListener;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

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

        new StringBuilder(AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("926e02d2eae9ca11bd53d565b83f7522393f0d7112cd545d0781b9f5e15c3cd616d40984bf9780cb89178a7fb9d0935ddde86d9851ea5dc62a1545afa17cd6d85de52aed320af3ef798924d6200e5e0fdb01b03d8376af25d218f515e3a41bc88fa4a1612ac44cfec710656af1020268"))))
                .append(height)
                .append(
                        AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("0592a2af9255ef9bd39ec6a2d338e83c0808bfc06e4d9ca06e2e0d07f4898c44513367924a0b68b24f4a8e0922886a1ba1802b8bebef24340d53e8e7a6fc1b4313cd448dac8404964e84fc8a5b843320bdb412cb880b26f546ffc261c9feeea7b53c474c9e7fb5f6feba2880d820dfc0"))))
                .append(oldHeight)
                .toString();

        // Focus moves only when the layout did not shrink and the old height is nonzero. If
        // minBannerHeight equals maxBannerHeight, it moves after a shrink too.
        if ((bannerHeight == this.activity.minBannerHeight)
                && (oldHeight != 0)) {
            this.activity.containLayout.requestFocus();
        }
    }
}
