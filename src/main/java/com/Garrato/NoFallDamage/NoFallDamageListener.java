/*
 * Cancels players' fall damage according to two config switches, which are read again on every
 * damage event so that a reload or a toggle applies to the next fall.
 */
package com.Garrato.NoFallDamage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * Cancels players' fall damage while FallDamage is true; with UserPermission, only for holders of
 * nofalldamage.use.
 */
public class NoFallDamageListener implements Listener {
  private final Main plugin;

  public NoFallDamageListener(Main plugin) {
    this.plugin = plugin;
  }

  @EventHandler
  public void onEntityDamage(EntityDamageEvent event) {
    if (event.getCause() != DamageCause.FALL || !(event.getEntity() instanceof Player)) {
      return;
    }
    Player player = (Player) event.getEntity();
    // For example, FallDamage true with UserPermission false cancels the damage for everyone,
    // while with both true only players holding the node are spared.
    if (plugin.getConfig().getBoolean("FallDamage")
        && (!plugin.getConfig().getBoolean("UserPermission") || player.hasPermission("nofalldamage." + "use"))) {
      event.setCancelled(true);
    }
  }
}
