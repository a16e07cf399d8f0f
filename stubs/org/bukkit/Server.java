// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, runs console lines
// until "stop" or the end of input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {
  final PrintStream out;
  private final Set<String> ops = new HashSet<>();
  private final List<Listener> listeners = new ArrayList<>();

  /** The console is op and holds every permission, but is not a Player. */
  final CommandSender console = new CommandSender() {
    public void sendMessage(String message) {
      out.println(message);
    }

    public boolean hasPermission(String name) {
      return true;
    }

    public boolean isOp() {
      return true;
    }
  };

  public Server(PrintStream out) {
    this.out = out;
  }

  public static void main(String[] args) throws Exception {
    new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8))
        .run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
  }

  @SuppressWarnings("unchecked")
  public void run(File root, BufferedReader in) throws Exception {
    Bukkit.server = this;
    Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
    String name = (String) yml.get("name");
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, new PluginDescriptionFile(name, (String) yml.get("version")), new File(root, "plugins/" + name));
    plugin.onEnable();
    for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
      String[] words = line.split(" ");
      switch (words[0]) {
        case "op" -> ops.add(words[1]);
        case "deop" -> ops.remove(words[1]);
        case "damage" -> {
          EntityDamageEvent event = new EntityDamageEvent(player(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2]));
          for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
              // Handlers run in listener registration order, with no priority sorting and no
              // ignoreCancelled skip as in Bukkit's event system.
              if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(listener, event);
              }
            }
          }
          out.println(words[1] + " took " + (event.isCancelled() ? "no " : "") + words[2] + " damage");
        }
        default -> {
          boolean as = words[0].equals("as");
          CommandSender sender = as ? player(words[1]) : console;
          String label = words[as ? 2 : 0];
          // Only command names from plugin.yml are matched here, while Bukkit also accepts the
          // aliases declared there.
          String command = commands.keySet().stream().filter(label::equalsIgnoreCase).findFirst().orElse(null);
          if (command == null) {
            sender.sendMessage("Unknown command");
          } else if (!plugin.onCommand(sender, new Command(command), label, Arrays.copyOfRange(words, as ? 3 : 1, words.length))) {
            sender.sendMessage(((String) commands.get(command).get("usage")).replace("<command>", label));
          }
        }
      }
    }
    plugin.onDisable();
  }

  /** An op holds every permission, other players none. */
  private Player player(String name) {
    return new Player() {
      public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
      }

      public boolean hasPermission(String node) {
        // Every node follows op status here, while Bukkit checks attached permissions and the
        // default each node declares.
        return isOp();
      }

      public boolean isOp() {
        return ops.contains(name);
      }
    };
  }

  public PluginManager getPluginManager() {
    return this;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    listeners.add(listener);
  }
}
