// Stand-in for the Bukkit API: anything in a world that can take damage.
package org.bukkit.entity;

public interface Entity {
}
