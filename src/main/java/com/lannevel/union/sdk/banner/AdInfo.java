package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * What the SDK knows of one loaded ad: the fields its platform gave, and from the slot the unit id,
 * cpm, waterfall sort and valid time (ms) of the entry that loaded it.
 */
public class AdInfo {
    public String id;
    public String title;
    public String appName;
    public String iconUrl;
    public String unitId;
    public String source;
    public String cpm;
    public String wfSort;
    public String packageName;
    /** Video length in ms. */
    public int duration;
    public int proType;
    /** How long the ad stays valid, in ms; 0 keeps the default. */
    public long validTime;

    /**
     * The slot fields are read once, here. Later waterfall steps that set new values on the shared
     * slot leave this ad's info as it was.
     */
    public AdInfo(UnionAdSlot adSlot, String source) {
        this.source = source;
        unitId = adSlot.getUnitId();
        cpm = adSlot.getCpm();
        wfSort = adSlot.getWf_sort();
        validTime = adSlot.getValid_time();
    }
}
