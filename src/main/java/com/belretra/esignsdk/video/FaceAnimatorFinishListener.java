package com.belretra.esignsdk.video;

import base.app.util.common.ActionNames;

/**
 * When one action's recording time is up: pauses the recording, then prompts the next action, or
 * finishes the recording after the last one.
 */
class FaceAnimatorFinishListener implements FaceView.OnAnimatorFinishListener {

    private static final String NUMBERS = "一二三四五六七八九";

    private final PreviewActivity activity;
    private int recorded;

    FaceAnimatorFinishListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimatorFinish() {
        activity.pauseRecord();
        recorded++;
        if (recorded >= activity.actions.length) {
            activity.finishRecord();
            return;
        }
        String number = NUMBERS.substring(recorded, recorded + 1);
        activity.titleText.setText("动作" + number + "：请" + ActionNames.getActionName(activity.actions[recorded]));
        activity.recordButton.setText("开始录制动作" + number);
    }
}
