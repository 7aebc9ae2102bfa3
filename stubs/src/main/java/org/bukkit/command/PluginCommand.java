// Stand-in for the server API's PluginCommand: a command of plugin.yml, with its aliases, run by its executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final List<?> aliases;
    private CommandExecutor executor;

    public PluginCommand(String name, List<?> aliases) {
        super(name);
        this.aliases = aliases;
    }

    public List<?> getAliases() {
        return aliases;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
