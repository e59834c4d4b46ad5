// Stand-in for a Bukkit server (not Minecraft or CraftBukkit): it loads plugins/*.jar, runs
// commands read from standard input and prints what each sender is sent.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, PluginLoader {
    private final List<Plugin> plugins = new ArrayList<>();
    private final Set<String> operators = new HashSet<>();

    /** Run in the server folder: reads a command a line until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        StandInServer server = new StandInServer();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.dispatch(line);
        }
        server.stop();
    }

    /** Loads every plugins/*.jar by its plugin.yml, then enables them all in load order. */
    public void start() throws Exception {
        Bukkit.setServer(this);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) {
            PluginDescriptionFile description;
            try (JarFile file = new JarFile(jar)) {
                description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
            }
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
            plugin.init(this, description, new File("plugins", description.getName()));
            plugins.add(plugin);
        }
        for (Plugin plugin : plugins) {
            enablePlugin(plugin);
        }
    }

    public void stop() {
        for (Plugin plugin : plugins) {
            disablePlugin(plugin);
        }
    }

    /** "op NAME", "NAME: /label args" as online player NAME, or "label args" as the console. */
    public void dispatch(String line) {
        if (line.startsWith("op ")) {
            operators.add(line.substring(3).trim());
            return;
        }
        CommandSender sender = new Sender("CONSOLE");
        int colon = line.indexOf(": /");
        if (colon > 0) {
            sender = new OnlinePlayer(line.substring(0, colon));
            line = line.substring(colon + 3);
        }
        String[] words = line.trim().split(" +");
        for (Plugin plugin : plugins) {
            Command command = ((JavaPlugin) plugin).getCommand(words[0]);
            if (command != null && !plugin.isEnabled()) {
                sender.sendMessage("Cannot execute command '" + words[0] + "': " + plugin.getDescription().getName() + " is disabled.");
                return;
            }
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    private class Sender implements CommandSender {
        final String name;

        Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        /** Operators hold every permission, others none: Bravinor declares none. */
        public boolean hasPermission(String node) {
            // Unlike Bukkit, where the console counts as an operator, CONSOLE here holds
            // permissions only after "op CONSOLE" has been dispatched.
            return operators.contains(name);
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        OnlinePlayer(String name) {
            super(name);
        }

        public String getName() {
            return name;
        }
    }
}
