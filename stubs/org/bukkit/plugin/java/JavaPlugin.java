// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin {
    private final Logger logger = Logger.getLogger(getClass().getName());

    /**
     * Casts the server's single plugin, whereas Bukkit looks the plugin up by the class's loader.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.getServer().plugin); }

    public Logger getLogger() { return logger; }

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return getServer().dataFolder; }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
