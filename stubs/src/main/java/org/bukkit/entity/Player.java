// Stand-in for the server API's Player: a named player who is an operator or not; each message
// sent to him is printed.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;

    public Player(String name, Location location, boolean op) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.op = op;
    }

    public Player getPlayer() {
        return this;
    }

    public String getName() {
        return name;
    }

    /** An operator holds every permission, as on a server. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println(name + " <- " + message);
    }
}
