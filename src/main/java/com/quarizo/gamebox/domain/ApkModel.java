/*
 * Serializable apk record with public fields; priority defaults to 0.
 */
package com.quarizo.gamebox.domain;

import java.io.Serializable;

public class ApkModel implements Serializable {
    public String id;
    public String name;
    public String packagename;
    public String iconUrl;
    public String url;
    public int priority;
}
