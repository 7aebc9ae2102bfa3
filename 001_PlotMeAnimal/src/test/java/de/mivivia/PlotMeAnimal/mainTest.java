/*
 * Runs the plugin inside StandInServer and checks, through the printed lines, what it does with
 * hits and rides on the road, on Bob's plot, on the plot with no owner and in world x, which holds
 * no claim. Each test calls start first, which writes the config before the server enables the
 * plugin, so the plugin reads the test's flags when it starts. A second start in a test builds a
 * new server with its own plugin manager and fresh claims, so later runs reach only the newly
 * enabled plugin.
 */
package de.mivivia.PlotMeAnimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.junit.Test;

/** Part 001 as the stand-in server loads it: Bob owns plot 0;0 (x 5), 1;0 (x 45) has no owner, x 35 is a road. */
public class mainTest {
    static final Path CONFIG = Paths.get("target/work/plugins/PlotMeAnimals/config.yml");
    /**
     * Expected output of a refused hit: the message the player gets, then the outcome line that
     * StandInServer.call prints; callers put the player's name and " <- " in front.
     */
    static final String HORSE = "§cYou can't kill horses here!\ncancelled\n";
    static final String MOB = "§cYou can't kill animals here!\ncancelled\n";
    static final String NO = "not cancelled\n";
    StandInServer server;

    void start(String yml) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, yml.getBytes(StandardCharsets.UTF_8));
        server = new StandInServer(new File("target/classes"), new File("target/work"));
        // Claims plot 0;0 for Bob and plot 1;0 with no owner; x 35 lies on the road because 35 mod
        // 39 is 35, at least the plot width of 32.
        server.run("claim w 0 0 Bob", "claim w 45 0");
    }

    @Test
    public void startWritesDefaultsAndKeepsSetValues() throws Exception {
        start("Enable:\n  mob_killing_on_roads: false\n");
        String yml = new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
        // The file held only one flag, so the horse message must come from the defaults the plugin
        // writes back on enable.
        assertTrue(yml, yml.contains("mob_killing_on_roads: false") && yml.contains("horseprotect: §cYou can't kill horses here!"));
        assertEquals("alice <- " + MOB, server.run("alice w 35 5 hit cow"));
    }

    @Test
    public void horsesMayBeRiddenOnRoadsAndUnownedPlots() throws Exception {
        start("");
        String ride = "alice <- But you can bestride horses here.\n" + NO;
        // Bob's plot and world x, which is no plot world since nothing there is claimed, give no
        // message and leave the ride as it was.
        assertEquals(ride + ride + NO + NO, server.run("alice w 35 5 ride", "alice w 45 5 ride", "alice w 5 5 ride", "alice x 35 5 ride"));
        Location road = new Location(new World("w"), 35, 5);
        PlayerInteractEntityEvent cancelled = new PlayerInteractEntityEvent(new Player("alice", road, false), new Horse(road));
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cancelled);
        // An event already cancelled comes out uncancelled on the road, so the plugin lifts a
        // cancel rather than only leaving the event alone.
        assertFalse(cancelled.isCancelled());
        start("Enable:\n  bestride_horse_on_roads: false\n");
        // With the flag off, a ride on the road is neither announced nor cancelled.
        assertEquals(NO, server.run("alice w 35 5 ride"));
    }

    @Test
    public void roadsFollowTheFlags() throws Exception {
        start("");
        // Defaults: a horse on the road is protected, a cow on the road is not, and nothing in
        // world x is stopped.
        assertEquals("alice <- " + HORSE + NO + NO, server.run("alice w 35 5 hit horse", "carl w 35 5 hit cow", "carl x 35 5 hit horse"));
        start("Enable:\n  horse_killing_on_roads: true\n  mob_killing_on_roads: false\n");
        assertEquals(NO + "alice <- " + MOB + NO, server.run("alice w 35 5 hit horse", "alice w 35 5 hit cow", "carl w 35 5 hit zombie"));
        start("Enable:\n  mob_killing_on_roads: false\n  monster_killing_everywhere: false\n");
        // With monster_killing_everywhere off, a zombie gets the mob message even on Bob's plot,
        // where a zombie passes by default.
        assertEquals("alice <- " + MOB + "carl <- " + MOB, server.run("alice w 35 5 hit zombie", "carl w 5 5 hit zombie"));
    }

    @Test
    public void plotsOfOthersAreProtectedAndArrowsStopped() throws Exception {
        start("");
        // On Bob's plot others are refused a cow and a horse, each with its own message, while a
        // zombie passes.
        assertEquals("alice <- " + MOB + "carl <- " + HORSE + NO, server.run("alice w 5 5 hit cow", "carl w 5 5 hit horse", "dave w 5 5 hit zombie"));
        server.run("op erin");
        // bob passes on the plot claimed for Bob, so case does not matter for the owner; the op
        // erin passes; an arrow is judged by its shooter, whose message goes to dave; a skeleton's
        // arrow passes.
        assertEquals(NO + NO + NO + NO + NO + "dave <- " + MOB + NO, server.run("bob w 5 5 hit horse", "dave w 45 5 hit horse",
                "erin w 5 5 hit horse", "dave w 5 5 arrow zombie", "dave w 5 5 hit player", "dave w 5 5 arrow cow", "skeleton w 35 5 arrow player"));
    }

    @Test
    public void aPlayerIsWarnedOnceUntilTheListIsCleared() throws Exception {
        start("");
        // After one warning alice gets no more, even for another refusal on Bob's plot, and 29
        // ticks do not end that.
        assertEquals("alice <- " + HORSE + "cancelled\ncancelled\n", server.run("alice w 35 5 hit horse", "alice w 35 5 hit horse", "tick 29", "alice w 5 5 hit cow"));
        // The thirtieth tick clears the list, so the same hit warns again.
        assertEquals("alice <- " + HORSE, server.run("tick 1", "alice w 35 5 hit horse"));
    }

    @Test
    public void commandShowsVersionAndReloads() throws Exception {
        start("");
        String version = server.run("console /plotmeanimals");
        assertEquals("console <- §6PlotMe Animals§7: §fVersion 1.1\nconsole <- http://plugins.example/plotmeanimal/\n", version);
        // An unknown argument to the alias pa gives the same version lines as the bare command.
        assertEquals(version.replace("console", "alice"), server.run("alice w 5 5 /pa foo"));
        // Relies on start having written mob_killing_on_roads: true among the defaults; the edited
        // file takes effect only after reload.
        Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8).replace("mob_killing_on_roads: true", "mob_killing_on_roads: false").getBytes(StandardCharsets.UTF_8));
        assertEquals("console <- §6PlotMe Animals§7: §fSuccessfully reloaded!\nalice <- " + MOB, server.run("console /pa reload", "alice w 35 5 hit cow"));
    }
}
