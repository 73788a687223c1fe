package gen.sdk.res;

import com.xc.mall.R;

/**
 * The e-sign SDK's R.layout values, read from the app's generated R.
 */
public final class LayoutRes {
    public static final int activity_preview = R.layout.activity_preview;
}
