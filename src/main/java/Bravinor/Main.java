/*
 * Registers the /Bravinor command executor, writes a default config on first run, and reads lang
 * and use_permissions_ex into the static fields that the executor consults on each command. When
 * PermissionsEx is requested but getPlugin cannot find it, the plugin disables itself.
 */
package Bravinor;

import Bravinor.Commands.MainBravinor;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It sets the language and permission backend that MainBravinor reads through
 * the static fields below.
 */
public class Main extends JavaPlugin {

    /**
     * Stays false unless the config asks for PermissionsEx and that plugin is loaded. MainBravinor
     * then checks bravinor.main through PermissionsEx.
     */
    public static Boolean pex = false;
    /**
     * Both classes compare this value ignoring case, and "english" stays in effect until onEnable
     * reads the config.
     */
    public static String lang = "english";

    @Override
    public void onEnable() {
        // The executor is registered before the config is read, so until lang and pex are set a
        // few lines later it relies on the static defaults; getCommand needs Bravinor declared in
        // plugin.yml.
        cmds();
        config();
        FileConfiguration c = getConfig();
        Logger logger = getLogger();
        lang = c.getString("lang", "english");
        // Only English or Spanish, with case ignored, run the PermissionsEx setup; any other lang
        // leaves pex false, and the executor then answers in English.
        if(lang.equalsIgnoreCase("English")) {
            if(c.getBoolean("use_permissions_ex")) {
                if(Bukkit.getServer().getPluginManager().getPlugin("PermissionsEx") == null) {
                    logger.info("Shutting down as pex is not present as a plugin");
                    Bukkit.getServer().getPluginManager().disablePlugin(this);
                }else{
                    logger.info("[CFG] Using permissions ex as perms");
                    pex = true;
                }
            }else{
                logger.info("[CFG] Using bukkit perms");
            }
            logger.info("Load complete");
        }else if(lang.equalsIgnoreCase("Spanish")){
            if(c.getBoolean("use_permissions_ex")) {
                if(Bukkit.getServer().getPluginManager().getPlugin("PermissionsEx") == null) {
                    logger.info("Apagar como pex no está presente como un complemento");
                    Bukkit.getServer().getPluginManager().disablePlugin(this);
                }else{
                    logger.info("[CFG] Uso de permisos ex perms");
                    pex = true;
                }
            }else{
                logger.info("[CFG] Usando bukkit permanentes");
            }
            logger.info("Carga completa");
        }
    }
    private void cmds(){
        getCommand("Bravinor").setExecutor(new MainBravinor(this));
    }
    private void config(){
        FileConfiguration c = getConfig();
        // Defaults are added and saved only when plugins/Bravinor/config.yml is absent relative to
        // the server's working directory; an existing file is left untouched.
        if(!new File("plugins" + File.separator + "Bravinor" + File.separator + "config.yml").exists()){
            c.addDefault("use_permissions_ex", false);
            c.addDefault("lang", "english");
            c.options().copyDefaults(true);
            this.saveConfig();
        }
    }
}
