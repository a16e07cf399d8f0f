/*
 * Bukkit plugin entry point that, on enable, writes config defaults, registers
 * NoFallDamageListener, prints its name and version to the console, stores itself in INSTANCE and
 * loads Messages.yml through Messages. The /nofalldamage command handler shows a help page,
 * rereads config.yml and Messages.yml, or sets the FallDamage and UserPermission config keys and
 * saves them at once. Error replies are built from Messages.getString, so the language file loaded
 * at the end of onEnable must be in place before commands run.
 */
package com.Garrato.NoFallDamage;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
  public final Logger logger = Logger.getLogger("Minecraft");
  /**
   * Assigned near the end of onEnable; Utils.getInstance returns it, and
   * Messages.reloadConfiguration relies on it being set.
   */
  public static Main INSTANCE;
  
  public void onEnable()
  {
    // With copyDefaults on, the bundled default values are copied into the loaded config, so
    // config.yml gets every default key before the listener is registered.
    getConfig().options().copyDefaults(true);
    saveConfig();
    
    NoFallDamage();
    
    PluginDescriptionFile pdFile = getDescription();
    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "■" + ChatColor.GRAY + "■ " + ChatColor.WHITE + pdFile.getName() + ChatColor.YELLOW + " Version " + ChatColor.WHITE + pdFile.getVersion());
    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "■" + ChatColor.RED + "■ " + ChatColor.GREEN + "NoFallDamage Plugin Enable.");
    // saveDefaultConfig does not overwrite an existing file; the reload then replaces the
    // in-memory config with the file contents, and saveConfig writes that back.
    saveDefaultConfig();
    reloadConfig();
    saveConfig();
    INSTANCE = this;
    // Runs after INSTANCE is set and fills the LANG field that every Messages getter reads.
    Messages.loadLang(this);
  }
  
  public void onDisable()
  {
    saveConfig();
    
    PluginDescriptionFile pdFile = getDescription();
    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "■" + ChatColor.GRAY + "■ " + ChatColor.WHITE + pdFile.getName() + ChatColor.YELLOW + " Version " + ChatColor.WHITE + pdFile.getVersion());
    Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "■" + ChatColor.RED + "■ " + ChatColor.RED + "NoFallDamage Plugin Disable.");
  }
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Console senders are turned away only when the command name matches; every other sender goes
    // on to the admin permission check, which all subcommands and the help page share.
    if ((cmd.getName().equalsIgnoreCase("nofalldamage")) && (!(sender instanceof Player))) {
        Bukkit.getConsoleSender().sendMessage(Messages.PREFIX.getString() + Messages.NO_CONSOLE.getString());
        return false;
      }
      if(!(sender.hasPermission("nofalldamage." + "admin"))){
          sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
          return false;
        }
      // With no arguments the sender gets the help page.
      if(args.length == 0){
        if(!sender.hasPermission("nofalldamage."+"admin")){
            sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
            return false;
           }
            if(args.length == 0){
                sender.sendMessage("§a" + "■" + "§7" + "■" + "                                                  " + "§a" + "■" + "§7" + "■");
                sender.sendMessage("§7" + "■" + "§c" + "■ " + "§e-----" + " §6NoFallDamage " + "§e--" + " §6Help " + "§e-----" + " §7" + "■" + "§c" + "■");
                sender.sendMessage("");
                sender.sendMessage("§6/NoFallDamage" + " §f- NoFallDamage View command help.");
                sender.sendMessage("§6/NoFallDamage enable" + " §f- Prevent damage from falling.");
                sender.sendMessage("§6/NoFallDamage disable"+ " §f- Eliminates damage protection.");
                sender.sendMessage("§6/NoFallDamage permission enable"+ " §f- You need to have a permission to prevent it.");
                sender.sendMessage("§6/NoFallDamage permission disable" + " §f- It is possible to prevent even without a permission.");
                sender.sendMessage("§6/NoFallDamage reload" + " §f- Reloads the Config file..");
                sender.sendMessage("");
                sender.sendMessage(" §e기본값: §fNoFallDamage Permission Enable" +", NoFallDamage Permission Disable");
                sender.sendMessage("§e----------------------------------------------------");
              } 
            }else if(args[0].equalsIgnoreCase("reload")){
              // Each subcommand below also requires operator status on top of nofalldamage.admin.
              if(sender.isOp()){
                // The reply is sent before Messages.reloadConfiguration runs, so it still uses the
                // message text loaded earlier.
                sender.sendMessage(Messages.PREFIX.getString() + Messages.CONFIG_RELOAD.getString());
              // Reapplies defaults, rereads config.yml from disk, writes it back, then rereads
              // Messages.yml.
              getConfig().options().copyDefaults(true);
              reloadConfig();
              saveConfig();
              Messages.reloadConfiguration();
            }else{
              sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
            }
           }else if(args[0].equalsIgnoreCase("enable")){
            if(sender.isOp()){
                Bukkit.broadcastMessage("§b" + "[" + "§e" + "NoFallDamage" + "§b" + "] " + "§a" + "From now on, you will not receive any damage.");
              // True means protection is on, as the broadcast text shows; the value is saved
              // straight away so it survives a restart.
              getConfig().set("FallDamage", true);
              saveConfig();
            }else{
              sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
            }
           }else if(args[0].equalsIgnoreCase("disable")){
            if(sender.isOp()){
                Bukkit.broadcastMessage("§b" + "[" + "§e" + "NoFallDamage" + "§b" + "] " + "§c" + "From now on, I will receive all damage.");
              getConfig().set("FallDamage", false);
              saveConfig();
            }else{
              sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
            }
           }else if(args[0].equalsIgnoreCase("permission") && args.length > 1){
            if(args[1].equalsIgnoreCase("enable")){
                if(sender.isOp()){
                    sender.sendMessage("§b" + "[" + "§e" + "NoFallDamage" + "§b" + "] " + "§a" + "I set it to be a prelude to a permission node.");
                  // Stores whether fall protection applies only to players holding a permission
                  // node.
                  getConfig().set("UserPermission", true);
                  saveConfig();
                }else{
                  sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
                }
               }else if(args[1].equalsIgnoreCase("disable")){
                  if(sender.isOp()){
                      sender.sendMessage("§b" + "[" + "§e" + "NoFallDamage" + "§b" + "] " + "§a" + "It is possible to prevent it without a permission node.");
                    getConfig().set("UserPermission", false);
                    saveConfig();
                  }else{
                    sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
                  }
               }else{
                 // An unknown second word, such as 'permission foo', returns false with no message
                 // of its own.
                 return false;
               }
              }else{
                sender.sendMessage("§b" + "[" + "§e" + "NoFallDamage" + "§b" + "] " + "§c" + "Please enter the parameter value correctly.");
                return false;
              }
      // A handled subcommand returns true, so Bukkit sends the usage text only after bad input.
      return true;
      }
  
  
  /**
   * Called from onEnable before INSTANCE is assigned, so the listener receives the plugin through
   * its constructor.
   */
  public void NoFallDamage() {
    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(new NoFallDamageListener(this), this);
  }
  
}
