/*
 * Plugin entry point. On enable it creates the listener, which registers itself, fills in config
 * defaults and saves them, and binds the plotmeanimals command to the executor that also manages
 * the allow lists. The config doubles as storage: the flags and messages set here sit beside the
 * datas section written by the add and remove commands.
 */
package de.mivivia.PlotMeAnimal;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	/**
	 * Logs through the server's shared Minecraft logger rather than the plugin's own logger.
	 */
	Logger log = Logger.getLogger("Minecraft");
	ArrayList<String> list =  new ArrayList<String>();
        
    @Override
    public void onEnable() {      
        new evs(this);
        // The listener reads config only when an event fires, not when it is constructed.
        this.loadConfig(); 
        getCommand("plotmeanimals").setExecutor(new reload(this));
        this.log.info("Thank your for using PlotMe Animals!");
    }
 
    @Override
    public void onDisable() {
    	this.log.info("Thank your for using PlotMe Animals!");
    }
    
    private void loadConfig(){
        getConfig().addDefault("Enable.kill_mobs_outside_of_owned_plots", true);
        getConfig().addDefault("Enable.kill_horse_outside_of_owned_plots", false);
        getConfig().addDefault("Enable.bestride_horse_outside_of_owned_plots", true);
        getConfig().addDefault("Enable.monster_killing_everywhere", true);
        getConfig().addDefault("messages.event.mobprotect", "§7[PlotMeAnimals]§c You can't kill this mob here!");
        getConfig().addDefault("messages.event.horsebestride", "§7[PlotMeAnimals]§c But you can bestride horses here.");
        getConfig().addDefault("messages.cmd.info", "§7[PlotMeAnimals]§r Allowed Players:");
        getConfig().addDefault("messages.cmd.added", "§7[PlotMeAnimals]§a Player successfully added.");
        getConfig().addDefault("messages.cmd.removed", "§7[PlotMeAnimals]§a Player successfully removed.");
        getConfig().addDefault("messages.cmd.toofewarguments", "§7[PlotMeAnimals]§c Too few arguments! /pa <arg> <name>");
        getConfig().addDefault("messages.cmd.notonplot", "§7[PlotMeAnimals]§c You're not on a plot.!");
        getConfig().addDefault("messages.cmd.notonlist", "§7[PlotMeAnimals]§f This player is not on the list.");
        getConfig().addDefault("messages.cmd.nolist", "§7[PlotMeAnimals]§f No players have been added yet.");
        getConfig().addDefault("messages.cmd.nottheowner", "§7[PlotMeAnimals]§c Thats not your Plot!");
        
        // copyDefaults fills in every default missing from config.yml, and saveConfig then writes
        // them out, so the file lists all keys while values a server owner already changed are
        // kept.
        getConfig().options().copyDefaults(true);
        this.saveConfig();

    }
}
