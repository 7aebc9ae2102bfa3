// Stand-in for the server API's BukkitScheduler: repeating tasks, run as the stand-in server's ticks advance.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks only via tick and ignores the plugin, which in Bukkit owns its tasks.
 */
public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<long[]> nextAndPeriod = new ArrayList<>();
    private long tick;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        nextAndPeriod.add(new long[] {tick + delay, period});
        return tasks.size();
    }

    public void tick(long ticks) {
        for (; ticks > 0; ticks--) {
            tick++;
            for (int i = 0; i < tasks.size(); i++) {
                long[] times = nextAndPeriod.get(i);
                if (times[0] <= tick) {
                    times[0] = tick + times[1];
                    tasks.get(i).run();
                }
            }
        }
    }
}
