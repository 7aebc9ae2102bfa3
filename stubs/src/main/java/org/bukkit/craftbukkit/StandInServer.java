// Stand-in for the Minecraft server: loads one plugin jar as a server does and plays players,
// entities, PlotMe claims, commands and ticks to it, one line of standard input an action.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import com.worldcretornica.plotme.Plot;
import com.worldcretornica.plotme.PlotManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftFish;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer extends Server {
    private final JavaPlugin plugin;
    private final Set<String> ops = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("console <- " + message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Loads the plugin from its jar (or classes folder) and enables it, its data in workFolder/plugins/<name>/. */
    public StandInServer(File jar, File workFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(workFolder, "plugins/" + description.getName()));
        PlotManager.plots.clear();
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    /** Carries out lines of input, one action each, and gives back what they printed. */
    public String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        for (String line : lines) {
            try {
                act(line.trim().split("\\s+"));
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        System.setOut(out);
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    private void act(String[] w) throws Exception {
        if (w[0].equals("op")) {
            ops.add(w[1]);
        } else if (w[0].equals("tick")) {
            getScheduler().tick(Long.parseLong(w[1]));
        } else if (w[0].equals("console")) {
            command(console, w, 1);
        } else {
            Location at = new Location(new World(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            if (w[0].equals("claim")) {
                claim(at, w.length > 4 ? w[4] : null);
                return;
            }
            Entity actor = w[0].equals("skeleton") ? new Monster(EntityType.SKELETON, at) : new Player(w[0], at, ops.contains(w[0]));
            if (w[4].startsWith("/")) {
                command((Player) actor, w, 4);
            } else if (w[4].equals("ride")) {
                call(new PlayerInteractEntityEvent((Player) actor, new Horse(at)));
            } else {
                Entity damager = w[4].equals("arrow") ? new Arrow(at, actor) : w[4].equals("snowball") ? new Snowball(at)
                        : w[4].equals("fish") ? new CraftFish(at) : actor;
                Entity target = w[5].equals("horse") ? new Horse(at) : w[5].equals("cow") ? new Entity(EntityType.COW, at)
                        : w[5].equals("zombie") ? new Monster(EntityType.ZOMBIE, at) : new Player("target", at, false);
                call(new EntityDamageByEntityEvent(damager, target));
            }
        }
    }

    private void claim(Location at, String owner) {
        String id = PlotManager.getPlotId(at);
        if (id.isEmpty()) {
            System.out.println("no plot there: a road");
            return;
        }
        Plot plot = new Plot();
        plot.owner = owner;
        PlotManager.plots.computeIfAbsent(at.getWorld().getName(), world -> new HashMap<>()).put(id, plot);
        System.out.println("claimed " + id);
    }

    private void call(Event event) throws ReflectiveOperationException {
        getPluginManager().callEvent(event);
        System.out.println(event.isCancelled() ? "cancelled" : "not cancelled");
    }

    private void command(CommandSender sender, String[] w, int at) {
        String label = w[at].substring(1);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            System.out.println("Unknown command: " + label);
        } else {
            // The executor's false result is dropped here, whereas a Bukkit server then sends the
            // command's usage text.
            command.execute(sender, label, Arrays.copyOfRange(w, at + 1, w.length));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.trim().isEmpty()) {
                System.out.print(server.run(line));
            }
        }
        server.plugin.onDisable();
    }
}
