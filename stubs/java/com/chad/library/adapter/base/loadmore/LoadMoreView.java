// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from this app's calls:
// the load-more row. Subclasses may give a layout (getLayoutId and the three view ids); without one
// the row is built in code: a spinner line, a "tap to retry" line and a "no more" line.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private static final int[] CODE_IDS = {View.generateViewId(), View.generateViewId(), View.generateViewId()};

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadEndGone(boolean gone) {
        this.loadEndGone = gone;
    }

    public final boolean isLoadEndGone() {
        return loadEndGone;
    }

    /**
     * Returns 0 here, so createView builds the row in code with ids from CODE_IDS. In the library
     * this method and the three view-id getters are abstract, and the adapter inflates the layout
     * that a subclass names.
     */
    public int getLayoutId() {
        return 0;
    }

    protected int getLoadingViewId() {
        return CODE_IDS[0];
    }

    protected int getLoadFailViewId() {
        return CODE_IDS[1];
    }

    protected int getLoadEndViewId() {
        return CODE_IDS[2];
    }

    public void convert(BaseViewHolder holder) {
        holder.setGone(getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        holder.setGone(getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    /** Called by the adapter to make the row. */
    public View createView(ViewGroup parent) {
        if (getLayoutId() != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        }
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(parent.getContext());
        loading.setId(CODE_IDS[0]);
        loading.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(parent.getContext());
        loading.addView(bar, new LinearLayout.LayoutParams(height / 2, height / 2));
        loading.addView(label(root, "正在加载中..."));
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = label(root, "加载失败，请点我重试");
        fail.setId(CODE_IDS[1]);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView end = label(root, "没有更多数据");
        end.setId(CODE_IDS[2]);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView label(View root, String text) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        view.setTextSize(14);
        return view;
    }
}
