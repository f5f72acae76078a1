/*
 * Carries one trade listing, reusing DealBean's row type for c, beside two string fields.
 */
package com.quarizo.gamebox.domain;

public class DealDetailResult {
    private String a;
    private String b;
    private DealBean.CBean.ListsBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public DealBean.CBean.ListsBean getC() {
        return c;
    }
}
