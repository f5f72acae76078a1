/*
 * Three string fields with getters only; any one not set stays null.
 */
package com.quarizo.gamebox.domain;

public class ABCResult {
    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
