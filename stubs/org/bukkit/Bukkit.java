// Stand-in for the Bukkit API: static access to the running stand-in server.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.command.CommandSender;

public final class Bukkit {
  static Server server;

  public static CommandSender getConsoleSender() {
    return server.console;
  }

  public static void broadcastMessage(String message) {
    server.out.println("[Broadcast] " + message);
  }

  public static Logger getLogger() {
    return Logger.getLogger("Minecraft");
  }
}
