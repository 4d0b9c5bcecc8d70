package com.lannevel.adx.sdk.entity;

/**
 * Stand-in for the ADX SDK's ad setting entity: each slot (As) with its waterfall of platform entries
 * (So): platform id, unit id (si), sort position, valid time in ms, slot type and cpm.
 */
public class AdSetting {
    public Data data = new Data();

    public AdSetting(Data.As... as) {
        data.as = as;
    }

    public static class Data {
        public As[] as;

        public static class As {
            public String id;
            public Wf wf = new Wf();

            public As(String id, Wf.So... so) {
                this.id = id;
                wf.so = so;
            }

            public static class Wf {
                public So[] so;

                public static class So {
                    public String id;
                    public String si;
                    public int pos;
                    public long vt;
                    public int st;
                    public String cpm;

                    public So(String id, String si, int pos, long vt, int st, String cpm) {
                        this.id = id;
                        this.si = si;
                        this.pos = pos;
                        this.vt = vt;
                        this.st = st;
                        this.cpm = cpm;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getSi() {
                        return si;
                    }

                    public int getPos() {
                        return pos;
                    }

                    public long getVt() {
                        return vt;
                    }

                    public int getSt() {
                        return st;
                    }

                    public String getCpm() {
                        return cpm;
                    }
                }
            }
        }
    }
}
