/*
 * Holds one page of comments: two string fields and a CBean that carries now_page, total_page and
 * the comment rows, each with id, author name, avatar, content and creation time.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class CommentResult {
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
         * Both page counters are ints and read 0 when not set.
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

        /**
         * One comment row; every field is a string, so createtime is passed on as text, not
         * parsed.
         */
        public static class ListsBean {
            private String id;
            private String full_name;
            private String avatar;
            private String content;
            private String createtime;

            public String getId() {
                return id;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }
        }
    }
}
