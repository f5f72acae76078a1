/*
 * Holds update data in a CBean: version, text and download_url, all strings, next to two string
 * fields.
 */
package com.quarizo.gamebox.domain;

public class UpdateResult {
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
         * version is a string; nothing here compares or parses it.
         */
        private String version;
        private String text;
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
