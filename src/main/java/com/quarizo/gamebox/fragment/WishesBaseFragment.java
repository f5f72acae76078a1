/*
 * Base for list fragments: onCreateView inflates the layout id returned by setLayout, passes the
 * view to dealView and keeps it for findViewById.
 */
package com.quarizo.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout the subclass names and hands the view to dealView.
 */
public abstract class WishesBaseFragment extends Fragment {

    protected Context mContext;
    private View mView;

    protected abstract int setLayout();

    protected abstract void dealView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(setLayout(), container, false);
        dealView(mView);
        return mView;
    }

    /**
     * Works only after onCreateView has stored mView, e.g. from inside dealView.
     */
    protected View findViewById(int id) {
        return mView.findViewById(id);
    }
}
