// Stand-in for the ImmersionBar library: sets the status bar colour and icon shade of a window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private int colorRes;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * statusAlpha is ignored here; the library uses it to dim the bar where dark icons are
     * unsupported.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    public void init() {
        if (colorRes != 0) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
    }
}
