/*
 * Shows a paged list of the latest groups and spends a stored join allowance each time a group
 * link is opened. getDataFromServer fetches either the first page, with no offset, or the next
 * page, using the stored offset; refreshData chooses between the two, and the adapter's
 * end-of-list callback asks for the next page. Joining needs a positive allowance persisted
 * through Utils: a shown interstitial resets it to 15, and a rewarded video adds 15. While the
 * fragment is resumed, a Handler loop prompts the rewarded video every minute.
 */
package com.beldelor.whatsappgroup.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.adapters.LatestGroupAdapter;
import com.beldelor.whatsappgroup.helper.Connectivity;
import com.beldelor.whatsappgroup.models.GroupData;
import com.beldelor.whatsappgroup.network.NetworkApiClient;
import com.beldelor.whatsappgroup.responsies.GroupDataResponse;
import com.beldelor.whatsappgroup.utils.LogUtils;
import com.beldelor.whatsappgroup.utils.StringUtils;
import com.beldelor.whatsappgroup.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFragment extends BaseFragment implements RewardedVideoAdListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.swipe_to_refresh)
    SwipeRefreshLayout swipeToRefresh;

    Activity thisActivity;

    LatestGroupAdapter latestGroupAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stores the first page's response. Each next page overwrites its pagination.offset, which
     * drives paging; setting the field to null makes the next refresh load the first page again.
     */
    GroupDataResponse groupDataResponse;
    ArrayList<GroupData> groupDataList;
    /**
     * Fixed id sent with every page request.
     */
    String id = "1";

    private RewardedVideoAd mAd;
    private InterstitialAd mInterstitialAd;

    /**
     * Bound to the looper of the thread that created the fragment, and it carries the video-prompt
     * runnable.
     */
    private Handler handler = new Handler();
    /**
     * Delay between rewarded video prompts: one minute.
     */
    long videoAdDelayMillis = 60000;

    /**
     * In-memory copy of the join allowance. onResume reads it from Utils, and each opened group
     * link decrements it.
     */
    int groupCounter;
    /**
     * Set in onCreateOptionsMenu, and later used for the counter title updates.
     */
    MenuItem menuCounter;
    /**
     * Spaces out interstitials across successful responses. Starting at 1, the second success
     * shows the first ad (1→2, then 2→3 > 2, which resets to 0); after that, every third success
     * shows one.
     */
    int scrollingCounter = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the counter and refresh items to appear and to reach onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        TAG = "ListFragment";

        // The first prompt fires only after videoAdDelayMillis, and by then mAd below has been
        // assigned.
        startVideoAdThread();

        linearLayoutManager = new LinearLayoutManager(thisActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);

        mAd = MobileAds.getRewardedVideoAdInstance(thisActivity);
        // With the fragment as listener, onRewarded and onRewardedVideoAdClosed below receive this
        // ad's events.
        mAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        loadRewardedVideoAd();

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the stored response makes refreshData fetch the first page instead of
                // paging.
                groupDataResponse = null;
                refreshData(false);
            }
        });

        refreshData(false);
        return view;
    }

    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        // With a stored response, refreshData only pages: getNewOnes true and a valid offset fetch
        // the next page, and any other case is logged and dropped. Without one, it loads the first
        // page whatever getNewOnes is; for example, refreshData(false) after a first page has
        // loaded only logs.
        if ((groupDataResponse != null) && (groupDataResponse.pagination != null)) {
            if (getNewOnes && (StringUtils.isValid(groupDataResponse.pagination.offset))) {
                getDataFromServer(true);
            } else {
                LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
            }
        } else {
            getDataFromServer(false);
        }
    }

    private void getDataFromServer(final boolean getNew) {
        // A null offset requests the first page. getNew needs groupDataResponse to be set, which
        // refreshData checks before passing true.
        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getLatestWhatsAppGroup(id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // The swipe spinner is ended in both callbacks, just like the dialog.
                stopSwipeToRefresh();
                if ((response.body() != null) && (response.body().getIsSuccess())) {
                    // Only successful responses count toward the interstitial spacing.
                    scrollingCounter++;
                    if (scrollingCounter > 2) {
                        scrollingCounter = 0;
                        showFullScreenAd();
                    }
                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    if (getNew) {
                        // An empty offset from the server ends the paging.
                        groupDataResponse.pagination.offset = response.body().pagination.offset;
                        // Next-page items are added to the existing adapter one by one instead of
                        // rebuilding it; an empty page adds nothing but still stores the new
                        // offset.
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                latestGroupAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // A first-page response becomes the stored paging state, and the adapter
                        // is rebuilt from a fresh copy of its data.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }

                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    // The toast depends on which page failed; in neither case are the list or the
                    // paging state cleared.
                    if (!getNew) {
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                stopSwipeToRefresh();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });
    }

    private void setAdapter() {
        // The adapter reads the last visible position from this fragment's layout manager, and its
        // end-of-list request becomes a next-page fetch here.
        latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                // This always asks for the next page; refreshData drops the request when no first
                // page is stored or the stored offset is not valid.
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                // The persisted allowance gates joining. With a value of 0 or less, a tap shows
                // the interstitial instead, and a shown interstitial resets the allowance to 15.
                int count = Utils.getGroupCounter(thisActivity);
                if (count > 0) {
                    String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        // For example, with groupCounter at 15 a valid link makes it 14, which is
                        // shown in the menu and saved before the group link is opened.
                        groupCounter--;
                        menuCounter.setTitle(String.valueOf(groupCounter));
                        Utils.saveGroupCounter(thisActivity, groupCounter);
                        Utils.openWhatsAppJoinGroup(thisActivity, url);
                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                } else {
                    showFullScreenAd();
                }
            }
        };

        // A response may come after the view is gone.
        if (rvList == null) {
            return;
        }
        rvList.setAdapter(latestGroupAdapter);
        // Only the new adapter's scroll listener is kept.
        rvList.clearOnScrollListeners();
        rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
    }

    public void startVideoAdThread() {
        // The loop is scheduled here only on a fast connection, though onResume still posts the
        // runnable whatever the connection.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                // Schedules the shared runnable in place of any pending one, so one prompt loop
                // runs.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, videoAdDelayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopSwipeToRefresh() {
        // swipeToRefresh can be null when a response arrives after onDestroyView has unbound the
        // views.
        if ((swipeToRefresh != null) && (swipeToRefresh.isRefreshing())) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gril_fragment, menu);
        menuCounter = menu.findItem(R.id.menu_counter);
        // The title starts from the persisted allowance, not from groupCounter.
        int count = Utils.getGroupCounter(thisActivity);
        menuCounter.setTitle(String.valueOf(count));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Like a swipe, this clears the stored response so the first page reloads.
            groupDataResponse = null;
            refreshData(false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same runnable is also posted from startVideoAdThread and onRewardedVideoAdClosed;
        // each post replaces a pending one, and onPause removes it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, videoAdDelayMillis);
        mAd.resume(thisActivity);
        // Re-reading the allowance on resume picks up values saved by onRewarded and
        // showFullScreenAd.
        groupCounter = Utils.getGroupCounter(thisActivity);
        // menuCounter is assigned in onCreateOptionsMenu; the title is written two seconds after
        // resume, using the value read above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuCounter.setTitle(String.valueOf(groupCounter));
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        // Removing the runnable stops the prompt loop while paused; onResume restarts it after a
        // full delay.
        handler.removeCallbacks(runnable);
        mAd.pause(thisActivity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the pause and resume calls above and releases the rewarded ad for this
        // activity.
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void showFullScreenAd() {
        // A shown interstitial resets the allowance to 15 whatever its current value. If none has
        // loaded, a new load starts and the allowance is unchanged.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Utils.saveGroupCounter(thisActivity, 15);
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After a close, the next video is loaded and the prompt is rescheduled a full interval
        // away.
        loadRewardedVideoAd();
        startVideoAdThread();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds 15 to the persisted count, so 0 becomes 15 and 3 becomes 18; the in-memory
        // groupCounter catches up in onResume.
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, (count+15));
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    private void loadRewardedVideoAd() {
        mAd.loadAd(getString(R.string.rewarded_add), new AdRequest.Builder().build());
    }

    public void showVideoAd() {
        // Only a loaded video is shown. Otherwise a toast appears and a new load starts, so the
        // prompt a minute later may be able to show it.
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            Utils.showToast(thisActivity, "Wait add is loading...");
            loadRewardedVideoAd();
        }
    }

    /**
     * A single shared instance, so the removeCallbacks calls in startVideoAdThread, onResume and
     * onPause all act on the same pending post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showVideoAd();
            // Reposts itself, so prompts repeat every interval until onPause removes the callback;
            // a close of the video may have posted it already.
            handler.removeCallbacks(this);
            handler.postDelayed(this, videoAdDelayMillis);
        }
    };
}
