package com.quarizo.gamebox.domain;

/** One row of the downloads list: the game's name and how far its apk has come. */
public class MyAppInfo {
    public String name;
    public String filePath;
    public float fraction;
    public boolean finished;
}
