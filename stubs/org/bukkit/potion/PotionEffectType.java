// Stand-in for the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType { INCREASE_DAMAGE, JUMP, SLOW, SPEED }
