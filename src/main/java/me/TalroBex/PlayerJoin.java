/*
 * On join, a player whose configuration has no balance key gets a balance of 0 and both paid kits
 * marked unowned as the string "false", saved at once; players who already have a balance are left
 * as they are.
 */
package me.TalroBex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        ConfigManager cm = ConfigManager.getConfig(event.getPlayer());
        if (cm.getConfig().get("balance") == null) {
            cm.getConfig().set("balance", 0);
            cm.getConfig().set("accessToArcher", "false");
            cm.getConfig().set("accessToTank", "false");
            cm.saveConfig();
        }
    }
}
