// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private double health = 20;
    private int foodLevel = 20;
    private float walkSpeed = 0.2f;
    public final List<String> messages = new ArrayList<>();
    public boolean op;
    public Player killer;
    public Inventory open;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean isOp() { return op; }

    public double getHealth() { return health; }

    /**
     * Any value is stored, whereas Bukkit throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    public float getWalkSpeed() { return walkSpeed; }

    /**
     * No range check here, whereas Bukkit throws for speeds outside -1 to 1.
     */
    public void setWalkSpeed(float walkSpeed) { this.walkSpeed = walkSpeed; }

    public PlayerInventory getInventory() { return inventory; }

    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    public void addPotionEffect(PotionEffect effect) { effects.put(effect.getType(), effect); }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }

    public Player getKiller() { return killer; }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(ChatColor.stripColor(name + " sees " + inventory));
    }

    public void closeInventory() { open = null; }

    public void chat(String text) { Bukkit.getServer().chat(this, text); }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " <- " + ChatColor.stripColor(message));
    }
}
