// Stand-in for PermissionsEx's PermissionUser, written from Bravinor's calls: not the real PermissionsEx.
package ru.tehkode.permissions;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class PermissionUser {
    private final String name;

    public PermissionUser(String name) {
        this.name = name;
    }

    /** True when plugins/PermissionsEx/permissions.yml lists the node under users.NAME.permissions. */
    public boolean has(String permission) {
        File file = new File("plugins" + File.separator + "PermissionsEx" + File.separator + "permissions.yml");
        Object node = new FileConfiguration(file).get("users");
        for (String key : new String[] {name, "permissions"}) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node instanceof List && ((List<?>) node).contains(permission);
    }
}
