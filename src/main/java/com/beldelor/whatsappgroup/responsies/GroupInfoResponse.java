/*
 * Response shape whose data is a single GroupData entry, on top of BaseResponse.
 */
package com.beldelor.whatsappgroup.responsies;

import com.beldelor.whatsappgroup.models.GroupData;

public class GroupInfoResponse extends BaseResponse {
    public GroupData data;

    public GroupData getData() {
        return data;
    }
}
