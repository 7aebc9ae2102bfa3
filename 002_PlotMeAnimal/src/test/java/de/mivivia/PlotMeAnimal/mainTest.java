/*
 * Runs the plugin inside StandInServer and checks hits, rides, projectiles and the /pa commands on
 * Bob's plot 0;0, the ownerless plot 1;0, the road at x 35 and world x. Protection here turns on
 * owned plots: outside them the kill_..._outside_of_owned_plots flags decide, and on Bob's plot
 * players put on a list may hurt mobs. The list is saved in the config under datas, then world,
 * then plot id, so yml rereads the file to see it. As in the other test, start writes the config
 * before each new server enables the plugin, then makes the claims.
 */
package de.mivivia.PlotMeAnimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.Test;

/** Part 002 as the stand-in server loads it: Bob owns plot 0;0 (x 5), 1;0 (x 45) has no owner, x 35 is a road. */
public class mainTest {
    static final Path CONFIG = Paths.get("target/work/plugins/PlotMeAnimals/config.yml");
    static final String P = " <- §7[PlotMeAnimals]";
    /**
     * Refusal that alice gets: the prefixed message, then the outcome line that StandInServer.call
     * prints.
     */
    static final String MOB = "alice" + P + "§c You can't kill this mob here!\ncancelled\n";
    static final String NO = "not cancelled\n";
    StandInServer server;

