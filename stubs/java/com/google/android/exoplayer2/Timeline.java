// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written from this app's calls. The player
// is a device: this stand-in keeps its state (source, window, position, playWhenReady, listeners) and
// decodes nothing.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

/** The windows (playlist items) of a prepared source. */
public class Timeline {
    public static final Timeline EMPTY = new Timeline(Collections.emptyList());

    private final List<Window> windows;

    public Timeline(List<Window> windows) {
        this.windows = windows;
    }

    public final boolean isEmpty() {
        return windows.isEmpty();
    }

    public final int getWindowCount() {
        return windows.size();
    }

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, false);
    }

    public final Window getWindow(int windowIndex, Window window, boolean setTag) {
        Window source = windows.get(windowIndex);
        window.tag = setTag ? source.tag : null;
        window.isSeekable = source.isSeekable;
        window.isDynamic = source.isDynamic;
        return window;
    }

    public static final class Window {
        public Object tag;
        public boolean isSeekable;
        public boolean isDynamic;

        public Window() {
        }

        public Window(Object tag, boolean isSeekable, boolean isDynamic) {
            this.tag = tag;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
        }
    }
}
