// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        items = new ItemStack[size];
        this.name = name;
    }

    public String getName() { return name; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getAmount() <= 0 ? null : item; }

    public ItemStack[] getContents() { return items.clone(); }

    public void clear() { Arrays.fill(items, null); }

    public String toString() {
        StringBuilder s = new StringBuilder(name);
        for (int i = 0; i < items.length; i++) if (items[i] != null) s.append("\n  ").append(i).append(": ").append(items[i]);
        return s.toString();
    }
}