    void start(String yml) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, yml.getBytes(StandardCharsets.UTF_8));
        server = new StandInServer(new File("target/classes"), new File("target/work"));
        // x 5 falls in plot 0;0, x 45 in plot 1;0 since 45 mod 39 is 6, and x 35 on the road
        // between them.
        server.run("claim w 0 0 Bob", "claim w 45 0");
    }

    String yml() throws Exception {
        // Reads the file on each call, so it shows what the plugin saved last.
        return new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesDefaultsAndKeepsSetValues() throws Exception {
        start("Enable:\n  kill_mobs_outside_of_owned_plots: false\n");
        // The set flag survives and the default nolist text is written beside it.
        assertTrue(yml().contains("kill_mobs_outside_of_owned_plots: false") && yml().contains("nolist: §7[PlotMeAnimals]§f No players have been added yet."));
        assertEquals(MOB, server.run("alice w 35 5 hit cow"));
    }

    @Test
    public void horsesMayBeRiddenOutsideOwnedPlots() throws Exception {
        start("");
        String ride = "alice" + P + "§c But you can bestride horses here.\n" + NO;
        // A ride on the road or the ownerless plot is announced and not cancelled; on Bob's plot
        // it passes silently.
        assertEquals(ride + ride + NO, server.run("alice w 35 5 ride", "alice w 45 5 ride", "alice w 5 5 ride"));
        start("Enable:\n  bestride_horse_outside_of_owned_plots: false\n");
        assertEquals(NO, server.run("alice w 35 5 ride"));
    }

    @Test
    public void protectionFollowsTheFlags() throws Exception {
        start("");
        server.run("op erin");
        // By default only others' hits on a horse or a cow on Bob's plot are refused; the owner
        // bob, a zombie, a player and the op erin pass.
        assertEquals(NO + NO + MOB + NO + NO + NO + NO, server.run("alice w 35 5 hit cow", "alice w 45 5 hit horse", "alice w 5 5 hit horse",
                "bob w 5 5 hit cow", "alice w 5 5 hit zombie", "alice w 5 5 hit player", "erin w 5 5 hit cow"));
        start("Enable:\n  kill_mobs_outside_of_owned_plots: false\n  monster_killing_everywhere: false\n");
        // With both flags off a cow on the ownerless plot, a horse on the road and a zombie on
        // Bob's plot are all refused with the same message.
        assertEquals(MOB + MOB + MOB, server.run("alice w 45 5 hit cow", "alice w 35 5 hit horse", "alice w 5 5 hit zombie"));
        start("Enable:\n  kill_mobs_outside_of_owned_plots: false\n  kill_horse_outside_of_owned_plots: true\n");
        // kill_horse_outside_of_owned_plots lets the horse on the road be hit although mobs there
        // stay protected; left at its default above, the horse was refused.
        assertEquals(NO, server.run("alice w 35 5 hit horse"));
    }

    @Test
    public void projectiles() throws Exception {
        start("");
        // A snowball and a fishing hook are cancelled with no message, the snowball even in world
        // x; an arrow is judged by its shooter, so alice's at a cow is refused while a skeleton's
        // or the owner's passes.
        assertEquals("cancelled\ncancelled\n" + MOB + NO + NO + NO,
                server.run("alice x 35 5 snowball player", "alice w 5 5 fish cow", "alice w 5 5 arrow cow", "alice w 5 5 arrow zombie", "skeleton w 5 5 arrow cow", "bob w 5 5 arrow horse"));
    }

    @Test
    public void commandShowsVersionAndReloads() throws Exception {
        start("");
        String version = server.run("console /plotmeanimals");
        assertEquals("console <- §6PlotMe Animals§7: §fVersion 1.2\nconsole <- http://plugins.example/plotmeanimal/\n", version);
        assertEquals(version.replace("console", "alice"), server.run("alice w 5 5 /pa foo"));
        Files.write(CONFIG, yml().replace("kill_mobs_outside_of_owned_plots: true", "kill_mobs_outside_of_owned_plots: false").getBytes(StandardCharsets.UTF_8));
        // After reload the edited flag holds, and info from the console is refused because it
        // needs a player.
        assertEquals("console <- §6PlotMe Animals§7: §fSuccessfully reloaded!\nconsole <- PlotMe Animals: Only for Players.\n" + MOB,
                server.run("console /pa reload", "console /pa info", "alice w 35 5 hit cow"));
    }

    @Test
    public void addLetsAPlayerHurtMobsOnThePlot() throws Exception {
        start("");
        server.run("op erin");
        // The name is saved lower case, an op may add on another's plot, and an added player may
        // then hurt a cow there.
        assertEquals("bob" + P + "§a Player successfully added.\n" + NO + "erin" + P + "§a Player successfully added.\n",
                server.run("bob w 5 5 /pa add Alice", "alice w 5 5 hit cow", "erin w 5 5 /pa add carl"));
        // The saved layout is datas, world, plot id, then the names in the order they were added.
        assertTrue(yml().contains("datas:\n  w:\n    0;0:\n    - alice\n    - carl\n"));
        String notYours = "alice" + P + "§c Thats not your Plot!\n";
        // Adding needs a plot and its owner: the road, Bob's plot for alice and the ownerless plot
        // 1;0 are refused, and add without a name asks for one.
        assertEquals("bob" + P + "§c You're not on a plot.!\n" + notYours + notYours + notYours + "bob" + P + "§c Too few arguments! /pa <arg> <name>\n",
                server.run("bob w 35 5 /pa add alice", "alice w 5 5 /pa add alice", "alice w 45 5 /pa add alice", "alice w 45 5 /pa remove carl", "bob w 5 5 /pa add"));
    }

    @Test
    public void removeTakesTheNameOff() throws Exception {
        start("");
        String notOnList = "bob" + P + "§f This player is not on the list.\n";
        assertEquals(notOnList, server.run("bob w 5 5 /pa remove alice"));
        // The replaceAll drops the answers to the adds; after two adds of alice one remove,
        // written in capitals, takes her off, so her hit is refused again.
        assertEquals(notOnList + "bob" + P + "§a Player successfully removed.\n" + MOB,
                server.run("bob w 5 5 /pa add alice", "bob w 5 5 /pa add alice", "bob w 5 5 /pa remove carl", "bob w 5 5 /pa remove ALICE", "alice w 5 5 hit cow").replaceAll("bob.*added.\n", ""));
    }

    @Test
    public void infoShowsTheList() throws Exception {
        start("");
        // An empty list has its own text, and alice, who is not the owner, may still read the
        // list, asked for by the short form i.
        assertEquals("bob" + P + "§f No players have been added yet.\nalice" + P + "§r Allowed Players: [alice, carl]\n",
                server.run("bob w 5 5 /pa info", "bob w 5 5 /pa add alice", "bob w 5 5 /pa add carl", "alice w 5 5 /pa i").replaceAll("bob.*added.\n", ""));
    }
}
