// Stand-in for the server API's Arrow: an arrow and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity {
    private final Entity shooter;

    public Arrow(Location location, Entity shooter) {
        super(EntityType.ARROW, location);
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}
