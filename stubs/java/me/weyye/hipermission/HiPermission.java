// Stand-in for the HiPermission library: asks for runtime permissions through a headless fragment.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    /**
     * This stub asks the system for the missing permissions straight away, without the library's
     * own dialog listing each item's name and icon, so those fields go unused and onClose is never
     * called.
     */
    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            if (!checkPermission(context, item.permission)) {
                missing.add(item.permission);
            }
        }
        if (missing.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                callback.onGuarantee(items.get(i).permission, i);
            }
            callback.onFinish();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "hipermission").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            if (callback != null) {
                for (int i = 0; i < perms.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGuarantee(perms[i], i);
                    } else {
                        callback.onDeny(perms[i], i);
                    }
                }
                callback.onFinish();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
