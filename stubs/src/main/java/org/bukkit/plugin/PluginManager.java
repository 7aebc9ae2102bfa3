// Stand-in for the server API's PluginManager: calls the @EventHandler methods of the registered
// listeners with an event, priority by priority, MONITOR last.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method handler : listener.getClass().getMethods()) {
            if (handler.isAnnotationPresent(EventHandler.class)) {
                listeners.add(listener);
                handlers.add(handler);
            }
        }
    }

    public void callEvent(Event event) throws ReflectiveOperationException {
        for (EventPriority priority : EventPriority.values()) {
            for (int i = 0; i < handlers.size(); i++) {
                Method handler = handlers.get(i);
                if (handler.getAnnotation(EventHandler.class).priority() == priority
                        && handler.getParameterTypes()[0].isInstance(event)) {
                    // A handler's exception propagates out of callEvent here, whereas Bukkit logs
                    // it and goes on with the next handler.
                    handler.invoke(listeners.get(i), event);
                }
            }
        }
    }
}
