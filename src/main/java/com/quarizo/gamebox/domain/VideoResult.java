/*
 * Holds a page of videos: two string fields and a CBean with now_page, total_page and video rows,
 * each with id, gid, title, url, cover pic and game name.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class VideoResult {
    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        /**
         * Page counters are ints that read 0 when not set.
         */
        private int now_page;
        private int total_page;
        /**
         * Null rather than empty when not set.
         */
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String id;
            /**
             * Each row carries its own id, a gid and the game name, so it can be shown without a
             * separate game lookup.
             */
            private String gid;
            private String title;
            private String url;
            private String pic;
            private String gamename;

            public String getId() {
                return id;
            }

            public String getGid() {
                return gid;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }

            public String getGamename() {
                return gamename;
            }
        }
    }
}
