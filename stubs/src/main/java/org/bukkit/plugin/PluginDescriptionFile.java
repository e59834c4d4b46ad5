// Stand-in for Bukkit's PluginDescriptionFile, written from Bravinor's calls: not the real Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml: its name, main class and commands. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        Object commands = yaml.get("commands");
        return commands == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) commands;
    }
}
