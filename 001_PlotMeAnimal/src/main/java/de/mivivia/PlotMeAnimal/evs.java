/*
 * Enforces animal protection on plot worlds through two Bukkit event handlers. When a player
 * right-clicks a horse outside an owned plot, the event is un-cancelled so the horse can be
 * ridden. Damage that a player deals to a non-player entity, directly or by arrow, is cancelled
 * unless a config flag, plot ownership or the admin permission allows it. The config is read
 * through plugin.getConfig() on every event, so a reloaded config applies at once. Warnings are
 * throttled through the shared plugin.list of player names, which main's repeating task empties.
 */
package de.mivivia.PlotMeAnimal;

import com.worldcretornica.plotme.Plot;
import com.worldcretornica.plotme.PlotManager;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class evs implements Listener{
	
	
	private main plugin;
	
	/**
	 * Registration happens here, so constructing the object is enough to start receiving events.
	 */
	public evs(main plugin){
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	
	@EventHandler(priority = EventPriority.MONITOR)
	/*
	 * Allow riding horses on roads and unclaimed plots
	 */
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e){
		if(plugin.getConfig().getBoolean("Enable.bestride_horse_on_roads")){
			if(PlotManager.isPlotWorld(e.getRightClicked().getLocation())){
				if(e.getRightClicked() instanceof Horse){
					String plotID = PlotManager.getPlotId(e.getRightClicked().getLocation());
					Plot plot = PlotManager.getPlotById(e.getPlayer(), plotID);
					
					// With no plot for the horse's location, the event is un-cancelled, clearing
					// any cancel set by earlier handlers, and the message is sent on every such
					// click.
					if (plot == null) {
						/*
						 * Plot doesn't exist
						 */
						e.setCancelled(false);
						e.getPlayer().sendMessage("But you can bestride horses here.");
						return;
					}
					// An existing plot with no owner is treated the same way, while an owned plot
					// leaves the event as it was.
					if (plot.owner == null) {
						/*
						 * Plot hasn't been sold yet
						 */
						e.setCancelled(false);
						e.getPlayer().sendMessage("But you can bestride horses here.");
						return;
					}					
				}
			}
		}
	}
	
	 
	/*
	 * Disable killing of passive mobs and horses on plot worlds
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onEntityDamage(EntityDamageByEntityEvent e){
		if(PlotManager.isPlotWorld(e.getEntity().getLocation())){
			Entity killer = e.getDamager();
			
			// An arrow shot by a player is checked as a hit by that player.
			if(killer instanceof Arrow && ((Arrow) killer).getShooter() instanceof Player){
				killer = (Player) ((Arrow) killer).getShooter();
			}
			
			// Player targets are left alone.
			if (killer instanceof Player && !(e.getEntity() instanceof Player)) {
			// Holders of plotmeanimal.admin skip every check below, before any plot lookup.
			if(((Player) killer).getPlayer().hasPermission("plotmeanimal.admin")){
				return;
			}
			String plotID = PlotManager.getPlotId(e.getEntity().getLocation());
			Plot plot = PlotManager.getPlotById(((Player) killer).getPlayer(), plotID);
			// With no plot at the victim's location, road rules apply, and horses are checked
			// first; with horse_killing_on_roads false, which is the default, the hit is cancelled
			// and the player is warned once.
			if (plot == null) {
			if(e.getEntityType() == EntityType.HORSE){
				if(!plugin.getConfig().getBoolean("Enable.horse_killing_on_roads")){
					e.setCancelled(true);
					// The first blocked hit adds the player's name, so later hits stay silent
					// until the list is cleared.
					if(!plugin.list.contains(((Player) killer).getName())){
						((Player) killer).getPlayer().sendMessage(plugin.getConfig().getString("eng.horseprotect"));
						plugin.list.add(((Player) killer).getName());
					}
				}
				return;
			}
			// With mob_killing_on_roads true, which is the default, any non-horse on a road may be
			// hit; when it is false, only monsters escape, and only while
			// monster_killing_everywhere is true.
			if(!plugin.getConfig().getBoolean("Enable.mob_killing_on_roads")){
				if(plugin.getConfig().getBoolean("Enable.monster_killing_everywhere")){
				if(e.getEntity() instanceof Monster){
					return;
				}
				}
				e.setCancelled(true);				
				if(!plugin.list.contains(((Player) killer).getName())){
					((Player) killer).getPlayer().sendMessage(plugin.getConfig().getString("eng.mobprotect"));
					plugin.list.add(((Player) killer).getName());
				}
			}
		} else{
			// Unowned plots allow all damage.
			if(plot.owner == null){
				return;
			}
			// The owner is matched by player name, ignoring case, and may hurt anything on the
			// plot; anyone else is blocked, except against monsters while
			// monster_killing_everywhere is on.
			if(!plot.owner.equalsIgnoreCase(((Player) killer).getName())){
			if(plugin.getConfig().getBoolean("Enable.monster_killing_everywhere")){
					if(e.getEntity() instanceof Monster){
						return;
					}
					}
			e.setCancelled(true);
			// The hit is already cancelled at this point, so this only chooses between the horse
			// and the mob warning text.
			if(e.getEntityType() == EntityType.HORSE){	
				if(!plugin.list.contains(((Player) killer).getName())){
					((Player) killer).getPlayer().sendMessage(plugin.getConfig().getString("eng.horseprotect"));
					plugin.list.add(((Player) killer).getName());	
				}				
				return;
			}
				if(!plugin.list.contains(((Player) killer).getName())){
					((Player) killer).getPlayer().sendMessage(plugin.getConfig().getString("eng.mobprotect"));
					plugin.list.add(((Player) killer).getName());
								}
				}
			}
		}
	}
}
}
