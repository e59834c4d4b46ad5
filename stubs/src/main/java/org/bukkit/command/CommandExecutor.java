// Stand-in for Bukkit's CommandExecutor, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
