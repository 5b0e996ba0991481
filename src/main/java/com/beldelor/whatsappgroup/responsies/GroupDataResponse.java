/*
 * Response shape whose data is a list of GroupData entries, on top of BaseResponse.
 */
package com.beldelor.whatsappgroup.responsies;

import com.beldelor.whatsappgroup.models.GroupData;

import java.util.List;

public class GroupDataResponse extends BaseResponse {
    public List<GroupData> data;

    public List<GroupData> getData() {
        return data;
    }
}
