/*
 * Holds the list of games AdvListAdapter shows, each with id, gid, name, pic1, type, opinion and
 * fuli labels, all strings but fuli.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class SyGameResult {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String id;
        private String gid;
        private String gamename;
        private String pic1;
        private String gametype;
        private String opinion;
        /**
         * May be null or of any length; AdvListAdapter shows at most its first three entries and
         * blanks the rest.
         */
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGametype() {
            return gametype;
        }

        public String getOpinion() {
            return opinion;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }
}
