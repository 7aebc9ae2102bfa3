// Stand-in for the server API's PluginDescriptionFile: the plugin.yml of a plugin, read through SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(InputStream in) {
        // Nothing is checked here; Bukkit throws InvalidDescriptionException when name, main or
        // version is missing.
        yml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
    }
}
