// Stand-in for the server API's Snowball.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Entity {
    public Snowball(Location location) {
        super(EntityType.SNOWBALL, location);
    }
}
