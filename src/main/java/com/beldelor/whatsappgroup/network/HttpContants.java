/*
 * Holds the strings for talking to the group server: base addresses, relative endpoint paths
 * resolved against a base address, and the form field names sent in POST bodies.
 */
package com.beldelor.whatsappgroup.network;

public class HttpContants {

    /**
     * Default base address in NetworkApiClient unless the whatsappgroup.base_url system property
     * is set.
     */
    public static final String BASE_URL_PRODUCTION = "https://api.example/whatsup_group/index.php/";

    public static final String BASE_URL_PROD = "http://203.0.113.4/whatsup_group/index.php/";

    /**
     * Paths have no leading slash, so Retrofit appends them after index.php/; a leading slash
     * would drop the whatsup_group/index.php part.
     */
    public static final String GET_WHATSAPP_GROUP_TYPE = "GroupController/get_group_type_big_boss";
	public static final String GET_LATEST_WHATSAPP_GROUP = "GroupController/get_latest_add_groups";
	public static final String GET_GROUP_DATA = "GroupController/get_group_url";
    public static final String ADD_WHATSAPP_GROUP = "GroupController/add_whatsup_group";
    public static final String GET_LINK_DATA = "GroupController/get_link_data";

    /**
     * These must match the field names the server reads.
     */
    public static final String ID = "id";
    public static final String GROUP_TYPE_ID = "group_type_id";
    public static final String OFFSET = "offset";
    public static final String GROUP_TYPE = "group_type";
    public static final String GROUP_URL = "group_url";
    public static final String LINK = "link";

}
