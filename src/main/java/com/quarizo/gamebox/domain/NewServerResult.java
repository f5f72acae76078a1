/*
 * One server opening: start_time, server name and servestop, all strings read through getters, so
 * no time is parsed here.
 */
package com.quarizo.gamebox.domain;

public class NewServerResult {
    private String start_time;
    private String servername;
    private String servestop;

    public String getStart_time() {
        return start_time;
    }

    public String getServername() {
        return servername;
    }

    public String getServestop() {
        return servestop;
    }
}
