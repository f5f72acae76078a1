/*
 * Supplies a banner's game id and URL as strings.
 */
package com.quarizo.gamebox.myinterface;

public interface BannerDataInterface {
    String getGameIdContent();

    String getUrlContent();
}
