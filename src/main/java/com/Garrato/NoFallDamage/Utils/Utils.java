/*
 * Static helpers returning Main's stored instance and converting &-prefixed colour codes.
 */
package com.Garrato.NoFallDamage.Utils;

import com.Garrato.NoFallDamage.Main;

import org.bukkit.ChatColor;

public class Utils {
  public static Main getInstance() {
    return Main.INSTANCE;
  }

  public static String translate(String s) {
    return ChatColor.translateAlternateColorCodes('&', s);
  }
}
