/*
 * Builds Retrofit calls to the group server: each static wrapper gets a fresh Retrofit and OkHttp
 * client from getRestAdapter, creates a GetApi proxy and returns an unexecuted Call that the
 * caller must enqueue or execute. Requests are form-encoded POSTs whose paths and field names come
 * from HttpContants, and Gson parses each JSON reply into the matching response class. Nothing is
 * cached between calls, so every request pays for building a new client.
 */
package com.beldelor.whatsappgroup.network;

import com.beldelor.whatsappgroup.responsies.BaseResponse;
import com.beldelor.whatsappgroup.responsies.GroupDataResponse;
import com.beldelor.whatsappgroup.responsies.GroupInfoResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class NetworkApiClient {
    /**
     * The base address is the whatsappgroup.base_url system property if set, else
     * BASE_URL_PRODUCTION; Retrofit rejects a base address that does not end in a slash.
     */
    public static Retrofit getRestAdapter() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs full headers and bodies of every request and reply, including the form
        // fields.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("whatsappgroup.base_url", HttpContants.BASE_URL_PRODUCTION))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

	public static interface GetApi {
        @FormUrlEncoded
        @POST(HttpContants.GET_WHATSAPP_GROUP_TYPE)
        public Call<GroupDataResponse> getWhatsAppGroupType(@Field(HttpContants.ID) String loginId);

		@FormUrlEncoded
		@POST(HttpContants.GET_LATEST_WHATSAPP_GROUP)
		Call<GroupDataResponse> getLatestWhatsAppGroup(@Field(HttpContants.ID) String login_id, @Field(HttpContants.OFFSET) String offset);

		@FormUrlEncoded
		@POST(HttpContants.GET_GROUP_DATA)
		Call<GroupDataResponse> getGroupData(@Field(HttpContants.GROUP_TYPE_ID) String group_type_id, @Field(HttpContants.OFFSET) String offset);

		@FormUrlEncoded
		@POST(HttpContants.ADD_WHATSAPP_GROUP)
		Call<BaseResponse> addWhatsAppGroup(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.GROUP_URL) String group_url);

		@FormUrlEncoded
		@POST(HttpContants.GET_LINK_DATA)
		Call<GroupInfoResponse> getGroupLinkData(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.LINK) String link);

    }

	public static Call<GroupDataResponse> getWhatsAppGroupType(String loginId) {
		return NetworkApiClient.getRestAdapter().create(GetApi.class).getWhatsAppGroupType(loginId);
	}

	public static Call<GroupDataResponse> getLatestWhatsAppGroup(String login_id, String pageOffset) {
		return getRestAdapter().create(GetApi.class).getLatestWhatsAppGroup(login_id, pageOffset);
	}

	/**
	 * The group_type argument is sent as the group_type_id field, not as group_type.
	 */
	public static Call<GroupDataResponse> getGroupData(String group_type, String pageOffset) {
		return getRestAdapter().create(GetApi.class).getGroupData(group_type, pageOffset);
	}

	public static Call<BaseResponse> addWhatsAppGroup(String groupType, String groupUrl) {
		return getRestAdapter().create(GetApi.class).addWhatsAppGroup(groupType, groupUrl);
	}

	public static Call<GroupInfoResponse> getGroupLinkData(String group_type, String link) {
		return getRestAdapter().create(GetApi.class).getGroupLinkData(group_type, link);
	}

}
