// Stand-in for Bukkit's PluginLoader, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.plugin;

public interface PluginLoader {
    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);
}
