/*
 * Holds games grouped in nested lists, each entry with an int id, name, pic1, type, typeword,
 * opinion and fuli labels.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class PopGameResult {
    /**
     * A list of groups: lists.get(0).get(1) is the second game of the first group; the outer list
     * is null when not set.
     */
    private List<List<ListsBean>> lists;

    public List<List<ListsBean>> getLists() {
        return lists;
    }

    public static class ListsBean {
        private int id;
        private String gamename;
        private String pic1;
        private String gametype;
        private String typeword;
        private String opinion;
        private List<String> fuli;

        public int getId() {
            return id;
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

        public String getTypeword() {
            return typeword;
        }

        public String getOpinion() {
            return opinion;
        }

        public List<String> getFuli() {
            return fuli;
        }
    }
}
