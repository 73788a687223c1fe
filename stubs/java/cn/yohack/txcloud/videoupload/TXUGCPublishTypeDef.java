// Stand-in for the cloud video upload (cn.yohack.txcloud.videoupload, Tencent TXUGC), written from this
// app's calls. The cloud is an outside service: the stand-in hands the file to the mall server's upload
// (see TXUGCPublish).
package cn.yohack.txcloud.videoupload;

public final class TXUGCPublishTypeDef {
    private TXUGCPublishTypeDef() {
    }

    public static final class TXPublishParam {
        public String signature;
        public String videoPath;
        public String fileName;
    }

    public static final class TXPublishResult {
        public static final int PUBLISH_RESULT_OK = 0;
        public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1001;

        /** 0 when the transfer went through. */
        public int httpCode;
        public int retCode;
        public String descMsg;
        /** Where the uploaded file can be fetched. */
        public String https;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
