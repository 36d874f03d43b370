// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * The damage is ignored, whereas Bukkit stores it as durability.
     */
    public ItemStack(Material type, int amount, short damage) { this(type, amount); }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    /**
     * Returns the live meta, whereas Bukkit returns a copy.
     */
    public ItemMeta getItemMeta() { return meta; }

    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    public String toString() {
        return type + (amount == 1 ? "" : " x" + amount) + meta + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
