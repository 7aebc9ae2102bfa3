// Stand-in for the server API's EventPriority, in the order the handlers are called.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
