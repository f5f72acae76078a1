package com.quarizo.gamebox.domain;

import java.util.List;

/**
 * Holds two string fields and a list of coupon entries, each with id, game name, money, condition
 * and an int status.
 */
public class CouponResult {
    private String a;
    private String b;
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
        /**
         * money and condition are text; nothing here parses them as numbers.
         */
        private String money;
        private String condition;
        /**
         * An int that reads 0 when not set.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }

        public String getCondition() {
            return condition;
        }

        public int getStatus() {
            return status;
        }
    }
}
