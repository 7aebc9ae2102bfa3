// Stand-in for CraftBukkit's CraftFish: the hook of a fishing rod.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftFish extends Entity {
    public CraftFish(Location location) {
        super(EntityType.FISHING_HOOK, location);
    }
}
