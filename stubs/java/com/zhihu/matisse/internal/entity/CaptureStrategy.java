// Stand-in for Matisse (com.zhihu.matisse), written from this app's calls. The picker screen is the
// system's own: forResult starts ACTION_GET_CONTENT and obtainResult / obtainPathResult read its answer.
package com.zhihu.matisse.internal.entity;

/** Where a camera shot would be stored: a public or private dir, through this FileProvider authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
