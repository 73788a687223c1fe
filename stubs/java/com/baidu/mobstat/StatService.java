// Stand-in for Baidu mobstat (com.baidu.mobstat), written from this app's calls. Analytics is an
// outside service: page starts and ends go nowhere.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private StatService() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
