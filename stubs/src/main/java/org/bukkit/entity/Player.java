// Stand-in for Bukkit's Player, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();
}
