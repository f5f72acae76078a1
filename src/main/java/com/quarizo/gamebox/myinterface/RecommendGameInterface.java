/*
 * Supplies a recommended game's id, name, image URL and welfare text.
 */
package com.quarizo.gamebox.myinterface;

public interface RecommendGameInterface {
    String getGameIdContent();
    String getGameNameContent();
    String getImageUrlContent();
    String getWelfareContent();
}
