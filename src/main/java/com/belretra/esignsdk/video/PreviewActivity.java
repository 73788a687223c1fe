/*
 * Shows a camera preview in a scaled-down SurfaceView and records it to an MP4 with MediaRecorder,
 * then returns the saved file path to the caller as the activity result. The camera is opened in
 * onResume and released in onStop, onDestroy or after a finished recording, so each resume reopens
 * it. Recording moves through startRecord, pauseRecord, resumeRecord and finishRecord, and the
 * shared ready flag is flipped by each step to gate the next one. The static helpers let the
 * listener and surface-callback classes reach this activity's camera, holder and record methods.
 */
package com.belretra.esignsdk.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.app.util.common.ActionNames;
import base.app.util.common.FileUtils;

import gen.sdk.res.IdRes;
import gen.sdk.res.LayoutRes;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

public class PreviewActivity extends AppCompatActivity {

    public static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    public Camera camera;
    public File videoFile;
    public boolean ready = true;
    public MediaRecorder recorder;
    public SurfaceView surfaceView;
    public File saveDir;
    public Button recordButton;
    /**
     * Handed to the camera as a preview callback buffer each time it is opened.
     */
    public byte[] callbackBuffer = new byte[400];
    public FaceView faceView;
    public SurfaceHolder surfaceHolder;
    public String[] actions = new String[0];
    public TextView titleText;
    public TextView tipText;
    public boolean active = true;

