/*
 * Runs Bravinor's jar end to end in StandInServer. Before each test, plugins/ is wiped and
 * refilled with the jar. Then start can write Bravinor's config.yml and add the PermissionsEx stub
 * with its permissions.yml, starts the server and makes Op an operator. Each test sends commands
 * through dispatch and checks the replies that run captures from standard output, where the
 * server's senders print "[NAME] message". JUnit 4 builds a new MainTest, and so a new server, for
 * every test, and the server is stopped after each one.
 */
package Bravinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

import org.bukkit.ChatColor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/**
 * Each test loads Bravinor's jar in the stand-in server, in a fresh plugins/ of the working
 * directory (target/server), and sends /bravinor through the server as "Op", an operator.
 */
public class MainTest {
    /**
     * The path is relative to the working directory, so it names config.yml in Bravinor's data
     * folder, which the server names after plugin.yml's name.
     */
    private static final Path CONFIG = Paths.get("plugins", "Bravinor", "config.yml");
    private static final String USE_PEX = "use_permissions_ex: true\nlang: english\n";
    private final StandInServer server = new StandInServer();

    @Before
    public void freshPlugins() throws Exception {
        if (new File("plugins").exists()) {
            // Sorting the paths in reverse puts each file ahead of the folder holding it, so every
            // folder is empty by the time it is deleted; jars or configs left behind would carry
            // one test's state into the next.
            Files.walk(Paths.get("plugins")).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.createDirectories(Paths.get("plugins"));
        // The path is relative to target/server, so the built jar is expected one folder up.
        Files.copy(Paths.get("../Bravinor.jar"), Paths.get("plugins", "Bravinor.jar"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void start(String config, boolean pex) throws Exception {
        // The config is written before server.start because the server enables Bravinor inside
        // start; a null config leaves the file absent, so Bravinor writes its defaults.
        if (config != null) {
            write(CONFIG, config);
        }
        if (pex) {
            Files.copy(Paths.get("../../stubs/target/stubs-PermissionsEx.jar"), Paths.get("plugins", "PermissionsEx.jar"));
            // PermissionsEx grants Alex only bravinor.main and grants Op nothing.
            write(Paths.get("plugins", "PermissionsEx", "permissions.yml"), "users:\n  Alex:\n    permissions:\n    - bravinor.main\n");
        }
        server.start();
        // From here on Op passes every hasPermission check; Steve and Alex are operators only if a
        // test ops them.
        server.dispatch("op Op");
    }

    private static void write(Path path, String text) throws Exception {
        Files.createDirectories(path.getParent());
        Files.write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private String run(String line) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // The server's senders print replies with System.out.println, so swapping System.out
        // catches them; the finally block restores the console even when dispatch throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            server.dispatch(line);
        } finally {
            System.setOut(console);
        }
        // trim drops the final newline and any trailing space, which is why some expected strings
        // end without one.
        return out.toString("UTF-8").trim();
    }

    @Test
    public void startWritesDefaultsAndRegistersTheCommand() throws Exception {
        // This config sits in another plugin's folder: the replies stay English and Bravinor's own
        // file still gets the defaults.
        write(Paths.get("plugins", "EntitySuppressor", "config.yml"), "lang: spanish\n");
        start(null, false);
        assertEquals("use_permissions_ex: false\nlang: english\n", new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
        assertTrue(server.getPlugin("Bravinor").isEnabled());
        // The line has no "NAME: /" prefix, so the console sends it, and Bravinor refuses a sender
        // that is not a player.
        assertEquals("[CONSOLE] You must be a player to execute this command.", run("bravinor help"));
    }

    @Test
    public void configWithoutLangStartsInEnglish() throws Exception {
        start("use_permissions_ex: false\n", false);
        assertEquals("[CONSOLE] You must be a player to execute this command.", run("bravinor help"));
    }

    @Test
    public void pexAskedForButAbsentLeavesBravinorDisabled() throws Exception {
        start(USE_PEX, false);
        assertFalse(server.getPlugin("Bravinor").isEnabled());
        // endsWith skips the "[Op] Cannot execute command 'bravinor': " prefix the server sends
        // when the owning plugin is disabled.
        assertTrue(run("Op: /bravinor help").endsWith("Bravinor is disabled."));
    }

    @Test
    public void pexDecidesBravinorMainNotOperators() throws Exception {
        start(USE_PEX, true);
        // With PermissionsEx on, Alex passes on the bravinor.main node alone, while Op, an
        // operator without that node, is refused.
        assertTrue(run("Alex: /bravinor").contains("USAGE: /bravinor [args]"));
        assertEquals("[Op] " + ChatColor.RED + "Missing Permissions.", run("Op: /bravinor help"));
    }

    @Test
    public void guardsRefuseAPlayerWithoutPermissionAndAskForAnArgument() throws Exception {
        start(null, false);
        assertEquals("[Steve] " + ChatColor.RED + "Missing Permissions.", run("Steve: /bravinor help"));
        // Both usage lines arrive as one message that holds a newline.
        assertEquals("[Op] " + ChatColor.RED + "USAGE: /bravinor [args]\nHELP: /bravinor help", run("Op: /bravinor"));
    }

    @Test
    public void help() throws Exception {
        start(null, false);
        String help = run("Op: /bravinor help");
        assertTrue(help.startsWith("[Op] " + ChatColor.GREEN + "─"));
        assertTrue(help.contains("\nBravinor the simple plugin manager for 1.12.2 Servers\n"));
    }

    @Test
    public void enable() throws Exception {
        start(null, true);
        assertEquals("[Op] " + ChatColor.RED + "That Plugin does not exist.", run("Op: /bravinor enable Nope"));
        assertEquals("[Op] " + ChatColor.RED + "This plugin is already enabled!", run("Op: /bravinor enable Bravinor"));
        // PermissionsEx is disabled through the server directly, so the enable command has
        // something to switch back on.
        server.disablePlugin(server.getPlugin("PermissionsEx"));
        assertEquals("[Op] " + ChatColor.GREEN + "Enabled plugin: " + ChatColor.RESET + "PermissionsEx", run("Op: /bravinor enable PermissionsEx"));
        assertTrue(server.getPlugin("PermissionsEx").isEnabled());
    }

    @Test
    public void disableNeedsItsOwnPermission() throws Exception {
        start(USE_PEX, true);
        assertEquals("[Alex] " + ChatColor.RED + "Missing Permissions.", run("Alex: /bravinor disable PermissionsEx"));
        // The bravinor.main node was not enough above; once Alex is an operator the same command
        // succeeds, so disable asks for more than that node.
        server.dispatch("op Alex");
        assertEquals("[Alex] " + ChatColor.RED + "Disabled plugin: " + ChatColor.RESET + "PermissionsEx", run("Alex: /bravinor disable PermissionsEx"));
        assertFalse(server.getPlugin("PermissionsEx").isEnabled());
        assertEquals("[Alex] " + ChatColor.RED + "This plugin is already disabled!", run("Alex: /bravinor disable PermissionsEx"));
    }

    @Test
    public void reloadRunsDisableThenEnable() throws Exception {
        start(null, true);
        server.disablePlugin(server.getPlugin("PermissionsEx"));
        // Reload is refused for a plugin that is not enabled.
        assertEquals("[Op] " + ChatColor.RED + "That Plugin can't be reloaded as its not enabled!.", run("Op: /bravinor reload PermissionsEx"));
        Files.delete(CONFIG);
        assertEquals("[Op] " + ChatColor.GREEN + "Plugin Bravinor reloaded!", run("Op: /bravinor reload Bravinor"));
        // Only onEnable writes the config, and it runs again only after the plugin was disabled.
        assertTrue(Files.exists(CONFIG));
        assertTrue(server.getPlugin("Bravinor").isEnabled());
    }

    @Test
    public void pluginsCountsAndColoursEveryPlugin() throws Exception {
        start(null, true);
        // Bravinor shows in light purple in both listings, while PermissionsEx turns from green to
        // red once disabled. The count stays 2, since getPlugins returns disabled plugins too.
        String bravinor = ChatColor.RESET + " " + ChatColor.LIGHT_PURPLE + "Bravinor" + ChatColor.RESET + ", ";
        assertEquals("[Op] Plugins Loaded (2):" + bravinor + ChatColor.RESET + " " + ChatColor.GREEN + "PermissionsEx" + ChatColor.RESET + ",", run("Op: /bravinor plugins"));
        server.disablePlugin(server.getPlugin("PermissionsEx"));
        assertEquals("[Op] Plugins Loaded (2):" + bravinor + ChatColor.RESET + " " + ChatColor.RED + "PermissionsEx" + ChatColor.RESET + ",", run("Op: /bravinor plugins"));
    }

    @Test
    public void spanishRepliesAndTheConfigIsKept() throws Exception {
        // Only lang is set here; the last assert shows the file is left as written, unlike the
        // absent file that the first test sees filled with defaults.
        start("lang: spanish\n", false);
        assertEquals("[CONSOLE] Debes ser un jugador para ejecutar este comando.", run("bravinor help"));
        assertEquals("[Op] " + ChatColor.RED + "Ese complemento no existe.", run("Op: /bravinor enable Nope"));
        assertEquals("lang: spanish\n", new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8));
    }
}
