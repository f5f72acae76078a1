/*
 * Callback for item clicks by game id or position, and long clicks.
 */
package com.quarizo.gamebox.myinterface;

public interface OnItemClickListener {

    void onItemClick(String gameId);

    void onItemClick(int position);

    void onItemLongClick();
}
