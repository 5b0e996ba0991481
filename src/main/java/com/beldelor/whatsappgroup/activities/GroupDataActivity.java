/*
 * Shows the groups of one group type in a vertical list that is fetched from the server page by
 * page, and limits joining a group with a saved join counter that ads refill. onCreate reads the
 * type id and title from the intent extras, sets up an interstitial and a rewarded video, and
 * loads the first page. When the list is scrolled to its last item, the adapter calls back into
 * refreshData(true), which appends the next page using the stored pagination offset. Each join
 * lowers the counter shown in the menu; when no joins are left, a tap shows the interstitial,
 * which sets the counter to 15, and a rewarded video adds 15. While the activity is resumed, a
 * handler shows the rewarded video again every videoAdDelayMillis.
 */
package com.beldelor.whatsappgroup.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDataActivity extends BaseActivity implements RewardedVideoAdListener {

    /**
     * Filled by ButterKnife.bind in onCreate, so it must not be used before that call.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Kept as a field because the adapter's getLastVisibleItemPosition reads it to find the end of
     * the list.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Response of the first page. Each later page advances its pagination offset in place. Null
     * means nothing is loaded yet, which makes refreshData fetch from the start.
     */
    GroupDataResponse groupDataResponse;
    /**
     * The adapter is handed this same list object and appends to it, so rows added by addItem land
     * here too.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    LatestGroupAdapter groupDataAdapter;

    String title;
    Activity thisActivity;
    /**
     * Server id of the group type, taken from the "id" extra and sent with every page request.
     */
    String group_type_id;
    /**
     * Counter item in the action bar; set in onCreateOptionsMenu and retitled by joins and by
     * onResume.
     */
    MenuItem menuItem;
    /**
     * In-memory copy of the saved join counter; onResume reloads it and each join lowers it by
     * one.
     */
    int groupCounter;

    /**
     * Delay between rewarded video attempts: one minute.
     */
    long videoAdDelayMillis = 60000;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mAd;
    /**
     * Main-thread handler for the rewarded video timer; the same instance must post and remove
     * runnable, or removeCallbacks will not find the pending post.
     */
    private Handler handler = new Handler();
    /**
     * Shows a rewarded video, then reposts itself, so it repeats every videoAdDelayMillis until
     * onPause removes it.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            showVideoAd();
            // A close of the video may have posted it already; one chain runs.
            handler.removeCallbacks(this);
            handler.postDelayed(this, videoAdDelayMillis);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);
        ButterKnife.bind(this);

        actionBar = getSupportActionBar();
        // getExtras() is read directly, so the starting intent must carry extras: "id" selects the
        // group type and "name" becomes the title.
        group_type_id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("name");
        // A name that StringUtils.isValid rejects falls back to the title "Groups".
        if (StringUtils.isValid(title)) {
            setActionBarWithBackButton(title);
        } else {
            setActionBarWithBackButton("Groups");
        }

        TAG = "GroupDataActivity";
        thisActivity = this;

        // Rewarded video events come back to the listener methods below: onRewarded grants joins,
        // and onRewardedVideoAdClosed reloads the video and restarts the timer.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        // Create an interstitial ad.
        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts now so that showFullScreenAd can show the ad on the first tap that has no
        // joins left.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        loadRewardedVideoAd();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvList.setLayoutManager(linearLayoutManager);

        // groupDataResponse is still null here, so this fetches the first page.
        refreshData(false);
    }

    /**
     * Picks the request from the paging state. With no response or no pagination, it loads the
     * first page. When more is asked for and the stored offset is valid, it loads the next page.
     * Otherwise nothing is sent and only a log line is written, for example when getNewOnes is
     * true but the last page left an empty offset.
     */
    private void refreshData(final boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        if (groupDataResponse == null || groupDataResponse.pagination == null) {
            getDataFromServer(false);
        } else if (getNewOnes && StringUtils.isValid(groupDataResponse.pagination.offset)) {
            getDataFromServer(true);
        } else {
            LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
        }
    }

    /**
     * Requests a page for group_type_id. The offset is null for the first page and the stored
     * offset when getNew is true. Both callbacks close the progress dialog opened here.
     */
    private void getDataFromServer(final boolean getNew) {

        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getGroupData(group_type_id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // A missing body or an unsuccessful flag ends in a toast. On the first page the
                // activity also closes; a failed next page leaves the list as it is.
                if (response.body() == null || !response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    if (!getNew) {
                        onBackPressed();
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    if (getNew) {

                        // An empty offset from the server ends the paging.
                        groupDataResponse.pagination.offset = response.body().pagination.offset;

                        // the next page is appended straight from the response data
                        if (response.body().getData().size() > 0) {
                            // Each addItem notifies one insertion at the end, so rows already
                            // shown keep their positions.
                            for (GroupData groupData : response.body().getData()) {
                                groupDataAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // A first-page load replaces the stored response, so its pagination
                        // becomes the base for later pages. It also builds a new list and adapter,
                        // dropping the rows of any earlier load, for example after the menu
                        // refresh.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<GroupData>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }
                }
            }

            // Network or conversion failure: the dialog closes and the list stays as it is; there
            // is no retry.
            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }
        });

    }

    /**
     * Builds a LatestGroupAdapter over groupDataList with this activity's hooks: the last visible
     * row comes from linearLayoutManager, paging goes through refreshData(true), and taps go to
     * the join logic.
     */
    private void setAdapter() {

        groupDataAdapter = new LatestGroupAdapter(thisActivity, this.groupDataList) {

            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                // Whatever flags the adapter passes, this asks for the next page; refreshData
                // sends nothing once the offset is no longer valid.
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                // The saved counter, not the groupCounter field, decides whether a join is
                // allowed; with none left the tap shows the interstitial instead.
                int count = Utils.getGroupCounter(thisActivity);
                if (count > 0) {
                    String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        // Example: with groupCounter 3, a join shows 2 in the menu and saves 2,
                        // then Utils.openWhatsAppJoinGroup is handed the URL.
                        groupCounter = groupCounter - 1;
                        menuItem.setTitle(String.valueOf(groupCounter));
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
        rvList.setAdapter(groupDataAdapter);
        // Only the new adapter's scroll listener is kept.
        rvList.clearOnScrollListeners();
        rvList.addOnScrollListener(groupDataAdapter.scrollListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the repeating rewarded video timer, in place of any pending one; onPause removes
        // it so it does not run while paused.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, videoAdDelayMillis);
        // Paired with mAd.pause in onPause.
        mAd.resume(thisActivity);
        // refresh group count
        groupCounter = Utils.getGroupCounter(thisActivity);
        // Sets the menu title two seconds later from a separate Handler, so it shows a counter
        // that changed while the activity was away, such as 15 added by onRewarded. This relies on
        // onCreateOptionsMenu having set menuItem by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                menuItem.setTitle(String.valueOf(groupCounter));
            }
        }, 2000);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_groupdata_activity, menu);
        // Kept so later joins and onResume can retitle it; its first title is the saved counter.
        menuItem = menu.findItem(R.id.menu_counter);
        int count = Utils.getGroupCounter(thisActivity);
        menuItem.setTitle(String.valueOf(count));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // on back
            onBackPressed();
        } else if (id == R.id.menu_refresh) {
            // Clearing the response makes refreshData load from the first page, which also
            // replaces the adapter.
            groupDataResponse = null;
            refreshData(false);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        mAd.pause(thisActivity);
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    /**
     * Sets RESULT_OK on every back, including the one made after a failed first load, then runs
     * the close animation through Utils.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        Utils.closeActivityAnimation(thisActivity);
    }

    /**
     * Shows the interstitial only if it has loaded; otherwise it starts another load for a later
     * tap and leaves the counter unchanged. Only the saved counter is written, so groupCounter and
     * the menu catch up when onResume next reads it.
     */
    public void showFullScreenAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // reset the group join counter to 15
            Utils.saveGroupCounter(thisActivity, 15);
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
        }

    }

    /**
     * Restarts the repeating video timer, in place of any pending one, only on a fast connection.
     */
    public void startVideoAdThread() {
        // If the connection is not fast, nothing changes, and the post already made by
        // runnable.run keeps its time.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, videoAdDelayMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    /**
     * The next video starts loading now, and on a fast connection the timer counts a full
     * videoAdDelayMillis from this close.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        startVideoAdThread();
    }

    /**
     * Example: a saved counter of 2 becomes 17; the menu shows it once onResume reads it again.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, (count + 15));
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

    /**
     * When the video is not loaded yet, shows a toast and asks for a new load; the timer's next
     * run tries again.
     */
    public void showVideoAd() {
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            Utils.showToast(thisActivity, "Wait add is loading...");
            loadRewardedVideoAd();
        }
    }
}
