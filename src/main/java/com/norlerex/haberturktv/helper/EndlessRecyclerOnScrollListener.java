package com.norlerex.haberturktv.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the grid shows one of its last rows. It waits until the item count grows
 * before it asks again, so a page that adds nothing ends the loading.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 4;

    private final GridLayoutManager layoutManager;
    private int previousTotal = 0;
    /**
     * Starts true, so nothing is requested until the first page's items arrive and the count grows
     * past 0.
     */
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Example: with 20 items and last visible position 16, 16 + 4 >= 20, so the next page is
        // requested. lastVisible is -1 when nothing is shown.
        if (!loading && lastVisible >= 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            // currentPage starts at 1, so the first call asks for page 2.
            onLoadMore(++currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
