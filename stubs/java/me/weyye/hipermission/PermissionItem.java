// Stand-in for the HiPermission library: one permission to ask for.
package me.weyye.hipermission;

public class PermissionItem {
    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
