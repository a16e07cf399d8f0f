/*
 * Drives the plugin through org.bukkit.Server by feeding it console lines and asserting on
 * everything printed. After each run the test reads back the files the plugin wrote. Each run
 * loads and enables the plugin, handles the lines in order, then disables it.
 */
package com.Garrato.NoFallDamage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoFallDamageTest {
  /**
   * JUnit makes a new folder for each test, so every test starts without config.yml or
   * Messages.yml.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String run(BufferedReader in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // run returns only after the input ends and onDisable has run, so the files are final when a
    // test reads them; UTF-8 on both ends keeps the § codes intact.
    new Server(new PrintStream(out, true, StandardCharsets.UTF_8)).run(folder.getRoot(), in);
    return out.toString(StandardCharsets.UTF_8);
  }

  private String run(String... lines) throws Exception {
    // The reader ends after the last line, which ends the server loop just as "stop" would.
    return run(new BufferedReader(new StringReader(String.join("\n", lines))));
  }

  private String config() throws Exception {
    return Files.readString(data("config.yml"));
  }

  private Path data(String name) {
    // Matches the folder the server gives the plugin, plugins/ plus the name from plugin.yml,
    // under the temporary root.
    return folder.getRoot().toPath().resolve("plugins/NoFallDamage/" + name);
  }

  @Test
  public void enableWritesTheFilesAndDisableSaysSo() throws Exception {
    // With no input lines, only enabling and disabling happen.
    String out = run();
    assertTrue(out.contains("§f1.0\n§7■§c■ §aNoFallDamage Plugin Enable.\n"));
    assertTrue(out.endsWith("§f1.0\n§7■§c■ §cNoFallDamage Plugin Disable.\n"));
    assertEquals("FallDamage: true\nUserPermission: false\n", config());
    // Only the line count of Messages.yml is checked, not its keys.
    assertEquals(5, Files.readAllLines(data("Messages.yml")).size());
  }

  @Test
  public void helpGoesToAnAdmin() throws Exception {
    // Steve is op, and the server grants ops every node, so the help is shown.
    assertTrue(run("op Steve", "as Steve nofalldamage").contains("[Steve] §6/NoFallDamage reload §f- Reloads"));
  }

  @Test
  public void enableAndDisableBroadcastAndSave() throws Exception {
    assertTrue(run("op Steve", "as Steve nofalldamage disable").contains("[Broadcast] §b[§eNoFallDamage§b] §cFrom now on, I"));
    assertTrue(config().contains("FallDamage: false"));
    // Mixed-case label and upper-case argument show that both are matched regardless of case.
    assertTrue(run("op Steve", "as Steve NoFallDamage ENABLE").contains("§aFrom now on, you"));
    assertTrue(config().contains("FallDamage: true"));
  }

  @Test
  public void permissionEnableAndDisableSave() throws Exception {
    assertTrue(run("op Steve", "as Steve nofalldamage permission enable").contains("[Steve] §b[§eNoFallDamage§b] §aI set it"));
    assertTrue(config().contains("UserPermission: true"));
    run("op Steve", "as Steve nofalldamage permission disable");
    assertTrue(config().contains("UserPermission: false"));
  }

  @Test
  public void reloadRereadsConfigAndMessages() throws Exception {
    String[] lines = {"op Steve", "as Steve nofalldamage reload", "as Alex nofalldamage", "nofalldamage",
        "damage Steve FALL"};
    // The first call returns "op Steve" and sets next to 1; the second call rewrites both files
    // before returning the reload line, so the reload reads the edited files.
    String out = run(new BufferedReader(Reader.nullReader()) {
      private int next;

      @Override
      public String readLine() throws java.io.IOException {
        if (next == 1) {
          Files.writeString(data("config.yml"), "FallDamage: false\n");
          Files.writeString(data("Messages.yml"), "Messages:\n  Prefix: '&b[Edited] '\n  NoPermission: Denied\n");
        }
        return next < lines.length ? lines[next++] : null;
      }
    });
    // The confirmation keeps the §6[NoFallDamage] form, while the later replies carry the edited
    // prefix.
    assertTrue(out.contains("[Steve] §6[NoFallDamage] §aSuccessfully reloaded Config!\n"));
    assertTrue(out.contains("[Alex] §b[Edited] Denied\n"));
    assertTrue(out.contains("§b[Edited] §cYou must be a player"));
    // The rewritten config has FallDamage false, so even an op takes the fall.
    assertTrue(out.contains("Steve took FALL damage\n"));
  }

  @Test
  public void refusalsAreFollowedByTheUsage() throws Exception {
    String out = run("nofalldamage", "op Steve", "as Alex nofalldamage reload", "as Steve nofalldamage permission");
    // Each refused command makes onCommand return false, so the server follows the refusal with
    // the usage line from plugin.yml.
    assertTrue(out.contains("\n§6[NoFallDamage] §cYou must be a player to use this command!\n/nofalldamage [enable|"));
    assertTrue(out.contains("[Alex] §6[NoFallDamage] §cYou don't have permission this command!\n[Alex] /"));
    // "permission" with no enable or disable counts as a bad parameter.
    assertTrue(out.contains("§cPlease enter the parameter value correctly.\n[Steve] /"));
  }

  @Test
  public void fallDamageToAPlayerIsCancelled() throws Exception {
    // The default config has FallDamage true and UserPermission false, so non-op Alex is spared.
    assertTrue(run("damage Alex FALL").contains("Alex took no FALL damage\n"));
  }

  @Test
  public void otherCausesSwitchesAndTheNodeDecide() throws Exception {
    // LAVA is never cancelled; with the permission switch on, non-op Alex falls but op Steve is
    // spared, and after disable Steve falls too.
    String out = run("op Steve", "damage Alex LAVA", "as Steve nofalldamage permission enable", "damage Alex FALL",
        "damage Steve FALL", "as Steve nofalldamage disable", "damage Steve FALL");
    assertTrue(out.contains("Alex took LAVA damage\n"));
    assertTrue(out.contains("Alex took FALL damage\nSteve took no FALL damage\n"));
    assertTrue(out.contains("Steve took FALL damage\n"));
  }
}
