/*
 * Base for the app's fragments: stores the attaching Context in context and leaves fragment_view
 * for subclasses to set.
 */
package com.quarizo.gamebox.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    protected View fragment_view;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
