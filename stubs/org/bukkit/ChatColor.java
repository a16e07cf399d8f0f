// Stand-in for the Bukkit API: the chat colours that the plug-in uses, as § codes.
package org.bukkit;

public enum ChatColor {
  GREEN('a'), GRAY('7'), WHITE('f'), YELLOW('e'), RED('c');

  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "§" + code;
  }

  /** Turns altColorChar followed by a colour or format code into the § code. */
  public static String translateAlternateColorCodes(char altColorChar, String text) {
    return text.replaceAll("(?i)" + java.util.regex.Pattern.quote("" + altColorChar) + "([0-9a-fk-or])", "§$1");
  }
}
