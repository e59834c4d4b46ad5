// Stand-in for the PermissionsEx plugin, written from Bravinor's calls: not the real PermissionsEx.
package ru.tehkode.permissions.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
    public static PermissionUser getUser(Player player) {
        return new PermissionUser(player.getName());
    }
}
