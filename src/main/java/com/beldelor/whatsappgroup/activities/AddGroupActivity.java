/*
 * Lets the user submit a group invite link with a category. The button checks that the text is a
 * URL and asks the server for the group's details, then shows them in a confirm dialog; on Add it
 * posts the link and category and closes the screen. Both requests read the category from the
 * spinner and the link from the text field at the moment of the call, so edits made in between
 * change what is sent. The progress dialog and permission plumbing come from BaseActivity, and a
 * banner ad is loaded on create.
 */
package com.beldelor.whatsappgroup.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldelor.whatsappgroup.R;
import com.beldelor.whatsappgroup.models.GroupData;
import com.beldelor.whatsappgroup.network.NetworkApiClient;
import com.beldelor.whatsappgroup.responsies.BaseResponse;
import com.beldelor.whatsappgroup.responsies.GroupInfoResponse;
import com.beldelor.whatsappgroup.utils.CircleTransform;
import com.beldelor.whatsappgroup.utils.LogUtils;
import com.beldelor.whatsappgroup.utils.StringUtils;
import com.beldelor.whatsappgroup.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGroupActivity extends BaseActivity {

    /**
     * These package-private view fields are filled by ButterKnife.bind in onCreate; reading them
     * before that gives null.
     */
    @Bind(R.id.et_group_link)
    EditText etGroupLink;
    @Bind(R.id.spinner_type)
    Spinner spinnerType;
    @Bind(R.id.btn_add_group)
    Button btnAddGroup;
    /**
     * Keeps the activity as a Context for the anonymous listeners and callbacks below, where this
     * refers to the listener instead.
     */
    Activity thisActivity;
    private AdView mAdView;

    /**
     * Category labels for the spinner; each label's index plus one is the type code sent to the
     * server, e.g. "Buy & Sale" at index 3 is sent as "4", so reordering or inserting entries
     * changes the code every later label sends.
     */
    String[] groupList = {"Adult's", "Business & Finance", "Audios & Videos", "Buy & Sale", "Dating & Love",
            "Image & Photography", "Fitness & Health & Yoga", "Pets & Animals", "Art & Design", "New Friends",
            "Funny", "Education & School", "Entertainments", "Food & Drinks", "News & Politics", "Sports",
            "Spiritual", "Community", "Place & Travels", "Science & Tech", "Medical", "Other"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Must follow setContentView so the bound views exist in the inflated layout; everything
        // below uses them.
        ButterKnife.bind(this);
        // actionBar has to be set before setActionBarWithBackButton, which calls methods on it
        // directly.
        actionBar = getSupportActionBar();
        setActionBarWithBackButton("Add Group");
        thisActivity = this;
        // The base-class TAG set here labels the log lines written by the callbacks below.
        TAG = "AddGroupActivity";
        MobileAds.initialize(thisActivity, getString(R.string.add_mob_id));
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, groupList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(spinnerArrayAdapter);

        btnAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so leading or trailing spaces neither fail the URL check nor reach the
                // server.
                String url = etGroupLink.getText().toString().trim();
                // Only the URL form is checked here; any string URLUtil accepts goes to the
                // server, which decides whether it is a group link.
                if (URLUtil.isValidUrl(url)) {
                    callGroupLinkDataApi();
                } else {
                    // Default wording for text that StringUtils.isValid rejects; text it accepts
                    // but that failed the URL check gets the "valid group link" wording instead.
                    String message = "Please enter group link";
                    if (StringUtils.isValid(url)) {
                        message = "Please enter valid group link";
                    }
                    Utils.showAlertDialog(thisActivity, null, message, "Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null, null);
                }
            }
        });
    }

    private void callGroupLinkDataApi() {
        int selectedPosition = spinnerType.getSelectedItemPosition();
        // Type codes are one-based: position 0 becomes "1" and position 21, "Other", becomes "22".
        String group_type = String.valueOf(selectedPosition + 1);
        String link = etGroupLink.getText().toString().trim();
        // Shown before enqueue; each callback path below calls stopProgressDialog first, so the
        // dialog goes away on success, on a server-side failure and on a network failure alike.
        showProgressDialog();
        Call<GroupInfoResponse> groupInfoResponseCall = NetworkApiClient.getGroupLinkData(group_type, link);
        groupInfoResponseCall.enqueue(new Callback<GroupInfoResponse>() {
            @Override
            public void onResponse(Call<GroupInfoResponse> call, Response<GroupInfoResponse> response) {
                stopProgressDialog();
                // Success needs both a parsed body and its success flag; an error response or an
                // unparseable body leaves body() null and falls to the generic toast.
                if (response.body() != null && (response.body().getIsSuccess())) {
                    LogUtils.e(TAG, "groupInfoResponseCall success ");
                    // Concatenating with an empty string turns a null message into the text "null"
                    // rather than passing null on.
                    Utils.showToast(thisActivity, "" + response.body().getMessage());
                    // The returned data feeds only the confirm dialog; the later add call resends
                    // the link from the text field, not anything from this response.
                    showAddGroupAlertDialog(response.body().getData());
                } else {
                    LogUtils.e(TAG, "groupInfoResponseCall is on null ");
                    Utils.showToast(thisActivity, "Something went wrong, please try again later");
                }
            }

            @Override
            public void onFailure(Call<GroupInfoResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "groupInfoResponseCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong, please try again later");
            }
        });
    }

    /**
     * Builds the confirm dialog from the list-item layout: the app logo, cropped by
     * CircleTransform, fills the image slot, the name comes from the server data and the category
     * label is read from the spinner again.
     */
    private void showAddGroupAlertDialog(GroupData groupData) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
        View view = LayoutInflater.from(thisActivity).inflate(R.layout.item_latenst_group_list, null);
        ImageView ivGroup = view.findViewById(R.id.iv_group);
        TextView tvGroupName = view.findViewById(R.id.tv_group_name);
        TextView tvGroupType = view.findViewById(R.id.tv_group_type);
        Picasso.with(thisActivity).load(R.mipmap.app_logo).transform(new CircleTransform()).into(ivGroup);
        tvGroupName.setText(groupData.getGroupName());
        tvGroupType.setText(groupList[spinnerType.getSelectedItemPosition()]);
        builder.setView(view);
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the add request starts, so only the progress
                // dialog stays on screen.
                callAddGroupApi();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the same one-based type code and trimmed link as callGroupLinkDataApi, read again from
     * the views at this moment.
     */
    private void callAddGroupApi() {
        int selectedPosition = spinnerType.getSelectedItemPosition();
        String group_type = String.valueOf(selectedPosition + 1);
        String group_url = etGroupLink.getText().toString().trim();
        showProgressDialog();
        Call<BaseResponse> addWhatsAppGroupApiCall = NetworkApiClient.addWhatsAppGroup(group_type, group_url);
        addWhatsAppGroupApiCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                stopProgressDialog();
                if (response.body() != null && (response.body().getIsSuccess())) {
                    LogUtils.e(TAG, "addWhatsAppGroupApiCall success ");
                    Utils.showToast(thisActivity, "" + response.body().getMessage());
                    // Leaving through onBackPressed sets RESULT_OK; since onBackPressed sets it on
                    // every exit, the result code alone does not tell the caller whether a group
                    // was added.
                    onBackPressed();
                } else {
                    LogUtils.e(TAG, "addWhatsAppGroupApiCall is on null ");
                    Utils.showToast(thisActivity, "Something went wrong, please try again later");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                stopProgressDialog();
                LogUtils.e(TAG, "addWhatsAppGroupApiCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong, please try again later");
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled; after onBackPressed it still falls through to the
        // superclass, and any other item goes there directly.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, and the
        // keyboard is hidden while the window is still active; closeActivityAnimation runs after
        // the finish has started.
        setResult(RESULT_OK);
        Utils.hideSoftKeyboard(thisActivity);
        super.onBackPressed();
        Utils.closeActivityAnimation(thisActivity);
    }

}
