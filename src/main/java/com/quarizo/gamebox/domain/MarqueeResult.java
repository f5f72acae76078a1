/*
 * Holds entries of user name, game name, money and gid, next to an int field and a string field.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class MarqueeResult {
    private int a;
    private String b;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String username;
        private String gamename;
        /**
         * money is text, not a number.
         */
        private String money;

        public String getGid() {
            return gid;
        }

        public String getUsername() {
            return username;
        }

        public String getGamename() {
            return gamename;
        }

        /**
         * Unlike the other fields, gamename can be changed after the object is built.
         */
        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getMoney() {
            return money;
        }
    }
}
