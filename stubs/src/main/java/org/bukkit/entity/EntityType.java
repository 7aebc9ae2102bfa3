// Stand-in for the server API's EntityType: the kinds of entity that the stand-in server makes.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, HORSE, COW, ZOMBIE, SKELETON, ARROW, SNOWBALL, FISHING_HOOK
}
