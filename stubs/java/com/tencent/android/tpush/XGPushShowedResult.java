// Stand-in for Tencent XG/TPNS push (com.tencent.android.tpush), written from this app's calls. Push
// is an outside service: the stand-in records the registration and the bound account, and a shown
// notification reaches the app through XGPushBaseReceiver.
package com.tencent.android.tpush;

/** A push notification that was shown: its texts, the custom content (JSON) and its id. */
public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;
    private final int notifactionId;

    public XGPushShowedResult(String title, String content, String customContent, int notifactionId) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notifactionId = notifactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public int getNotifactionId() {
        return notifactionId;
    }
}
