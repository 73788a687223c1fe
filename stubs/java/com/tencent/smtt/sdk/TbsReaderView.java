// A plain stand-in for the X5 SDK's document reader view (served tbssdk jar). The real view needs the
// X5 reader core, which the SDK downloads from its maker at run time and which can't be had here: its
// constructor throws without it. This one takes the same calls and shows the opened file's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.io.File;

public class TbsReaderView extends FrameLayout {
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView name;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        name = new TextView(context);
        addView(name);
    }

    /** Only PDF files are taken. */
    public boolean preOpen(String ext, boolean download) {
        return "pdf".equalsIgnoreCase(ext);
    }

    public void openFile(Bundle bundle) {
        name.setText(new File(bundle.getString("filePath")).getName());
    }

    public void onStop() {
    }
}
