/*
 * Runs the /bravinor command for players: it picks the reply language from Main.lang, checks
 * bravinor.main through PermissionsEx or Bukkit according to Main.pex, and then acts on the first
 * argument. The enable, disable and reload subcommands look the named plugin up in the server's
 * plugin manager and call its loader's enablePlugin and disablePlugin. The plugins subcommand
 * builds one coloured line listing every loaded plugin. Main.lang and Main.pex are static fields
 * set in Main.onEnable, so their values when the command runs decide the branch and the permission
 * backend. Colours are written as & codes and converted by format before sending.
 */
package Bravinor.Commands;

import Bravinor.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Handles /bravinor with the help, enable, disable, reload and plugins subcommands. The body is
 * written twice, once per language, with the same checks in the same order.
 */
public class MainBravinor implements CommandExecutor {
    Main plugin;
    public MainBravinor(Main pl){
    }
    /**
     * The result comes from a chain of guard checks, each sending one message and stopping at the
     * first failure: the sender is a player, bravinor.main is held, an argument exists, and then
     * each subcommand runs its own checks in order.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any lang value other than Spanish, compared ignoring case, takes this English branch, so
        // the default "english" and unrecognised values both land here.
        if(!Main.lang.equalsIgnoreCase("Spanish")) {
            // Rejecting non-players first is what makes the (Player) cast in the PermissionsEx
            // branch below valid, so console and command-block senders stop here.
            if (!(sender instanceof Player)) {
                sender.sendMessage("You must be a player to execute this command.");
                return false;
            }
            // With pex set, PermissionsEx is asked about bravinor.main. Otherwise the standard
            // Bukkit permission check is used.
            if (Main.pex) {
                Player player = (Player) sender;
                PermissionUser senderuser = PermissionsEx.getUser(player);
                if (!senderuser.has("bravinor.main")) {
                    sender.sendMessage(format("&cMissing Permissions."));
                    return false;
                }
            } else {
                if (!sender.hasPermission("bravinor.main")) {
                    sender.sendMessage(format("&cMissing Permissions."));
                    return false;
                }
            }

            // Guards the read of args[0] against an out-of-bounds error when /bravinor is typed
            // with no arguments.
            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "USAGE: /bravinor [args]\n" + "HELP: /bravinor help");
                return false;
            }

            // The string switch matches case-sensitively and has no default, so "/bravinor Help"
            // or any unknown word falls through without a reply.
            switch (args[0]) {
                case "help":
                    sender.sendMessage(ChatColor.GREEN + "──────────────────────────────\n" + "Bravinor the simple plugin manager for 1.12.2 Servers\n" + "Bravinor Discord: https://invite.example/community\n" + "For command help join our Discord" + "\n──────────────────────────────");
                    break;

                case "enable":
                    // Only args[1] is read as the plugin name, and any further arguments are
                    // ignored.
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor enable [plugin]");
                        break;
                    }
                    // The null check must come before isEnabled, which would throw a
                    // NullPointerException for an unknown name; getPlugin is looked up again on
                    // each following line instead of being kept in a variable.
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cThat Plugin does not exist."));
                        break;
                    }
                    // Already-enabled plugins are turned away here, so enablePlugin below only
                    // ever receives a plugin that is currently disabled.
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(ChatColor.RED + "This plugin is already enabled!");
                        break;
                    }
                    Plugin pl = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().enablePlugin(pl);
                    // format also translates & codes inside the typed name; for example, args[1]
                    // "a&cb" is shown with the part after &c in red.
                    sender.sendMessage(format("&aEnabled plugin: &r" + args[1]));
                    break;

                case "disable":
                    // Disable and reload each need their own permission on top of bravinor.main.
                    // Enable needs nothing more.
                    if (!sender.hasPermission("bravinor.plugins.disable")) {
                        sender.sendMessage(format("&cMissing Permissions."));
                        break;
                    }
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor disable [plugin]");
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cThat Plugin does not exist."));
                        break;
                    }
                    // This mirrors enable with the enabled test inverted, so only an enabled
                    // plugin reaches disablePlugin.
                    if (!Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(ChatColor.RED + "This plugin is already disabled!");
                        break;
                    }
                    Plugin pl2 = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().disablePlugin(pl2);
                    sender.sendMessage(format("&cDisabled plugin: &r" + args[1]));
                    break;

                case "reload":
                    if (!sender.hasPermission("bravinor.plugins.reload")) {
                        sender.sendMessage(format("&cMissing Permissions."));
                        break;
                    }
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor reload [plugin]");
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cThat Plugin does not exist."));
                        break;
                    }
                    // Only enabled plugins are reloaded, so the disable step below always starts
                    // from an enabled plugin and the enable step from a disabled one.
                    if (!Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(format("&cThat Plugin can't be reloaded as its not enabled!."));
                        break;
                    }
                    Plugin pl3 = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    // Reload passes the same Plugin object pl3 to disablePlugin and then to
                    // enablePlugin, so its disable and enable hooks run in that order on the
                    // instance that is already loaded.
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().disablePlugin(pl3);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().enablePlugin(pl3);
                    sender.sendMessage(format("&aPlugin " + args[1] + " reloaded!"));
                    break;

                case "plugins":
                    // Each entry is appended as a reset, a space, a colour, the name, a reset and
                    // ", ", so the finished list keeps a trailing comma.
                    String allpl = "";
                    int allplnumb = 0;
                    // Counts every loaded plugin, enabled or not. Names are green when enabled,
                    // red when disabled, and light purple for Bravinor itself.
                    for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
                        allplnumb++;
                        if (plugin.isEnabled()) {
                            // Bravinor is matched by its exact description name and only while
                            // enabled; a disabled Bravinor falls through to the red entry like any
                            // other plugin.
                            if (plugin.getDescription().getName().equals("Bravinor")) {
                                allpl += ChatColor.RESET + " " + ChatColor.LIGHT_PURPLE + plugin.getDescription().getName() + ChatColor.RESET + ", ";
                                continue;
                            }
                            allpl += ChatColor.RESET + " " + ChatColor.GREEN + plugin.getDescription().getName() + ChatColor.RESET + ", ";

                            continue;
                        }
                        allpl += ChatColor.RESET + " " + ChatColor.RED + plugin.getDescription().getName() + ChatColor.RESET + ", ";
                    }

                    // With an enabled plugin A and a disabled plugin B, the player sees "Plugins
                    // Loaded (2): A,  B, " with A in green and B in red.
                    sender.sendMessage("Plugins Loaded (" + allplnumb + "):" + allpl);

                    break;
            }
        }else if(Main.lang.equalsIgnoreCase("Spanish")){
            // This branch runs the same guards and plugin-manager calls as the English branch,
            // with Spanish replies; the usage lines stay in English.
            if (!(sender instanceof Player)) {
                sender.sendMessage("Debes ser un jugador para ejecutar este comando.");
                return false;
            }
            if (Main.pex) {
                Player player = (Player) sender;
                PermissionUser senderuser = PermissionsEx.getUser(player);
                if (!senderuser.has("bravinor.main")) {
                    sender.sendMessage(format("&cPermisos faltantes."));
                    return false;
                }
            } else {
                if (!sender.hasPermission("bravinor.main")) {
                    sender.sendMessage(format("&cPermisos faltantes."));
                    return false;
                }
            }

            if (args.length < 1) {
                sender.sendMessage(ChatColor.RED + "USAGE: /bravinor [args]\n" + "HELP: /bravinor help");
                return false;
            }

            switch (args[0]) {
                case "help":
                    sender.sendMessage(ChatColor.GREEN + "──────────────────────────────\n" + "Bravinor administrador de complementos simple para Servidores 1.12.2\n" + "Bravinor Discord: https://invite.example/community (solo inglés)\n" + "Para ayuda de comando únase a nuestra Discordia" + "\n──────────────────────────────");
                    break;

                case "enable":
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor enable [plugin]");
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cEse complemento no existe."));
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(ChatColor.RED + "Este complemento ya está habilitado!");
                        break;
                    }
                    Plugin pl = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().enablePlugin(pl);
                    sender.sendMessage(format("&aComplemento habilitado: &r" + args[1]));
                    break;

                case "disable":
                    if (!sender.hasPermission("bravinor.plugins.disable")) {
                        sender.sendMessage(format("&cPermisos faltantes."));
                        break;
                    }
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor disable [plugin]");
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cEse complemento no existe."));
                        break;
                    }
                    if (!Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(ChatColor.RED + "¡Este plugin ya está deshabilitado!");
                        break;
                    }
                    Plugin pl2 = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().disablePlugin(pl2);
                    sender.sendMessage(format("&cComplemento desactivado: &r" + args[1]));
                    break;

                case "reload":
                    if (!sender.hasPermission("bravinor.plugins.reload")) {
                        sender.sendMessage(format("&cPermisos faltantes."));
                        break;
                    }
                    if (args.length < 2) {
                        sender.sendMessage(ChatColor.RED + "USAGE: /bravinor reload [plugin]");
                        break;
                    }
                    if (Bukkit.getServer().getPluginManager().getPlugin(args[1]) == null) {
                        sender.sendMessage(format("&cEse complemento no existe."));
                        break;
                    }
                    if (!Bukkit.getServer().getPluginManager().getPlugin(args[1]).isEnabled()) {
                        sender.sendMessage(format("&c¡Ese complemento no se puede volver a cargar ya que no está habilitado!."));
                        break;
                    }
                    Plugin pl3 = Bukkit.getServer().getPluginManager().getPlugin(args[1]);
                    // This is the same disable-then-enable cycle on one Plugin object as in the
                    // English reload.
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().disablePlugin(pl3);
                    Bukkit.getServer().getPluginManager().getPlugin(args[1]).getPluginLoader().enablePlugin(pl3);
                    sender.sendMessage(format("&aEnchufar " + args[1] + " recargado!"));
                    break;

                case "plugins":
                    String allpl = "";
                    int allplnumb = 0;
                    for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
                        allplnumb++;
                        if (plugin.isEnabled()) {
                            if (plugin.getDescription().getName().equals("Bravinor")) {
                                allpl += ChatColor.RESET + " " + ChatColor.LIGHT_PURPLE + plugin.getDescription().getName() + ChatColor.RESET + ", ";
                                continue;
                            }
                            allpl += ChatColor.RESET + " " + ChatColor.GREEN + plugin.getDescription().getName() + ChatColor.RESET + ", ";

                            continue;
                        }
                        allpl += ChatColor.RESET + " " + ChatColor.RED + plugin.getDescription().getName() + ChatColor.RESET + ", ";
                    }

                    sender.sendMessage("Complementos cargados (" + allplnumb + "):" + allpl);

                    break;
            }
        }
        // Exactly one of the two language branches runs, so this line is reached after every
        // handled subcommand and after any unmatched one.
        return false;
    }
    /**
     * Turns & colour codes into Bukkit's section-sign codes; for example, "&cMissing Permissions."
     * becomes red text, and an & not followed by a colour or format character is left as it is.
     */
    private static String format(String str){
        return ChatColor.translateAlternateColorCodes('&', str);
    }
}
