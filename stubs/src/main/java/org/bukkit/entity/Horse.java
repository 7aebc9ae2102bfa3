// Stand-in for the server API's Horse.
package org.bukkit.entity;

import org.bukkit.Location;

public class Horse extends Entity {
    public Horse(Location location) {
        super(EntityType.HORSE, location);
    }
}
