/*
 * Chat messages backed by Messages.yml in the plugin data folder, each constant pairing a YAML
 * path with a default text. loadLang creates the file if needed, writes defaults for absent paths
 * and stores the result in the shared static LANG that getString and getList read.
 * reloadConfiguration later replaces LANG from disk without adding defaults, leaving getString's
 * fallback to cover any gap.
 */
package com.Garrato.NoFallDamage;

import com.Garrato.NoFallDamage.Utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Messages {
  PREFIX("Messages.Prefix", "&6[NoFallDamage] "),
  NO_PERMISSON("Messages.NoPermission", "&cYou don't have permission this command!"),
  NO_CONSOLE("Messages.NoConsole", "&cYou must be a player to use this command!"),
  CONFIG_RELOAD("Messages.ConfigReload", "&aSuccessfully reloaded Config!");

  private String path;
  /**
   * Default text, written into Messages.yml by loadLang and used by getString when its path is
   * absent.
   */
  private Object message;

  private Messages(String path, final Object message) {
    this.path = path;
    this.message = message;
  }

  public String getPath() {
    return this.path;
  }

  private static YamlConfiguration LANG;

  public static void setFile(YamlConfiguration config) {
    LANG = config;
  }

  /**
   * For example, CONFIG_RELOAD gives 'config-reload'.
   */
  public String getKey() {
    return name().toLowerCase().replace("_", "-");
  }

  /**
   * LANG must be set first. A missing path is logged and its default used; the text is then
   * converted, so "&c" becomes the section-sign colour code.
   */
  public String getString() {
    String string = LANG.getString(this.path);
    if (string == null) {
      Bukkit.getLogger().info("Missing lang data: " + this.path);
      string = this.message.toString();
    }
    return ChatColor.translateAlternateColorCodes('&', string);
  }

  public List<String> getList() {
    List<String> stringList = LANG.getStringList(this.path);
    if (stringList == null) {
      Bukkit.getLogger().info("Missing lang data: " + this.path);
    }
    return stringList;
  }

  public Object getMessage() {
    return this.message;
  }

  public static void reloadConfiguration() {
    // Finds the data folder through Utils.getInstance, so Main.INSTANCE must already be set;
    // unlike loadLang, absent paths are not filled in.
    LANG = YamlConfiguration.loadConfiguration(new File(Utils.getInstance().getDataFolder(), "Messages.yml"));
  }

  public static void loadLang(Main plugin) {
    File lang = new File(plugin.getDataFolder(), "Messages.yml");
    Logger logger = Bukkit.getLogger();
    if (!lang.exists()) {
      try {
        // A failure here is only logged; loading continues, and the loop below still supplies
        // every default.
        plugin.getDataFolder().mkdir();
        lang.createNewFile();
      } catch (IOException ex) {
        ex.printStackTrace();
        logger.severe("[OneShootOneKill] Couldn't create language file.");
      }
    }
    YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
    // Fill in any message missing from the file with its default
    for (Messages item : values()) {
      if (conf.get(item.getPath()) == null) {
        conf.set(item.getPath(), item.getMessage());
      }
    }
    // LANG is set before saving, so the defaults stay usable in memory even if the save fails.
    setFile(conf);
    try {
      conf.save(lang);
    } catch (IOException ex) {
      logger.log(Level.WARNING, "OneShootOneKill: OneShootOneKill to save Messages.yml.");
      ex.printStackTrace();
    }
  }
}
