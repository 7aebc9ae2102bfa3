/*
 * Guards living entities in PlotMe worlds against player damage, and handles players
 * right-clicking horses on unowned plots. Both handlers read their flags and message texts from
 * the plugin's config each time an event fires, so changes after a reload take effect at once. A
 * direct hit by a player and a hit by a player-shot arrow go through the same chain: the monster
 * exemption, the admin permission, player targets, and then the plot at the victim's location. On
 * that plot, unowned plots follow the kill flags, and plots owned by someone else allow only names
 * listed under datas.<world>.<plotID>. Each cancel is paired with the mobprotect message.
 */
package de.mivivia.PlotMeAnimal;

import com.worldcretornica.plotme.Plot;
import com.worldcretornica.plotme.PlotManager;

import java.util.List;

import org.bukkit.craftbukkit.v1_7_R4.entity.CraftFish;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class evs implements Listener {
    /**
     * Owning plugin, and the source of the config that holds the flags, the messages and the
     * per-plot allow lists.
     */
    private main plugin;
 
    public evs(main instance) {
        plugin = instance;
        // Registration happens inside the constructor, so creating the object is enough to enable
        // both handlers, and main does just that.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }
    
   /**
    * MONITOR runs after every other priority, so the cancel state set here is the one the server
    * keeps among listeners.
    */
   @EventHandler(priority = EventPriority.MONITOR)
   public void onPlayerInteractEntity(final PlayerInteractEntityEvent event) {
       // With this flag off, the handler does nothing at all.
       if(plugin.getConfig().getBoolean("Enable.bestride_horse_outside_of_owned_plots")){         
           if (PlotManager.isPlotWorld(event.getRightClicked().getLocation())){
               if((event.getRightClicked() instanceof Horse)){
                        String plotID = PlotManager.getPlotId(event.getRightClicked().getLocation());
                        Plot plot = PlotManager.getPlotById(event.getPlayer(), plotID);
                        // A plot with no entry or no owner counts as unowned. The event is marked
                        // not cancelled and the player gets the horsebestride message.
                        if (plot == null || plot.owner == null){
                            event.setCancelled(false);
                            event.getPlayer().sendMessage(plugin.getConfig().getString("messages.event.horsebestride"));
                            return;
                        }
               }
	       }
       }
   }
    
  @EventHandler(priority = EventPriority.MONITOR)
  public void onEntityDamage(final EntityDamageByEntityEvent event) {
	// Non-player damagers are handled here. Only snowballs, the CraftFish class and player-shot
	// arrows are acted on; any other damager reaches the return at the end with the event
	// untouched.
	if (!(event.getDamager() instanceof Player)) {
		// Snowballs and fishing hooks never deal damage
		if(event.getDamager() instanceof Snowball
				|| event.getDamager() instanceof CraftFish) {
			event.setCancelled(true);
		}
		
		if(event.getDamager() instanceof Arrow){
			Arrow arrow = (Arrow) event.getDamager();
			
			// Arrows whose shooter is not a player, including a null shooter, leave the event as
			// it is.
			if (!(arrow.getShooter() instanceof Player)) {
			    return;
			}
		    
		    Player p = (Player) arrow.getShooter();
		    Entity mob = event.getEntity();
			
		    // The checks in this branch mirror the direct-hit path further down, with the arrow's
		    // shooter standing in as the damager.
		    if (mob instanceof Monster && plugin.getConfig().getBoolean("Enable.monster_killing_everywhere")) {
		        return;
		    }
			
			// User is Admin ?
			if (p.hasPermission("plotmeanimal.admin")) {
			    return;
			}
		    
		    // exit when the target is a player.
		    if (event.getEntity() instanceof Player) {
		    	return;
		    }
		    
		    String plotID = PlotManager.getPlotId(mob.getLocation());
	        // The plot is looked up at the victim's location, not the shooter's, so an arrow fired
	        // from the archer's own plot at a mob elsewhere is judged by the mob's plot.
	        Plot plot = PlotManager.getPlotById(p, plotID);
	        
	        // Mobs can be killed outside of owned plots?
	        if(plot == null || plot.owner == null){
	            // Horses get their own exception only when general killing outside owned plots is
	            // off. With kill_mobs_outside_of_owned_plots true, the code falls through and the
	            // hit stands.
	            if (!plugin.getConfig().getBoolean("Enable.kill_mobs_outside_of_owned_plots")){
	            	
	            	// Horses can be killed outside of owned plots?
	            	if((event.getEntity() instanceof Horse)){
	            		if (plugin.getConfig().getBoolean("Enable.kill_horse_outside_of_owned_plots")){
	            			return;
	            		}
	            	}
	            	
	                p.sendMessage(plugin.getConfig().getString("messages.event.mobprotect"));
	                event.setCancelled(true);
	                return;
	            }
	        }
	        else if(!plot.owner.equalsIgnoreCase(p.getName())){
	            if (plugin.getConfig().get("datas."+p.getWorld().getName()+"."+plotID) != null){
	                List<?> players = plugin.getConfig().getList("datas."+p.getWorld().getName()+"."+plotID);
	                if(players.contains(p.getName().toLowerCase())){
	                   return; 
	                }
	            }
	            p.sendMessage(plugin.getConfig().getString("messages.event.mobprotect"));
	            event.setCancelled(true);
	            return;
	        }
		}
		
	    return;
	}
    
    // Player is trying to hurt an entity
    final Player p = (Player) event.getDamager();
    // From here the damager is a player hitting directly; the cast above holds because the branch
    // before it returned for every other damager.
    final Entity mob = event.getEntity();
    
    // monster killing everywhere enabled ?
    if (mob instanceof Monster) {
        if (plugin.getConfig().getBoolean("Enable.monster_killing_everywhere")){
           return; 
        } 
    }

    // User is Admin ?
    if (p.hasPermission("plotmeanimal.admin")) {
        return;
    }
    
    // exit when the target is a player.
    if (event.getEntity() instanceof Player) {
    	return;
    }
    
    String plotID = PlotManager.getPlotId(mob.getLocation());
    Plot plot = PlotManager.getPlotById(p, plotID);
    
    // Mobs can be killed outside of owned plots?
    if(plot == null || plot.owner == null){
        // With the defaults, kill_mobs_outside_of_owned_plots is true, so on a free plot hits on
        // any mob, horses included, stand. If it is set false, a horse may still be hit there, but
        // only when kill_horse_outside_of_owned_plots is true.
        if (!plugin.getConfig().getBoolean("Enable.kill_mobs_outside_of_owned_plots")){
        	
        	// Horses can be killed outside of owned plots?
        	if((event.getEntity() instanceof Horse)){
        		if (plugin.getConfig().getBoolean("Enable.kill_horse_outside_of_owned_plots")){
        			return;
        		}
        	}
        	
            p.sendMessage(plugin.getConfig().getString("messages.event.mobprotect"));
            event.setCancelled(true);
            return;
        }
    }
    else if(!plot.owner.equalsIgnoreCase(p.getName())){
        // The list key joins the player's world with the mob's plot id; for example, world plots
        // and plot id 4 give datas.plots.4. A missing key means no one besides the owner and
        // admins may hurt mobs there.
        if (plugin.getConfig().get("datas."+p.getWorld().getName()+"."+plotID) != null){
            List<?> players = plugin.getConfig().getList("datas."+p.getWorld().getName()+"."+plotID);
            if(players.contains(p.getName().toLowerCase())){
               return; 
            }
        }
        p.sendMessage(plugin.getConfig().getString("messages.event.mobprotect"));
        event.setCancelled(true);
        return;
    }
}

}
