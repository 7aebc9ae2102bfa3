// Stand-in for PlotMe's PlotManager: square plots of 32 blocks with roads of 7 between them; a
// world is a plot world once a plot in it is claimed.
package com.worldcretornica.plotme;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlotManager {
    private static final int PLOT = 32;
    private static final int ROAD = 7;
    /** Claimed plots by world name and plot id, kept by the stand-in server. */
    public static final Map<String, Map<String, Plot>> plots = new HashMap<>();

    public static boolean isPlotWorld(Location location) {
        return plots.containsKey(location.getWorld().getName());
    }

    /** "x;z" of the plot at the spot, or "" on a road. */
    public static String getPlotId(Location location) {
        int x = location.getBlockX();
        int z = location.getBlockZ();
        if (Math.floorMod(x, PLOT + ROAD) >= PLOT || Math.floorMod(z, PLOT + ROAD) >= PLOT) {
            return "";
        }
        return Math.floorDiv(x, PLOT + ROAD) + ";" + Math.floorDiv(z, PLOT + ROAD);
    }

    public static Plot getPlotById(Player player, String id) {
        Map<String, Plot> claimed = plots.get(player.getWorld().getName());
        return claimed == null ? null : claimed.get(id);
    }
}
