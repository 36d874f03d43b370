// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * Has no cancel flag, unlike Bukkit's cancellable damage event.
 */
public class EntityDamageEvent {
    public enum DamageCause { PROJECTILE }

    private final Player entity;
    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Player entity, DamageCause cause, double damage) {
        this.entity = entity;
        this.cause = cause;
        this.damage = damage;
    }

    public Player getEntity() { return entity; }

    public DamageCause getCause() { return cause; }

    public double getDamage() { return damage; }

    public void setDamage(double damage) { this.damage = damage; }
}
