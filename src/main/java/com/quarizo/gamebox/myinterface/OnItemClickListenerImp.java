/*
 * Gives every OnItemClickListener method an empty body, so subclasses override only the callbacks
 * they need.
 */
package com.quarizo.gamebox.myinterface;

public abstract class OnItemClickListenerImp implements OnItemClickListener {
    @Override
    public void onItemClick(String gameId) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick() {

    }
}
