/*
 * Plugin entry point: on enable it registers the evs listener, writes config defaults, starts the
 * warning-reset task and binds the plotmeanimals command to a reload instance.
 */
package de.mivivia.PlotMeAnimal;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin{
	
	Logger log = Logger.getLogger("Minecraft");
	/**
	 * Names of players already warned in the current window, filled by evs and emptied by the task
	 * from AntiSpamDelay.
	 */
	ArrayList<String> list = new ArrayList<String>();
	
	
	
	public void onEnable(){
		new evs(this);
		loadConfig();
		AntiSpamDelay();

		this.getCommand("plotmeanimals").setExecutor(new reload(this));
		
		log.info("Thank your for using PlotMe Animals! Version: 1.1");
	}
	
	
	public void onDisable(){
		log.info("Thank your for using PlotMe Animals! Version: 1.1");
	}
	
	
	
	private void loadConfig(){
		getConfig().addDefault("Enable.horse_killing_on_roads", false);
		getConfig().addDefault("Enable.mob_killing_on_roads", true);
		getConfig().addDefault("Enable.bestride_horse_on_roads", true);
		getConfig().addDefault("Enable.monster_killing_everywhere", true);
		getConfig().addDefault("eng.mobprotect", "§cYou can't kill animals here!");
		getConfig().addDefault("eng.horseprotect", "§cYou can't kill horses here!");		
		// copyDefaults adds any missing keys to the loaded config, and saveConfig writes them to
		// disk while keeping existing values.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
	}

	
	/*
	 * Periodically clear the list of players already warned, so warnings aren't spammed
	 */
	public void AntiSpamDelay(){
		// Runs on the main thread after 30 ticks and then every 30 ticks, which is 1.5 seconds at
		// 20 ticks per second, so a player gets at most one warning per window, whatever its kind.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				list.clear();
			}
		}, 30, 30);
		}
}
