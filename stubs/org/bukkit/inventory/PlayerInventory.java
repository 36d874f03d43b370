// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    public int held;

    /**
     * 40 slots here, whereas Bukkit adds an off-hand slot for 41.
     */
    public PlayerInventory() { super(40, "Inventory (36-39: armour)"); }

    public ItemStack getBoots() { return getItem(36); }

    public void setBoots(ItemStack item) { setItem(36, item); }

    public void setLeggings(ItemStack item) { setItem(37, item); }

    public void setChestplate(ItemStack item) { setItem(38, item); }

    public void setHelmet(ItemStack item) { setItem(39, item); }

    public ItemStack getItemInMainHand() { return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held); }

    public void setItemInMainHand(ItemStack item) { setItem(held, item); }
}
