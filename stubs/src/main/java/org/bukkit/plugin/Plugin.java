// Stand-in for the server API's Plugin: what the server hands to the plugin manager and the scheduler.
package org.bukkit.plugin;

public interface Plugin {
}
