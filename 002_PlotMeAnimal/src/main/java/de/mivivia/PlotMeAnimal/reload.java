/*
 * Handles the plotmeanimals command. With no argument or an unknown one it shows the version;
 * reload rereads the config; and add, remove and info manage the list of players allowed to hurt
 * mobs on the plot the sender stands on. The lists live in the plugin config under
 * datas.<world>.<plotID> and are saved after each change, so they survive restarts and the reload
 * subcommand. Every path returns true, so Bukkit never prints the command's usage line.
 */
package de.mivivia.PlotMeAnimal;

import com.worldcretornica.plotme.Plot;
import com.worldcretornica.plotme.PlotManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class reload implements CommandExecutor {

    private main plugin;
    
    public reload(main plugin) {
        this.plugin = plugin;
    }

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// With no arguments, the command shows only the version text.
		if(args.length <= 0){
            PluginDescriptionFile pdf = this.plugin.getDescription();
            sender.sendMessage("§6PlotMe Animals§7: §fVersion " + pdf.getVersion());
            sender.sendMessage("http://plugins.example/plotmeanimal/");
            return true;
		}
		
		// reload command
        if(args[0].equalsIgnoreCase("reload")) {
            // Rereads config.yml from disk. Because add and remove save after each edit, the allow
            // lists come back intact.
            this.plugin.reloadConfig();
            sender.sendMessage("§6PlotMe Animals§7: §fSuccessfully reloaded!");
            return true;
        }
		
        // The reload subcommand and the bare version text work from the console; the list
        // subcommands need a player's location.
        if(!(sender instanceof Player)){
            sender.sendMessage("PlotMe Animals: Only for Players.");
            return true;
        }
	
        Player p = (Player)sender;
		
		// add command
        if(args[0].equalsIgnoreCase("add")) {
		    String plotID = PlotManager.getPlotId(p.getLocation());
	        Plot plot = PlotManager.getPlotById(p, plotID);
	        
	        if(plot == null){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.notonplot"));
	            return true;
	        }
	        else if(!p.getName().equalsIgnoreCase(plot.owner) && !p.hasPermission("plotmeanimal.admin")){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.nottheowner"));
	            return true;
	        }
	        
	        // Exactly one name is expected; passing several names also gets the too-few message.
	        if (args.length != 2){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.toofewarguments"));
	            return true;
	        }
	        String wn = p.getWorld().getName();
            String id = PlotManager.getPlotId(p.getLocation());
            List<String> players = new ArrayList<String>();
            // When no list exists yet, the new empty list is used; for example, the first add of
            // Steve creates datas.<world>.<id> holding [steve].
            if (plugin.getConfig().get("datas."+wn+"."+id) != null){
                players = (List<String>) plugin.getConfig().get("datas."+wn+"."+id);
            }
	    
            // Lower case matches the lookup in the damage listener, which compares against the
            // damager's lower-cased name.
            players.add(args[1].toLowerCase());
	        plugin.getConfig().set("datas."+p.getWorld().getName()+"."+PlotManager.getPlotId(p.getLocation()), players);
	        plugin.saveConfig();
           
	        p.sendMessage(plugin.getConfig().getString("messages.cmd.added"));
	        return true;
		}
        
        // remove command
        if(args[0].equalsIgnoreCase("remove")) {
		    String plotID = PlotManager.getPlotId(p.getLocation());
	        Plot plot = PlotManager.getPlotById(p, plotID);
	        
	        if(plot == null){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.notonplot"));
	            return true;
	        }
	        else if(!p.getName().equalsIgnoreCase(plot.owner) && !p.hasPermission("plotmeanimal.admin")){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.nottheowner"));
	            return true;
	        }
	        
	        if (args.length != 2){
	            p.sendMessage(plugin.getConfig().getString("messages.cmd.toofewarguments"));
	            return true;
	        }
	    
	        String wn = p.getWorld().getName();
            String id = PlotManager.getPlotId(p.getLocation());
            List<String> players;
            // A plot with no saved list answers notonlist before the name is even checked.
            if (plugin.getConfig().get("datas."+wn+"."+id) != null){
                players = (List<String>) plugin.getConfig().get("datas."+wn+"."+id);
            } else {
                p.sendMessage(plugin.getConfig().getString("messages.cmd.notonlist"));
                return true;
            }
            // names are stored in lower case
            if (players.contains(args[1].toLowerCase())){
                // Drops every matching entry, as add may store a name more than once.
                players.removeAll(Collections.singleton(args[1].toLowerCase()));
            }
            else{
                p.sendMessage(plugin.getConfig().getString("messages.cmd.notonlist"));
                return true;
            }
            
	        // Removing the last name stores an empty list rather than deleting the key, so info
	        // then shows [] instead of the nolist message.
	        plugin.getConfig().set("datas."+p.getWorld().getName()+"."+PlotManager.getPlotId(p.getLocation()), players);
	        plugin.saveConfig();
            
	        p.sendMessage(plugin.getConfig().getString("messages.cmd.removed"));
	        return true;
		}
		
        // info command
        if(args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i")) {
            // Info needs only a plot, not ownership, so any player standing on a plot can view its
            // list.
            String plotID = PlotManager.getPlotId(p.getLocation());
            Plot plot = PlotManager.getPlotById(p, plotID);
            
            if(plot == null){
                p.sendMessage(plugin.getConfig().getString("messages.cmd.notonplot"));
                return true;
            }
            String wn = p.getWorld().getName();
            String id = PlotManager.getPlotId(p.getLocation());
            List<String> players;
            if (plugin.getConfig().get("datas."+wn+"."+id) != null){
                players = (List<String>) plugin.getConfig().get("datas."+wn+"."+id);
            } else {
                p.sendMessage(plugin.getConfig().getString("messages.cmd.nolist"));
                return true;
            }
                    
            // The list prints through its toString, for example Allowed Players: [steve, alex].
            p.sendMessage(plugin.getConfig().getString("messages.cmd.info") + " " + players);
            return true;
        }
        
        
	    // unknown command
	    PluginDescriptionFile pdf = this.plugin.getDescription();
        // Any other first argument falls back to the same version text as a bare command.
        sender.sendMessage("§6PlotMe Animals§7: §fVersion " + pdf.getVersion());
        sender.sendMessage("http://plugins.example/plotmeanimal/");
	    return true;
	}
}
