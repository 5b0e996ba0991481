/*
 * Common reply shape that Gson fills from the server JSON, with public fields named after the JSON
 * keys: status, message, optional app version strings and pagination cursors.
 */
package com.beldelor.whatsappgroup.responsies;

public class BaseResponse {
    public String status;
    public String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Case-insensitive, so "SUCCESS" also passes; throws NullPointerException when status is null.
     */
    public boolean getIsSuccess() {
        return this.status.equalsIgnoreCase("Success");
    }

    /**
     * Success check for replies whose status is the string "1".
     */
    public boolean getIsSuccessOne() {
        return this.status.equalsIgnoreCase("1");
    }

    public AppVersion app_version;

    public AppVersion getApp_version() {
        return app_version;
    }
    public void setApp_version(AppVersion app_version){
        this.app_version = app_version;
    }

    /**
     * Reads through app_version, so this getter and the setters below throw NullPointerException
     * when app_version is null.
     */
    public String getIos() {
        return this.app_version.ios;
    }
    public void setIos(String ios){
        this.app_version.ios = ios;
    }

    public String getAndroid() {
        return this.app_version.android;
    }
    public void setAndroid(String android){
        this.app_version.android = android;
    }

    public class AppVersion {
        public String ios;
        public String android;
    }

    public Pagination pagination;
    public class Pagination {
        public String next;
        public String previous;
        public String offset;
    }
}
