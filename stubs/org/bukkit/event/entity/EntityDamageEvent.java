// Stand-in for the Bukkit API: an entity about to take damage, which a listener may cancel.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
  private final Entity entity;
  private final DamageCause cause;
  private boolean cancelled;

  public EntityDamageEvent(Entity entity, DamageCause cause) {
    this.entity = entity;
    this.cause = cause;
  }

  public Entity getEntity() {
    return entity;
  }

  public DamageCause getCause() {
    return cause;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }

  public enum DamageCause {
    FALL, LAVA
  }
}
