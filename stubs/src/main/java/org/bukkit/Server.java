// Stand-in for Bukkit's Server, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
