/*
 * Enforces the locks stored under Commands in the plugin config through a two-step exchange. When
 * a typed command matches a lock, the command event is cancelled and three maps keyed by the
 * player's UUID record the pending state, the expected password and the command text. The player's
 * next chat line is swallowed and checked against that password. The three maps are filled and
 * cleared together.
 */
package me.fenvifen.org;

import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Events implements Listener {
	
	Main plugin = Main.getPlugin(Main.class);
	/**
	 * Read from the config at each message, so a reload changes this prefix.
	 */
	String prefix() {
		return ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Messages.Prefix"));
	}
	HashMap<UUID, Boolean> isCmdPass = new HashMap<>();
	HashMap<UUID, String> sifreCmd = new HashMap<>();
	HashMap<UUID, String> oyuncuCmd = new HashMap<>();
	
	/**
	 * Returns the config key of the lock that applies to a command line given without its slash,
	 * or null. The first word is taken and anything up to its first colon is dropped, so
	 * "Essentials:FLY on" yields FLY, which matches a key fly ignoring case. A key also matches
	 * the registered command's name or any of its aliases, which applies only when
	 * getPluginCommand finds the label. Keys without a Pass value are skipped.
	 */
	private String lockedKey(String nmsg) {
		String label = nmsg.trim().split(" ", 2)[0];
		int colon = label.indexOf(':');
		if (colon >= 0) {
			label = label.substring(colon + 1);
		}
		ConfigurationSection section = plugin.getConfig().getConfigurationSection("Commands");
		if (section == null || label.isEmpty()) {
			return null;
		}
		PluginCommand command = Bukkit.getPluginCommand(label);
		for (String key : section.getKeys(false)) {
			if (!section.contains(key + ".Pass")) {
				continue;
			}
			if (key.equalsIgnoreCase(label)) {
				return key;
			}
			if (command != null) {
				if (key.equalsIgnoreCase(command.getName())) {
					return key;
				}
				for (String alias : command.getAliases()) {
					if (key.equalsIgnoreCase(alias)) {
						return key;
					}
				}
			}
		}
		return null;
	}
	
	
	@EventHandler
	public void komutYazdi(PlayerCommandPreprocessEvent e) {
		
		Player p = e.getPlayer();
			
			// With Settings.Permissions on, holders of cmdpass.bypass skip the lock. With it off,
			// every player is checked.
			if (plugin.getConfig().getBoolean("Settings.Permissions")) {
				
	            if (p.hasPermission("cmdpass.bypass")) {
					
	            	// Not asked; a cancel by another plugin stands.
					
				} else {
					
					String msg = e.getMessage();
					String nmsg = msg.substring(1, msg.length());
					String key = lockedKey(nmsg);
					
					if (key != null) {
						
		        	String pass = plugin.getConfig().getString("Commands." + key + ".Pass");
		        	
		            e.setCancelled(true);
		            p.sendMessage(ChatColor.translateAlternateColorCodes('&',prefix() + " " + plugin.getConfig().getString("Messages.Command_Password_Alert")));
		            UUID uid = p.getUniqueId();
		            // A second locked command typed before answering replaces the pending entry,
		            // so only the latest command waits, together with its full arguments.
		            isCmdPass.put(uid, true);
		            sifreCmd.put(uid, pass);
		            oyuncuCmd.put(uid, nmsg);
				
		        }
		        }
			
			} else if (!plugin.getConfig().getBoolean("Settings.Permissions")) {
				
				String msg = e.getMessage();
				String nmsg = msg.substring(1, msg.length());
				String key = lockedKey(nmsg);
				
				if (key != null) {
					
	        	String pass = plugin.getConfig().getString("Commands." + key + ".Pass");
	        	
	            e.setCancelled(true);
	            p.sendMessage(ChatColor.translateAlternateColorCodes('&',prefix() + " " + plugin.getConfig().getString("Messages.Command_Password_Alert")));
	            UUID uid = p.getUniqueId();
	            isCmdPass.put(uid, true);
	            sifreCmd.put(uid, pass);
	            oyuncuCmd.put(uid, nmsg);
			
	          }
				
			}
				  
	}
		
	@EventHandler
	public void chatYazdi(PlayerChatEvent e) {
		
		Player p = e.getPlayer();
		UUID uid = p.getUniqueId();
		
		if (Boolean.TRUE.equals(isCmdPass.get(uid))) {
			
		  String mesg = e.getMessage();
		  // Cancelled before any check, so neither the password nor "cancel" reaches other
		  // players.
		  e.setCancelled(true);
		  
		  // The exact word cancel is tested first, so a lock whose password is cancel can never be
		  // opened from chat.
		  if (!mesg.equals("cancel")) {
				
		     // Exact, case-sensitive comparison. On a match the stored command line runs as the
		     // player.
		     if (mesg.equals(sifreCmd.get(uid))) {
			
		     p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix() + " "+ plugin.getConfig().getString("Messages.Correct_Password")));
		     p.performCommand(oyuncuCmd.get(uid));
		
		     isCmdPass.remove(uid);
		     sifreCmd.remove(uid);
		     oyuncuCmd.remove(uid);
				
		   } else if (!mesg.equals(sifreCmd.get(uid))) {
			
		     p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix() + " "+ plugin.getConfig().getString("Messages.Wrong_Password")));
		
		     // A wrong answer ends the attempt, and the player must type the command again to get
		     // another try.
		     isCmdPass.remove(uid);
		     sifreCmd.remove(uid);
		     oyuncuCmd.remove(uid);
		  
		     }
		        
		} else if (mesg.equals("cancel")) {
			
		     isCmdPass.remove(uid);
		     sifreCmd.remove(uid);
		     oyuncuCmd.remove(uid);
		     
		    }
		}
		
	}
}
