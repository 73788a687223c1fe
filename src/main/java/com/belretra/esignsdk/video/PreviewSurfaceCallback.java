package com.belretra.esignsdk.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Shows the camera's preview on the screen's surface, sized to the supported preview whose shape
 * is closest to the surface's, and lets the camera go when the surface goes.
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    private final PreviewActivity activity;

    PreviewSurfaceCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PreviewActivity.setSurfaceHolder(activity, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera camera = PreviewActivity.getCamera(activity);
        if (camera == null) {
            return;
        }
        PreviewActivity.setSurfaceHolder(activity, holder);
        Camera.Size size = PreviewActivity.getPreviewSize(activity, width, height);
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        PreviewActivity.callReleaseCamera(activity);
    }
}
