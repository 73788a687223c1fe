package com.belretra.esignsdk.video;

import android.view.View;

/**
 * Records the current action: starts the recording at the first action and resumes it at the next
 * ones. A click while an action is being recorded does nothing.
 */
class RecordClickListener implements View.OnClickListener {

    private final PreviewActivity activity;

    RecordClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.ready) {
            return;
        }
        if (activity.active) {
            activity.startRecord();
        } else {
            PreviewActivity.callResumeRecord(activity);
        }
        activity.faceView.startAnimation();
    }
}
