/*
 * Holds the full detail of one game inside a CBean: name, pictures, type, size, download count,
 * notice, content, several urls, apk name, a GM flag, video data, counts of comments, deals and
 * scores, an average score and a fuli list, next to two string fields. The getters only read;
 * there are no setters. ActivityGameDetailBinding reads gametype from this CBean.
 */
package com.quarizo.gamebox.domain;

import java.util.List;

public class GameDetail {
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
         * Here id is an int, so it reads 0 when not set, while AllGameResult and SyGameResult keep
         * id as a string.
         */
        private int id;
        private String gamename;
        private String pic1;
        private String picheader;
        private String gametype;
        private String gamesize;
        /**
         * Kept as text, like gamesize, so no arithmetic is done on it here.
         */
        private String downloadnum;
        private String gamenotice;
        private String content;
        private String ourl;
        private String weburl;
        private String openurl;
        private String apkname;
        private boolean isGM;
        /**
         * video is a plain int, separate from videolists, which is null when not set.
         */
        private int video;
        private VideolistsBean videolists;
        private int commentsnum;
        private int dealnum;
        private int scorenumbertotal;
        /**
         * A float average that reads 0.0 when not set, beside the int scorenumbertotal.
         */
        private float scoreavg;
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

        public String getPicheader() {
            return picheader;
        }

        public String getGametype() {
            return gametype;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public String getContent() {
            return content;
        }

        public String getOurl() {
            return ourl;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getOpenurl() {
            return openurl;
        }

        public String getApkname() {
            return apkname;
        }

        public boolean isGM() {
            return isGM;
        }

        public int getVideo() {
            return video;
        }

        public VideolistsBean getVideolists() {
            return videolists;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public int getDealnum() {
            return dealnum;
        }

        public int getScorenumbertotal() {
            return scorenumbertotal;
        }

        public float getScoreavg() {
            return scoreavg;
        }

        public List<String> getFuli() {
            return fuli;
        }

        /**
         * Holds one video's url and cover pic.
         */
        public static class VideolistsBean {
            private String url;
            private String pic;

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
