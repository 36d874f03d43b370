/*
 * Gives each Player one YAML configuration. It is read from the player's name plus .yml in the
 * plugin's data folder on first request and cached in a weak map keyed by that Player. Callers
 * change the shared in-memory values and must call saveConfig to write them to disk.
 */
package me.TalroBex;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private static final WeakHashMap<Player, ConfigManager> configs = new WeakHashMap<>();

    private final File file;
    private final YamlConfiguration config;

    private ConfigManager(Player player) {
        file = new File(JavaPlugin.getPlugin(Main.class).getDataFolder(), player.getName() + ".yml");
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static ConfigManager getConfig(Player player) {
        return configs.computeIfAbsent(player, ConfigManager::new);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only printed, so the caller is not told and the in-memory values
            // stay unsaved.
            e.printStackTrace();
        }
    }
}
