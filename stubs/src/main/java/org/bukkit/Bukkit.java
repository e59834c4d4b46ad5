// Stand-in for Bukkit's Bukkit class, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }
}
