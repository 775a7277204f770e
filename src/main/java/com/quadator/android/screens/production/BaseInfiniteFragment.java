/*
 * Base for fragments that show a paged list in a RecyclerView and load more as the user scrolls. A
 * subclass creates fastAdapter, and optionally headerAdapter, then calls setupInfiniteScrollViews,
 * which wraps them in a footer adapter and attaches an endless-scroll listener. Each load goes
 * through loadInfiniteScrollData, which shows a progress footer, marks loadFlag as loading and
 * calls the subclass hook fetchAndUpdateInfiniteScrollData. The subclass then reports its results
 * through afterInfiniteScrollFetchActions, which updates the list, clears the loading mark and
 * stops further loads once a page has no next link.
 */
package com.quadator.android.screens.production;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.FooterAdapter;
import com.mikepenz.fastadapter.adapters.HeaderAdapter;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.quadator.android.adapters.FastItemAdapterWithCache;
import com.quadator.android.core.BaseFragment;
import com.quadator.android.views.CustomLinearLayoutManager;
import com.quadator.app.models.LoadFlag;
import com.quadator.quadator_model.models.Paginated;

import icepick.State;

import java.util.List;

public class BaseInfiniteFragment extends BaseFragment {

    public FastItemAdapterWithCache fastAdapter;
    public HeaderAdapter headerAdapter;
    public FooterAdapter footerAdapter;
    public EndlessRecyclerOnScrollListener infiniteScrollListener;
    /**
     * Saved and restored through Icepick. setupInfiniteScrollViews starts a new list with a fresh
     * flag, since neither its items nor a pending request survive recreation.
     */
    @State public LoadFlag loadFlag = new LoadFlag();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adapter state goes into the same Bundle; before an adapter exists only the superclass
        // state is saved.
        if (fastAdapter != null) {
            fastAdapter.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Defaults to stable item ids.
     */
    public void setupInfiniteScrollViews(final RecyclerView recyclerView) {
        setupInfiniteScrollViews(recyclerView, true);
    }

    public void setupInfiniteScrollViews(final RecyclerView recyclerView, boolean stableIds) {
        // Nothing is set up while detached or before the subclass assigns fastAdapter, so
        // fastAdapter must exist before this call.
        if (!isConnectedToActivity()) {
            return;
        }

        if (fastAdapter == null) {
            return;
        }

        recyclerView.setHasFixedSize(true);
        fastAdapter.setHasStableIds(stableIds);
        footerAdapter = new FooterAdapter();
        loadFlag = new LoadFlag();

        // The footer is always the outermost adapter, so the progress item follows the header and
        // items: footer, then header, then fastAdapter, or footer then fastAdapter.
        if (headerAdapter != null) {
            headerAdapter.wrap(fastAdapter);
            footerAdapter.wrap(headerAdapter);
            recyclerView.setAdapter(footerAdapter);
        } else {
            footerAdapter.wrap(fastAdapter);
            recyclerView.setAdapter(footerAdapter);
        }

        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        infiniteScrollListener =
                new EndlessRecyclerOnScrollListener(footerAdapter) {
                    @Override
                    public void onLoadMore(int currentPage) {
                        // The load is posted 10 ms later on a Handler instead of running inside
                        // the scroll callback.
                        new Handler()
                                .postDelayed(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                loadInfiniteScrollData(currentPage);
                                            }
                                        },
                                        10);
                    }
                };
        recyclerView.addOnScrollListener(infiniteScrollListener);
        // Restores adapter state from the savedInstanceState field, which a subclass must assign
        // before this call, as BlockedFragment does in onActivityCreated.
        fastAdapter.withSavedInstanceState(savedInstanceState);
    }

    public void loadInfiniteScrollData(int currentPage) {
        if (!isConnectedToActivity()) {
            return;
        }

        // Drops the request after the last page or while a fetch is pending, so scrolling cannot
        // start overlapping requests.
        if (!loadFlag.canLoadMore || loadFlag.loading) {
            return;
        }

        footerAdapter.clear();
        footerAdapter.add(new ProgressItem().withEnabled(false));
        loadFlag.loading = true;
        // The page number becomes a zero-based index, with one more subtracted when a header is
        // present; for example a call with 3 fetches page 2 without a header and page 1 with one.
        if (headerAdapter != null) {
            fetchAndUpdateInfiniteScrollData(currentPage - 2);
        } else {
            fetchAndUpdateInfiniteScrollData(currentPage - 1);
        }
    }

    /**
     * A subclass must end with afterInfiniteScrollFetchActions or clear loadFlag.loading itself;
     * otherwise every later load is dropped.
     */
    public void fetchAndUpdateInfiniteScrollData(int currentPage) {
        // should be overridden
    }

    public void afterInfiniteScrollFetchActions(
            Paginated paginated,
            List adapterData,
            View emptyView,
            RecyclerView recyclerView,
            int currentPage,
            boolean keepLoading) {
        if (!isConnectedToActivity()) {
            return;
        }

        updateInfiniteAdapterData(adapterData, emptyView, recyclerView, currentPage);
        // With keepLoading true the flag stays set, so no further page is requested until a later
        // call clears it.
        if (!keepLoading) {
            loadFlag.loading = false;
        }
        // A null or empty next link marks the last page: further loads are refused and the footer
        // is emptied.
        if (paginated.next == null || paginated.next.isEmpty()) {
            loadFlag.canLoadMore = false;
            footerAdapter.clear();
        }
    }

    public void updateInfiniteAdapterData(
            List adapterData, View emptyView, RecyclerView recyclerView, int page) {
        if (!isConnectedToActivity()) {
            return;
        }

        // The progress item is removed before the page's items are handed to the adapter together
        // with their page number.
        footerAdapter.clear();
        fastAdapter.updateData(adapterData, page);

        toggleInfiniteScrollViews(adapterData, emptyView, recyclerView);
    }

    public void toggleInfiniteScrollViews(List adapterData, View emptyView, RecyclerView recyclerView) {
        if (!isConnectedToActivity()) {
            return;
        }

        // Visibility follows the adapter's item count, not adapterData; with no adapter or no
        // items the list is hidden and the optional empty view shown.
        if (fastAdapter == null || fastAdapter.getAdapterItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
}
