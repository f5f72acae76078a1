/*
 * One slide: its picture, a color code and a gid, all strings, with getters only.
 */
package com.quarizo.gamebox.domain;

public class SlideResult {
    private String slide_pic;
    private String colorcode;
    private String gid;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getColorcode() {
        return colorcode;
    }

    public String getGid() {
        return gid;
    }
}
