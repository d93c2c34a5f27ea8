// Stand-in for the game server's API (Bukkit): only what this plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private int lastTaskId;

    /**
     * Task runs at the next runDueTasks call, not a server tick.
     */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return ++lastTaskId;
    }

    public void runDueTasks() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : due) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
    }
}
