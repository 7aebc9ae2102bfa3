// Stand-in for the server API's JavaPlugin: what the server gives a plugin, its description, data
// folder, config.yml and the commands its plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Keeps one FileConfiguration across reloads and sets no defaults from the jar's config.yml,
 * unlike Bukkit, which builds a fresh one with those defaults.
 */
public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;
    private final List<PluginCommand> commands = new ArrayList<>();

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = new File(dataFolder, "config.yml");
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
            commands.add(new PluginCommand(command.getKey(), aliases instanceof List ? (List<?>) aliases : new ArrayList<>()));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        if (config == null) {
            config = new FileConfiguration();
        }
        try {
            config.load(configFile);
        } catch (IOException e) {
            // Bukkit's reloadConfig logs load failures rather than throwing.
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            // Bukkit logs a failed save instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    /** The command of this name or alias, or null where plugin.yml declares none. */
    public PluginCommand getCommand(String name) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase())) {
                return command;
            }
        }
        return null;
    }
}
