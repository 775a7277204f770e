/*
 * Lists the users the current user has blocked, page by page, on top of BaseInfiniteFragment's
 * endless scroll. onActivityCreated builds the adapter, sets up scrolling and requests the first
 * page. fetchAndUpdateInfiniteScrollData asks the user API for USERS_PER_PAGE users at an offset,
 * turns them into list items and passes them to afterInfiniteScrollFetchActions. Requests are held
 * in compositeDisposable and cleared when the view is destroyed, and an UnBlockEvent removes one
 * row.
 */
package com.quadator.android.screens.production;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikepenz.fastadapter.IItem;
import com.quadator.R;
import com.quadator.android.adapterItems.BlockedUserItem;
import com.quadator.android.adapterItems.LessonCommentHeaderItem;
import com.quadator.android.adapters.FastItemAdapterWithCache;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.app.models.SeparatorHeader;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.BlockedUser;
import com.quadator.quadator_model.models.Paginated;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedFragment extends BaseInfiniteFragment {

    @BindView(R.id.empty_view_text)
    public TextView emptyViewText;

    @BindView(R.id.empty_view)
    public LinearLayout emptyView;

    @BindView(R.id.blocked_list)
    public RecyclerView blockedList;

    /**
     * Page size and also the offset multiplier, so page 2 starts at user 20.
     */
    public static int USERS_PER_PAGE = 10;
    public View fragmentView;
    /**
     * Holds only the latest response's items; it is cleared before each response fills it.
     */
    public List<IItem> adapterData = new ArrayList<>();
    public Unbinder unbinder;
    /**
     * Makes the blocked-users header row appear once, ahead of the first non-empty page's items.
     */
    public boolean firstTime = true;
    /** The page requests of the current view; cleared when the view is destroyed. */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.blocked_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // The empty text starts blank and is only set when the server reports zero blocked users.
        emptyViewText.setText("");
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored before setup because setupInfiniteScrollViews restores adapter state from this
        // field.
        this.savedInstanceState = savedInstanceState;
        setUpRecyclerView();
        // No header adapter is set here, so page 1 becomes page 0 and offset 0.
        loadInfiniteScrollData(1);
    }

    public void setUpRecyclerView() {
        // fastAdapter must exist first, or setupInfiniteScrollViews returns without doing
        // anything.
        try {
            fastAdapter = new FastItemAdapterWithCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupInfiniteScrollViews(blockedList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBlockEvent(UnBlockEvent unBlockEvent) {
        // A position of -1 means nothing to remove; otherwise the row at that adapter position is
        // dropped.
        if (unBlockEvent.pos != -1) {
            fastAdapter.remove(unBlockEvent.pos);
        }
    }

    @Override
    public void fetchAndUpdateInfiniteScrollData(int currentPage) {
        // Requests USERS_PER_PAGE users from offset currentPage * USERS_PER_PAGE on an IO thread
        // and delivers on the main thread; page 1 asks for 10 users from offset 10.
        compositeDisposable.add(QuadatorModelManager.getInstance()
                .fetchUserApi()
                .blockedUsers(USERS_PER_PAGE, currentPage * USERS_PER_PAGE)
                .compose(RxSchedulerHelper.applyIoToMainObservableSchedulers())
                .subscribe(
                        paginated -> {
                            adapterData.clear();
                            List<BlockedUser> data = paginated.results;
                            // A count of zero means nobody is blocked, so the empty text is set
                            // and the progress footer removed.
                            if (paginated.count == 0) {
                                emptyViewText.setText("You have not blocked anybody!");
                                footerAdapter.clear();
                            } else {

                                if (firstTime) {
                                    firstTime = false;
                                    SeparatorHeader separatorHeader = new SeparatorHeader();
                                    separatorHeader.isBlockedHeader = true;
                                    adapterData.add(LessonCommentHeaderItem.convert(separatorHeader));
                                }

                                for (int i = 0; i < data.size(); i++) {
                                    // Each row is built from a new BlockedUser that carries only
                                    // the block field of the server's entry.
                                    BlockedUser blockedUser = new BlockedUser();
                                    blockedUser.block = data.get(i).block;
                                    adapterData.add(BlockedUserItem.convert(blockedUser, getBaseActivity()));
                                }
                                // keepLoading is false, so the loading mark is cleared and the
                                // next page may be requested.
                                updateInfiniteScrollComments(paginated, currentPage, false);
                            }
                        },
                        throwable -> {
                            // On error the spinner goes and the loading flag is cleared, so the
                            // page can be asked for again; the activity reports the error only
                            // while the fragment is attached.
                            throwable.printStackTrace();
                            loadFlag.loading = false;
                            footerAdapter.clear();
                            if (isConnectedToActivity()) {
                                ((BaseActivity) getLifecycleActivity()).handleFormErrors(throwable);
                            }
                        }));
    }

    /**
     * Passes adapterData with no empty view, and does nothing once the fragment is detached.
     */
    public void updateInfiniteScrollComments(
            Paginated<BlockedUser> paginated, int currentPage, boolean keepLoading) {
        if (!isConnectedToActivity()) {
            return;
        }
        afterInfiniteScrollFetchActions(
                paginated, adapterData, null, blockedList, currentPage, keepLoading);
    }
}
