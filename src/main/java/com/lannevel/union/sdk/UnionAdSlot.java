package com.lannevel.union.sdk;

/**
 * One ad request: the host's slot id and scene, and what the waterfall fills in for the entry being
 * tried (platform app id and unit id, sort position, valid time in ms, slot type and cpm).
 */
public class UnionAdSlot {

    /**
     * This is the host's key for the request and the only field the host sets in the example.
     */
    private String slotId;
    private String unitId;
    private String appId;
    /**
     * The draw loaders of GDT and KS pass this to UnionDrawVideoAdImpl. It is 0 unless set.
     */
    private int scene;
    private int adCount;
    private int slotType;
    /**
     * The sort position and the switch are kept as strings; nothing in this class parses them.
     */
    private String wf_sort;
    private String wf_switch;
    /**
     * This is 0 until a waterfall entry sets it.
     */
    private long valid_time;
    private String cpm;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
