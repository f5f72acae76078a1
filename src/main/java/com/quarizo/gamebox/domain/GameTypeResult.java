/*
 * Holds a list of game types, each an id and a name, both strings; the list is null when not set.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class GameTypeResult {
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
