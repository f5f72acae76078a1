/*
 * Holds a page of trade listings: two string fields and a CBean with now_page, total_page and the
 * listing rows that DealAdapter binds, each with id, title, game name, prices and pic1.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class DealBean {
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
        private int now_page;
        private int total_page;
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

        /**
         * The same type is reused as the single item in DealDetailResult.
         */
        public static class ListsBean {
            private String id;
            private String title;
            private String gamename;
            /**
             * Kept as a string; DealAdapter only puts ¥ in front of it and never parses it.
             */
            private String prices;
            private String pic1;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPrices() {
                return prices;
            }

            public String getPic1() {
                return pic1;
            }
        }
    }
}
