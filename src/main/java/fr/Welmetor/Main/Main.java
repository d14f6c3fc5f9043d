/*
 * Gives permitted players a watch item that hides or shows every other online player for them when
 * clicked. The static lists toggled and cooldown hold the shared state: toggled has the players
 * who currently hide others, and cooldown blocks repeat clicks until a delayed task clears it.
 * Every handler rebuilds the ON and OFF clocks from the configured names and compares them with
 * equals, so renaming a clock in the config stops older clocks from being recognised. The join,
 * drop and command handlers keep the clock in the configured slot, and quit clears both lists.
 */
package fr.Welmetor.Main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public static Config config;
	public static Main main;
	public static ArrayList<Player> cooldown = new ArrayList<Player>();
	public static ArrayList<Player> toggled = new ArrayList<Player>();
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getConsoleSender().sendMessage("§d[VanishPlayers] Enabled !");
		
		PluginManager pm = Bukkit.getPluginManager();
		// Registers this class as the listener before the config is loaded.
		pm.registerEvents(this, this);
		
		config = new Config(new File(getDataFolder(), "config.yml"));
        try {
            config.load();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
            Bukkit.getServer().getConsoleSender().sendMessage("§c[VanishPlayers] Une erreur est apparue lors du chargement du fichier config.yml !");
        }
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getConsoleSender().sendMessage("§d[VanishPlayers] Disabled !");
	}
	
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent e) {
		// A player who joins must be hidden from everyone already in toggled, because toggleClock
		// only hid the players who were online when it was called.
		final Player p = e.getPlayer();
		
		toggled.remove(p);
		for (Player pl : toggled) {
			pl.hidePlayer(p);
		}
	
		ItemStack clockOn = new ItemStack(Material.WATCH);
		ItemMeta clockOnMeta = clockOn.getItemMeta();
		clockOnMeta.setDisplayName(config.ClockOn.replace("&", "§"));
		clockOn.setItemMeta(clockOnMeta);

		ItemStack clockOff = new ItemStack(Material.WATCH);
		ItemMeta clockOffMeta = clockOff.getItemMeta();
		clockOffMeta.setDisplayName(config.ClockOff.replace("&", "§"));
		clockOff.setItemMeta(clockOffMeta);
		
		// A new player is never in toggled, so they always get the OFF clock, which matches their
		// state of seeing everyone.
		if ((p.hasPermission("vanishplayer.admin") || p.hasPermission("vanishplayer.clock") || p.isOp()) && config.itemonjoin) {
			if (!p.getInventory().contains(clockOff)) {
				p.getInventory().setItem(config.Slot, clockOff);
			}

			else {
				return;
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		Action a = e.getAction();		
		ItemStack item = e.getItem();
		
		ItemStack clockOn = new ItemStack(Material.WATCH);
		ItemMeta clockOnMeta = clockOn.getItemMeta();
		clockOnMeta.setDisplayName(config.ClockOn.replace("&", "§"));
		clockOn.setItemMeta(clockOnMeta);

		ItemStack clockOff = new ItemStack(Material.WATCH);
		ItemMeta clockOffMeta = clockOff.getItemMeta();
		clockOffMeta.setDisplayName(config.ClockOff.replace("&", "§"));
		clockOff.setItemMeta(clockOffMeta);

		// Clicking the OFF clock swaps in the ON clock and hides players; clicking the ON clock
		// does the reverse. The click is cancelled so the watch has no other effect.
		if (a != Action.PHYSICAL && item != null && item.getType() != Material.AIR && clockOff != null) {
			if (item.equals(clockOff)) {
				e.setCancelled(true);
				if (e.getItem().getItemMeta().equals(clockOffMeta)) {				
					if (p.hasPermission("vanishplayer.clock") || p.hasPermission("vanishplayer.admin") || p.isOp()) {
						if (cooldown.contains(p)) {
							p.sendMessage(config.SpamMessage.replace("&", "§"));
							return;
						}
						else {
							p.getInventory().setItem(config.Slot, clockOn);
							toggleClock(p);
			
							// The player stays blocked for SpamInterval * 20 ticks. For example, 5
							// gives 100 ticks, about five seconds, after which the scheduled task
							// removes them.
							cooldown.add(p);
							Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
								public void run() {
									cooldown.remove(p);
									}
								}, config.SpamInterval * 20);
						}
					}
				}
			}
			// The held item was just compared against the OFF clock, so this branch only matches a
			// stack whose name equals the ON clock.
			if (a != Action.PHYSICAL && item != null && item.getType() != Material.AIR && clockOn != null) {
				if (item.equals(clockOn)) {
					e.setCancelled(true);
					if (e.getItem().getItemMeta().equals(clockOnMeta)) {
						if (p.hasPermission("vanishplayer.clock") || p.hasPermission("vanishplayer.admin") || p.isOp()) {
							if (cooldown.contains(p)) {
								p.sendMessage(config.SpamMessage.replace("&", "§"));
								return;
							}
							else {
								p.getInventory().setItem(config.Slot, clockOff);
								toggleClock(p);
			
								cooldown.add(p);
								Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
									public void run() {
										cooldown.remove(p);
									}
								}, config.SpamInterval * 20);
							}
						}	
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlayerDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		
		ItemStack clockOn = new ItemStack(Material.WATCH);
		ItemMeta clockOnMeta = clockOn.getItemMeta();
		clockOnMeta.setDisplayName(config.ClockOn.replace("&", "§"));
		clockOn.setItemMeta(clockOnMeta);

		ItemStack clockOff = new ItemStack(Material.WATCH);
		ItemMeta clockOffMeta = clockOff.getItemMeta();
		clockOffMeta.setDisplayName(config.ClockOff.replace("&", "§"));
		clockOff.setItemMeta(clockOffMeta);

		// Players without vanishplayer.drop cannot drop the clock. The drop is cancelled, every
		// matching clock stack is removed, and one is placed back in the configured slot.
		if (e.getItemDrop().getItemStack().equals(clockOff)) {
			if (!p.hasPermission("vanishplayer.drop")) {
				e.setCancelled(true);
				p.getInventory().remove(clockOff);
				p.getInventory().setItem(config.Slot, clockOff);
			}
		}
		
		else if (e.getItemDrop().getItemStack().equals(clockOn)) {
			if (!p.hasPermission("vanishplayer.drop")) {
				e.setCancelled(true);
				p.getInventory().remove(clockOn);
				p.getInventory().setItem(config.Slot, clockOn);
			}
		}
		
		else {
			// Explicitly un-cancels drops of any other item, which also overrides a cancel set by
			// an earlier listener.
			e.setCancelled(false);
		}
	}
	
	@EventHandler
    public static void onPlayerQuit(PlayerQuitEvent e){
        toggled.remove(e.getPlayer());
        cooldown.remove(e.getPlayer());
    }

	@SuppressWarnings("deprecation")
	public static void toggleClock(Player p) {
		if (toggled.contains(p)) {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				p.showPlayer(pl);
			}
			toggled.remove(p);
			p.sendMessage(config.MessageOff.replace("&", "§"));
		}
		else {
			for (Player pl : Bukkit.getOnlinePlayers()) {
				p.hidePlayer(pl);
			}
			toggled.add(p);
			p.sendMessage(config.MessageOn.replace("&", "§"));
		}
	}
	
	/**
	 * Only players are handled; any other sender gets false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {	
		if (!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player)sender;
		
		ItemStack clockOn = new ItemStack(Material.WATCH);
		ItemMeta clockOnMeta = clockOn.getItemMeta();
		clockOnMeta.setDisplayName(config.ClockOn.replace("&", "§"));
		clockOn.setItemMeta(clockOnMeta);
		
		ItemStack clockOff = new ItemStack(Material.WATCH);
		ItemMeta clockOffMeta = clockOff.getItemMeta();
		clockOffMeta.setDisplayName(config.ClockOff.replace("&", "§"));
		clockOff.setItemMeta(clockOffMeta);
		
		// With no argument, the usage message is sent only when the command is called as
		// vanishplayer or vp.
		if (args.length == 0) {
			if (cmd.getName().equalsIgnoreCase("vanishplayer") || cmd.getName().equalsIgnoreCase("vp")) {
				p.sendMessage(config.argMessage.replace("&", "§"));
			}
		}
		else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				// Reloading needs vanishplayer.admin. A parse failure is reported both to the
				// console and to the player.
				if (p.hasPermission("vanishplayer.admin")) {
					try {
						config.load();
						p.sendMessage(config.reloadMessage.replace("&", "§"));
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
						Bukkit.getServer().getConsoleSender().sendMessage("§c[VanishPlayers] Une erreur est apparue lors du chargement du fichier config.yml !");
						p.sendMessage("§c[VanishPlayers] Une erreur est apparue lors du chargement du fichier config.yml !");
					}
				}
				else {
					p.sendMessage(config.permissionMessage.replace("&", "§"));
				}
			}
			if (args[0].equalsIgnoreCase("clock")) {
				if (p.hasPermission("vanishplayer.use")) {
					// A player who already holds the OFF clock gets nothing more. Otherwise, a
					// player who is currently hiding others is switched back first, so the OFF
					// clock placed in the slot matches their actual state.
					if (p.getInventory().contains(clockOff)) {
						return true;
					}
					else if (p.getInventory().contains(clockOn) || !p.getInventory().contains(clockOff)) {
						if (toggled.contains(p)) {
							toggleClock(p);
						}
						p.getInventory().setItem(config.Slot, clockOff);
					}
				}
			}
		}
		return true;
	}
}
