/*
 * Holds two string fields and a list of trial tasks, each with id, game name, pic1, content,
 * reward and an int status.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class TaskTryResult {
    private String a;
    private String b;
    /**
     * Null, not empty, when not set.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String gamename;
        private String pic1;
        private String content;
        /**
         * reward is text; nothing here turns it into a number.
         */
        private String reward;
        /**
         * Reads 0 when not set.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }

        public String getContent() {
            return content;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
