package gen.sdk.res;

import com.xc.mall.R;

/**
 * The e-sign SDK's R.id values, read from the app's generated R.
 */
public final class IdRes {
    public static final int cl_root = R.id.cl_root;
    public static final int fv_title = R.id.fv_title;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_tip = R.id.tv_tip;
    public static final int btn_record = R.id.btn_record;
    public static final int back = R.id.back;
}
