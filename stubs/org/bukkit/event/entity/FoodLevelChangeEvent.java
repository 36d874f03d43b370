// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

/**
 * Carries no entity and cannot be cancelled, unlike Bukkit's event.
 */
public class FoodLevelChangeEvent {
    private int level;

    public FoodLevelChangeEvent(int level) { this.level = level; }

    public int getFoodLevel() { return level; }

    public void setFoodLevel(int level) { this.level = level; }
}
