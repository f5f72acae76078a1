/*
 * Pairs building request JSON from a Context with parsing a response JSONObject.
 */
package com.quarizo.gamebox.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {

    JSONObject buildJson(Context context);

    void parseJson(JSONObject jsonObject);

    String getShotName();
}
