/*
 * Bean pairing a recharge id with its list of Channel entries, with a lookup of one entry by pay
 * channel id.
 */
package com.brirator.task.ttx.bean;

import android.text.TextUtils;

import java.util.List;

public class ProductId {

    private String rechargeId;
    private List<Channel> list;

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public List<Channel> getList() {
        return list;
    }

    public void setList(List<Channel> list) {
        this.list = list;
    }

    /**
     * Returns the first entry whose payChannelId equals id, or, if none matches, the last "100"
     * entry seen. Example: for channels ["100","3"], id "3" gives the "3" entry and id "7" gives
     * the "100" entry. It returns null for a null or empty list or when nothing matches and no
     * fallback exists.
     */
    public Channel getChannelById(String id) {
        Channel result = null;
        if (null != list && list.size() >0) {
            // An empty id gives null even when a "100" entry exists.
            if (TextUtils.isEmpty(id)) {
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                Channel curChannel = list.get(i);
                // channel "100" is returned when no channel matches the id
                if ("100".equals(curChannel.getPayChannelId())) {
                    result = curChannel;
                }
                if (id.equals(list.get(i).getPayChannelId())) {
                    return list.get(i);
                }
            }
        }
        return result;
    }
}