    public SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);

    /**
     * Static, so it is set once when the class loads and is shared by every instance, not reset
     * per activity.
     */
    public static long startTime = System.currentTimeMillis();

    // Static accessors for this activity's state
    public static Size getPreviewSize(PreviewActivity activity, int width, int height) {
        return activity.choosePreviewSize(width, height);
    }

    /**
     * Returns the holder it stores so a caller can assign and use it in one expression.
     */
    public static SurfaceHolder setSurfaceHolder(PreviewActivity activity, SurfaceHolder holder) {
        activity.surfaceHolder = holder;
        return holder;
    }

    public static void callResumeRecord(PreviewActivity activity) {
        activity.resumeRecord();
    }

    public static Camera getCamera(PreviewActivity activity) {
        return activity.camera;
    }

    public static void callReleaseCamera(PreviewActivity activity) {
        activity.releaseCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.activity_preview);
        initViews();
        loadActions();
        requestCameraPermission();

        saveDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public final void initViews() {
        ConstraintLayout rootView = findViewById(IdRes.cl_root);
        faceView = findViewById(IdRes.fv_title);
        faceView.setOnAnimatorFinishListener(new FaceAnimatorFinishListener(this));
        surfaceView = new SurfaceView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout params are built before the view is attached, then the 0.6 scale shrinks the
        // preview around its centre.
        lp.addRule(13, -1);
        surfaceView.setLayoutParams(lp);
        surfaceView.setScaleX(0.6f);
        surfaceView.setScaleY(0.6f);
        // Index 0 puts the surface first among the root's children, so the other views draw over
        // it.
        rootView.addView(surfaceView, 0);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(surfaceCallback);
        titleText = findViewById(IdRes.tv_title);
        tipText = findViewById(IdRes.tv_tip);

        recordButton = findViewById(IdRes.btn_record);
        recordButton.setOnClickListener(new RecordClickListener(this));
        findViewById(IdRes.back).setOnClickListener(new BackClickListener(this));
    }

    /**
     * The extra holds a JSON string whose own "actionList" key is a comma-separated list, so
     * {"actionList":"a,b"} gives actions ["a","b"]. A JSON error or null pointer is caught and
     * leaves actions as the empty array.
     */
    public final void loadActions() {
        Intent intent = getIntent();
        String action = intent.getStringExtra("actionList");
        try {
            JSONObject jsonObject = new JSONObject(action);
            String actionList = jsonObject.getString("actionList");
            if (actionList != null) {
                this.actions = actionList.split(",");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        if (actions != null && actions.length > 0) {
            // With one action only the button text changes; with several, the title names the
            // first action and the tip shows the duration.
            if (actions.length == 1) {
                recordButton.setText("开始录制动作");
            } else {
                titleText.setText("动作一：请" + ActionNames.getActionName(this.actions[0]));
                tipText.setText("录制时长：2s");
                recordButton.setText("开始录制动作一");
            }
        }
    }

    /**
     * MediaRecorder.resume and pause exist only from API 24, hence the lint suppression on both
     * methods.
     */
    @SuppressLint("NewApi")
    public final void resumeRecord() {
        Log.e("test", "reRecord--" + ready);
        if (ready) {
            try {
                recorder.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flip runs only after a resume was attempted, even if it threw.
            ready = !ready;
        }
    }

    @SuppressLint("NewApi")
    public void pauseRecord() {
        Log.e("test", "pauseRecord--" + ready);
        if (recorder == null) {
            return;
        }
        try {
            recorder.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceView.stopAnimation();
        active = false;
        // Runs even when pause threw, and active is cleared so other code can tell recording is
        // paused.
        ready = !ready;
    }

    public void finishRecord() {
        Log.e("test", "finishRecord--" + ready);
        if (recorder == null) {
            return;
        }
        // stop is called only while ready is set; reset and release below run either way.
        if (ready) {
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recorder.reset();
        recorder.release();
        recorder = null;
        if (camera != null) {
            // The recorder was given the camera after unlock, so the camera is locked back to this
            // process before being released.
            camera.lock();
        }

        String path = FileUtils.saveVideo(videoFile);
        Log.e("test", "=====录制完成，已保存=====" + path);
        faceView.stopAnimation();
        active = true;
        // The result carries the path from FileUtils.saveVideo under "fileName" before the camera
        // is released and the activity closes.
        ready = !ready;
        Intent intent = new Intent();
        intent.putExtra("fileName", path);
        setResult(-1, intent);
        releaseCamera();;
        finish();
    }

    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                // Nulling the field makes later calls from onStop, onDestroy or finishRecord do
                // nothing.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        releaseCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The recorder is released before the camera because it may still hold the unlocked
        // camera.
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        releaseCamera();
        super.onDestroy();
    }

    public final void requestCameraPermission() {
        int readPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; onResume still tries to open the camera without waiting for a grant,
            // and a refused open is caught there.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            Log.i("Previewctivity", "权限申请ok");
        }
    }


    @Override
    public void onResume() {
        openCamera();
        super.onResume();
    }


    public final void openCamera() {
        try {
            // With more than one camera it opens id CAMERA_FACING_FRONT, otherwise id
            // CAMERA_FACING_BACK.
            if (Camera.getNumberOfCameras() > 1) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFrameRate(30);
            camera.setParameters(parameters);
            // Rotates the preview 90 degrees to match a portrait screen.
            camera.setDisplayOrientation(90);
            camera.addCallbackBuffer(callbackBuffer);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only runs while ready is set; the camera must be open because it is unlocked and handed to
     * the recorder.
     */
    public void startRecord() {
        Log.e("test", "startRecord");
        if (ready) {
            if (recorder == null) {
                recorder = new MediaRecorder();
            } else {
                recorder.reset();
            }
            // Unlocking lets MediaRecorder take the camera; the setters below follow
            // MediaRecorder's order of sources, then output format, then encoder and output file
            // before prepare.
            camera.unlock();
            recorder.setCamera(camera);
            // Writes a 270-degree rotation hint into the file so players show it upright.
            recorder.setOrientationHint(270);
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 1280 * 720 * 3 / 2 = 1,382,400 bits per second.
            recorder.setVideoEncodingBitRate(1280 * 720 * 3 / 2);  //清晰度自己选择合适大小
            try {
                videoFile = File.createTempFile("Vedio", ".mp4", saveDir);
            } catch (IOException e) {
                e.printStackTrace();
                // Undoes the unlock so the camera returns to this activity when no file could be
                // created.
                recorder.reset();
                camera.lock();
                return;
            }
            recorder.setOutputFile(videoFile.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ready flips even if prepare or start threw, so the next call takes the stopped
            // branch.
            ready = !ready;
        }
    }

    // Picks the supported preview size whose aspect ratio is closest to the given one
    public final Size choosePreviewSize(int w, int h) {
        Camera.Parameters p = camera.getParameters();
        // Using max over min makes the ratio independent of orientation: 1080x1920 and 1920x1080
        // both give about 1.778.
        float rvWHRatio = (float) max(w, h) / min(w, h);
        Size size = null;
        float prevDiff = -1f;
        for (Size s : p.getSupportedPreviewSizes()) {
            float ratio = (float) max(s.width, s.height) / min(s.width, s.height);
            float diff = abs(ratio - rvWHRatio);
            // The first size seeds the search; later sizes replace it only when strictly closer,
            // so ties keep the earlier size. For 1.778, 640x480 (diff 0.444) loses to 1280x720
            // (diff 0).
            if (prevDiff < 0) {
                prevDiff = diff;
                size = s;
            }
            if (diff < prevDiff) {
                prevDiff = diff;
                size = s;
            }
        }
        return size;
    }
}
