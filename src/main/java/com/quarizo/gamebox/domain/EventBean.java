/*
 * Holds one page of events: now_page, total_page and rows of contentid, title, pic and time, which
 * EventAdapter shows and reports on tap.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class EventBean {
    private int now_page;
    private int total_page;
    /**
     * Null when not set, unlike the page counters, which read 0.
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
        private String contentid;
        private String title;
        private String pic;
        private String time;

        public String getContentid() {
            return contentid;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getTime() {
            return time;
        }
    }
}
