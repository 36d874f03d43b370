// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

public enum Enchantment { ARROW_DAMAGE, ARROW_INFINITE, DURABILITY, KNOCKBACK, PROTECTION_FALL }
