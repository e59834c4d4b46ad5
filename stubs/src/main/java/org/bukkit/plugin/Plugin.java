// Stand-in for Bukkit's Plugin, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.plugin;

public interface Plugin {
    boolean isEnabled();

    PluginDescriptionFile getDescription();

    PluginLoader getPluginLoader();
}
