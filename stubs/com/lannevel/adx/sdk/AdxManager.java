package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ADX SDK's setting holder. The real SDK downloads the ad setting from its server;
 * here the host hands it in with setAdSetting, and the slot look-ups read it.
 */
public final class AdxManager {
    private volatile AdSetting adSetting;

    public void setAdSetting(AdSetting adSetting) {
        this.adSetting = adSetting;
    }

    /** The unit id of the platform's entry in the slot's waterfall, else "". */
    public String getAdUnitId(String slotId, String platform) {
        for (AdSetting.Data.As.Wf.So so : getWfList(slotId)) {
            if (so.getId().equals(platform)) {
                return so.getSi();
            }
        }
        return "";
    }

    /** A fresh copy of the slot's waterfall, empty when the slot is unknown. */
    public List<AdSetting.Data.As.Wf.So> getWfList(String slotId) {
        AdSetting setting = adSetting;
        if (setting != null && setting.data != null && setting.data.as != null) {
            for (AdSetting.Data.As as : setting.data.as) {
                if (as.id.equals(slotId) && as.wf != null && as.wf.so != null) {
                    List<AdSetting.Data.As.Wf.So> list = new ArrayList<>();
                    Collections.addAll(list, as.wf.so);
                    return list;
                }
            }
        }
        return new ArrayList<>();
    }
}
