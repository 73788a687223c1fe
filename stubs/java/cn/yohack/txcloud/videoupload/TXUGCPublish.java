// Stand-in for the cloud video upload (cn.yohack.txcloud.videoupload, Tencent TXUGC), written from this
// app's calls. The cloud is an outside service: the stand-in hands the file to the mall server's upload
// (the setting "mall.server", see mallserver.MallServer) and reports the progress and the file's address.
package cn.yohack.txcloud.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
        // Only an empty signature is refused in this stub, and the signature is never sent; the
        // cloud upload SDK passes it to its service to authorise the upload.
        if (TextUtils.isEmpty(param.signature)) {
            return ERR_UGC_INVALID_SIGNATURE;
        }
        if (TextUtils.isEmpty(param.videoPath)) {
            return ERR_UGC_INVALID_VIDEO_FILE;
        }
        File file = new File(param.videoPath);
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = TXUGCPublishTypeDef.TXPublishResult.PUBLISH_RESULT_UPLOAD_FAILED;
            result.descMsg = "no file " + param.videoPath;
            if (file.isFile()) {
                try {
                    String name = TextUtils.isEmpty(param.fileName) ? file.getName() : param.fileName;
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
                    String base = System.getProperty("mall.server", "https://api.shop.example/");
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + "api/pub/file/upload").post(body).build()).execute()) {
                        JSONObject answer = new JSONObject(response.body().string());
                        if (answer.optInt("errno", -1) == 0) {
                            result.retCode = TXUGCPublishTypeDef.TXPublishResult.PUBLISH_RESULT_OK;
                            result.descMsg = "";
                            result.https = answer.getString("data");
                        } else {
                            result.descMsg = answer.optString("errmsg");
                        }
                    }
                } catch (Exception e) {
                    result.httpCode = -1;
                    result.descMsg = String.valueOf(e);
                }
            }
            handler.post(() -> {
                if (listener != null) {
                    // Progress is reported once, at full size and only on success, in this stub,
                    // while the SDK reports it repeatedly as the upload runs.
                    if (result.retCode == TXUGCPublishTypeDef.TXPublishResult.PUBLISH_RESULT_OK) listener.onPublishProgress(file.length(), file.length());
                    listener.onPublishComplete(result);
                }
            });
        }).start();
        return 0;
    }
}
