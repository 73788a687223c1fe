/*
 * Each click only finishes the PreviewActivity it was built with; no result is set before that.
 */
package com.belretra.esignsdk.video;

import android.view.View;

/**
 * Leaves the recorder without a result.
 */
class BackClickListener implements View.OnClickListener {

    private final PreviewActivity activity;

    BackClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
