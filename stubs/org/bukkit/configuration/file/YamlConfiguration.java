// Stand-in for the Bukkit API: YAML values at dotted paths into nested sections, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class YamlConfiguration {
  private final Map<String, Object> root = new LinkedHashMap<>();
  private YamlConfiguration defaults;
  private boolean copyDefaults;

  public static YamlConfiguration loadConfiguration(File file) {
    try (Reader reader = Files.newBufferedReader(file.toPath())) {
      return loadConfiguration(reader);
    } catch (IOException e) {
      return new YamlConfiguration();
    }
  }

  public static YamlConfiguration loadConfiguration(Reader reader) {
    YamlConfiguration config = new YamlConfiguration();
    Map<String, Object> values = new Yaml().load(reader);
    if (values != null) {
      config.root.putAll(values);
    }
    return config;
  }

  /** Its one option, copyDefaults, is kept on the configuration itself. */
  public YamlConfiguration options() {
    return this;
  }

  public YamlConfiguration copyDefaults(boolean value) {
    copyDefaults = value;
    return this;
  }

  public void setDefaults(YamlConfiguration defaults) {
    this.defaults = defaults;
  }

  public Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
    }
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<String> getStringList(String path) {
    // A missing path gives null here and a non-list value fails the cast, unlike Bukkit, which
    // returns an empty list.
    return (List<String>) get(path);
  }

  public void set(String path, Object value) {
    Map<String, Object> section = root;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) {
      section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
    }
    // A null value is stored under the key here, while Bukkit removes the path when it is set to
    // null.
    section.put(keys[keys.length - 1], value);
  }

  /** With copyDefaults on, the default keys that this configuration lacks are written too. */
  public void save(File file) throws IOException {
    if (copyDefaults && defaults != null) {
      defaults.root.forEach(root::putIfAbsent);
    }
    DumperOptions dumper = new DumperOptions();
    dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), new Yaml(dumper).dump(root));
  }
}
