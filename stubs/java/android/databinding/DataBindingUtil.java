// Stand-in for the data binding library: sets a layout and makes the binding class named after it.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder();
        for (String part : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // Unlike the library's generated mapper, this finds the binding by name:
            // activity_game_detail gives the app's ActivityGameDetailBinding.
            Class<?> type = Class.forName(activity.getPackageName() + ".databinding." + name + "Binding");
            return (T) type.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
