// Stand-in for the server API's Monster: a hostile mob, such as a zombie or a skeleton.
package org.bukkit.entity;

import org.bukkit.Location;

public class Monster extends Entity {
    public Monster(EntityType type, Location location) {
        super(type, location);
    }
}
