// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
// Asks for the next page when the last rows (the footer's aside) come into view, then waits until
// the list has grown before asking again. The first page is the screen's own, so the first call
// asks for page 2.
package com.mikepenz.fastadapter_extensions.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    static final int VISIBLE_THRESHOLD = 2;

    final ItemAdapter footerAdapter;
    int currentPage = 1;
    int countWhenAsked = -1;

    public EndlessRecyclerOnScrollListener(ItemAdapter footerAdapter) {
        this.footerAdapter = footerAdapter;
    }

    public abstract void onLoadMore(int currentPage);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount() - footerAdapter.getAdapterItemCount();
        if (count <= 0 || count <= countWhenAsked) return;
        if (layoutManager.findLastVisibleItemPosition() >= count - 1 - VISIBLE_THRESHOLD) {
            countWhenAsked = count;
            currentPage++;
            onLoadMore(currentPage);
        }
    }
}
