// Stand-in for the cloud video upload (cn.yohack.txcloud.videoupload, Tencent TXUGC), written from this
// app's calls. The cloud is an outside service: the stand-in checks the file, "uploads" nothing and
// reports the file's own uri as its address.
package cn.yohack.txcloud.videoupload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class TXUGCPublish {
    public static final int ERR_UGC_INVALID_SIGNATURE = 1012;
    public static final int ERR_UGC_INVALID_VIDEO_FILE = 1013;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload; returns 0, or an error code when the parameters cannot be used. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (TextUtils.isEmpty(param.signature)) {
            return ERR_UGC_INVALID_SIGNATURE;
        }
        if (TextUtils.isEmpty(param.videoPath)) {
            return ERR_UGC_INVALID_VIDEO_FILE;
        }
        File file = new File(param.videoPath);
        handler.post(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            if (file.isFile()) {
                if (listener != null) listener.onPublishProgress(file.length(), file.length());
                result.retCode = TXUGCPublishTypeDef.TXPublishResult.PUBLISH_RESULT_OK;
                result.descMsg = "";
                result.https = Uri.fromFile(file).toString();
            } else {
                result.retCode = TXUGCPublishTypeDef.TXPublishResult.PUBLISH_RESULT_UPLOAD_FAILED;
                result.descMsg = "no file " + param.videoPath;
            }
            if (listener != null) listener.onPublishComplete(result);
        });
        return 0;
    }
}
