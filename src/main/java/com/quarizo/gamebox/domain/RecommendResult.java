/*
 * One recommended game: id, name and pic1; ShouYeRecommendAdapter shows the name and loads pic1.
 */
package com.quarizo.gamebox.domain;

public class RecommendResult {
    private String id;
    private String gamename;
    private String pic1;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPic1() {
        return pic1;
    }
}
