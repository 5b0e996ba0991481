/*
 * Shows the list of group types. When the view is created, it fetches the types from the server
 * for a fixed id and fills a RecyclerView through GroupTypeAdapter. Tapping a type opens
 * GroupDataActivity, and the add button opens AddGroupActivity; both use one request code. Any
 * child activity that returns RESULT_OK shows the interstitial ad if one has loaded. The refresh
 * menu item repeats the fetch, and the counter item is hidden in this fragment.
 */
package com.beldelor.whatsappgroup.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.activities.AddGroupActivity;
import com.beldelor.whatsappgroup.activities.GroupDataActivity;
import com.beldelor.whatsappgroup.adapters.GroupTypeAdapter;
import com.beldelor.whatsappgroup.models.GroupData;
import com.beldelor.whatsappgroup.network.NetworkApiClient;
import com.beldelor.whatsappgroup.responsies.GroupDataResponse;
import com.beldelor.whatsappgroup.utils.LogUtils;
import com.beldelor.whatsappgroup.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupTypeFragment extends BaseFragment {

    @Bind(R.id.rl_image)
    RelativeLayout rlImage;
    @Bind(R.id.btn_add_group)
    Button btnAddGroup;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    Activity thisActivity;
    /**
     * Type id sent with every fetch; it is fixed at "1" here.
     */
    String id = "1";
    /**
     * Both child launches share this code, and onActivityResult checks only the result code, never
     * this value.
     */
    final int ACTIVITY_REQUEST_CODE = 1234;
    ArrayList<GroupData> groupDataList = new ArrayList<>(); // group data and groups types
    GroupTypeAdapter groupTypeAdapter;
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_type, container, false);
        // Fills the @Bind fields; this must happen before rvList is configured below, and
        // onDestroyView clears them again.
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        // Sets BaseFragment's TAG, which tags every log line written in this fragment's callbacks.
        TAG = "GridFragment";

        rvList.setLayoutManager(new LinearLayoutManager(thisActivity));

        // The interstitial starts loading at once, so it may be ready by the time a child activity
        // returns OK.
        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click requests another load, which gives the ad the child activity's
                // lifetime to become ready before onActivityResult checks it.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(thisActivity, AddGroupActivity.class);
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                Utils.openActivityAnimation(thisActivity);
            }
        });

        // The first fetch runs each time the view is created, including when the fragment's view
        // is recreated.
        callGetWhatsAppGroupTypeApi();

        return view;
    }

    private void callGetWhatsAppGroupTypeApi() {
        // Both callbacks dismiss the dialog, so it comes down whether the call succeeds or fails.
        showProgressDialog();
        Call<GroupDataResponse> getWhatsAppGroupTypeCall = NetworkApiClient.getWhatsAppGroupType(id);
        getWhatsAppGroupTypeCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // A null body or a false isSuccess only logs: the current list stays on screen and
                // no toast appears, unlike in onFailure.
                if ((response.body() != null) && (response.body().getIsSuccess())) {
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall success ");
                    // A new list replaces the old one instead of being appended to, so a refresh
                    // does not duplicate entries.
                    groupDataList = new ArrayList<>();
                    groupDataList.addAll(response.body().getData());
                    setGridViewAdapter();
                } else {
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall is on null ");
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "getWhatsAppGroupTypeCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong");
            }
        });
    }

    private void setGridViewAdapter() {
        // Each successful response builds a new adapter. Its click override passes the tapped
        // type's id and name as the extras "id" and "name".
        groupTypeAdapter = new GroupTypeAdapter(thisActivity, groupDataList) {
            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                Intent intent = new Intent(thisActivity, GroupDataActivity.class);
                intent.putExtra("id", groupData.getId());
                intent.putExtra("name", groupData.getGroupName());
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                Utils.openActivityAnimation(thisActivity);
            }
        };

        // A response may come after the view is gone.
        if (rvList == null) {
            return;
        }
        rvList.setAdapter(groupTypeAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gril_fragment, menu);
        MenuItem menuCounter = menu.findItem(R.id.menu_counter);
        // The same menu resource is used by ListFragment, which shows the counter; here only the
        // refresh item is meant to be used.
        menuCounter.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // The refresh repeats the full fetch, and a successful response rebuilds the adapter.
            callGetWhatsAppGroupTypeApi();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK leads to an ad. If none has loaded yet, another load starts, so a later
        // successful return can show one.
        if (resultCode == Activity.RESULT_OK) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call rvList is null, and setGridViewAdapter checks for that.
        ButterKnife.unbind(this);
    }
}
