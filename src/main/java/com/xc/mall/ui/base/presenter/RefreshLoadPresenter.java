package com.xc.mall.ui.base.presenter;

import java.util.List;

/**
 * Presenter of a paged list: page 1 on refresh, the next page on load-more. Subclasses request the
 * page in loadData; the loading flag is set while a request runs and cleared by their observers.
 * (Java, so that subclasses may override hasMore with List or MutableList, as they do.)
 */
public abstract class RefreshLoadPresenter extends XCPlayPresenter {
    private int page = 1;
    private int pageSize = 10;
    private boolean loading;

    public abstract void loadData();

    public void onRefresh() {
        page = 1;
        loading = true;
        loadData();
    }

    public void refresh() {
        onRefresh();
    }

    public void loadMore() {
        page++;
        loading = true;
        loadData();
    }

    /** A full page means that another one may follow. */
    public boolean hasMore(List<?> list) {
        return list != null && list.size() >= pageSize;
    }

    public boolean isStartPage() {
        return page == 1;
    }

    public boolean isFirstPage() {
        return isStartPage();
    }

    public boolean isRefresh() {
        return isStartPage();
    }

    public int getPage() {
        return page;
    }

    public int page() {
        return page;
    }

    public int pageNum() {
        return page;
    }

    public int getPageNum() {
        return page;
    }

    public int currentPage() {
        return page;
    }

    public int getPageIndex() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int pageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isRefreshing() {
        return loading;
    }

    public void setRefreshing(boolean refreshing) {
        loading = refreshing;
    }

    public void finishRefresh(boolean refreshing) {
        loading = refreshing;
    }

    @Override
    public void countProgress() {
    }
}
