// Stand-in for Bukkit's JavaPlugin, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, Command> commands = new HashMap<>();
    private PluginLoader loader;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the server once it has loaded the plugin's class, before it is enabled. */
    public void init(PluginLoader loader, PluginDescriptionFile description, File dataFolder) {
        this.loader = loader;
        this.description = description;
        this.dataFolder = dataFolder;
        for (String name : description.getCommands().keySet()) {
            commands.put(name.toLowerCase(), new Command());
        }
    }

    public void onEnable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The plugin counts as enabled before onEnable runs. */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            }
        }
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginLoader getPluginLoader() {
        return loader;
    }

    /** The command of that name (any case) from plugin.yml, or null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** config.yml in the data folder, read on first use. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save();
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }
}
