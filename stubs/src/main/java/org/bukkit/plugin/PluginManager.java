// Stand-in for Bukkit's PluginManager, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.plugin;

public interface PluginManager {
    /** The loaded plugin of that name, enabled or not, or null. */
    Plugin getPlugin(String name);

    /** Every loaded plugin, enabled or not. */
    Plugin[] getPlugins();

    void disablePlugin(Plugin plugin);
}
