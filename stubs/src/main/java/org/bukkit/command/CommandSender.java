// Stand-in for Bukkit's CommandSender, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
