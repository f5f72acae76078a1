/*
 * Holds one topic comment with its replies: a CBean with the main comment, page counters and reply
 * rows, beside two string fields. MainBean carries the author, content, time, an interaction bar
 * count and three int counters. TopicSecondReplyAdapter binds the reply rows.
 */
package com.quarizo.gamebox.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicCommentDetail {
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
        private MainBean main;
        private int now_page;
        private int total_page;
        /**
         * Null when not set.
         */
        private List<ListsBean> lists;

        public MainBean getMain() {
            return main;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class MainBean {
            private String avatar;
            private String full_name;
            private String content;
            private String createtime;
            private InteractionBarBean interaction_bar;
            /**
             * good, isgood and superX are ints that read 0 when not set.
             */
            private int good;
            private int isgood;
            /**
             * Gson reads the JSON key super into superX, since super is a Java keyword and can't
             * name a field.
             */
            @SerializedName("super")
            private int superX;

            public String getAvatar() {
                return avatar;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public InteractionBarBean getInteraction_bar() {
                return interaction_bar;
            }

            public int getGood() {
                return good;
            }

            public int getIsgood() {
                return isgood;
            }

            public int getSuperX() {
                return superX;
            }

            public static class InteractionBarBean {
                /**
                 * The count is a string, not an int like the counters beside it.
                 */
                private String count;

                public String getCount() {
                    return count;
                }
            }
        }

        /**
         * Only name, content and time per reply; a row whose three fields are all null is shown
         * with 暂无回复 as its content.
         */
        public static class ListsBean {
            private String full_name;
            private String content;
            private String createtime;

            public String getFull_name() {
                return full_name;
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
