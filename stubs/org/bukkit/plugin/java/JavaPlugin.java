// Stand-in for the Bukkit API: a plug-in's base, with its config.yml over the bundled defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private YamlConfiguration config;

  public void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }

  public final Server getServer() {
    return server;
  }

  public final PluginDescriptionFile getDescription() {
    return description;
  }

  public final File getDataFolder() {
    return dataFolder;
  }

  public YamlConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    config.setDefaults(defaults());
  }

  public void saveConfig() {
    save(getConfig());
  }

  /** Writes the bundled config.yml where the data folder has none. */
  public void saveDefaultConfig() {
    if (!new File(dataFolder, "config.yml").exists()) {
      // Bukkit copies the bundled file byte for byte, keeping its comments, while this stub parses
      // and re-dumps it.
      save(defaults());
    }
  }

  private YamlConfiguration defaults() {
    return YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml")));
  }

  private void save(YamlConfiguration configuration) {
    try {
      configuration.save(new File(dataFolder, "config.yml"));
    } catch (IOException e) {
      // Bukkit's saveConfig logs a failed write rather than throwing.
      throw new UncheckedIOException(e);
    }
  }
}
