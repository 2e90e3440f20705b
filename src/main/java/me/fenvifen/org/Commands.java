/*
 * Handles the /commandpass command for holders of cmdpass.admin. With no arguments it prints
 * usage, "addpass" writes a lock entry Commands.<command>.Pass into the plugin config and saves
 * it, and "reload" rereads the config from disk. Every reply comes from the Messages section
 * behind the colour-translated prefix, and Events reads the same config to enforce the locks.
 */
package me.fenvifen.org;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class Commands implements CommandExecutor {


	@Override
	public boolean onCommand(CommandSender p, Command cmd, String label, String[] args) {
		
		// The plugin and its config are fetched on every call instead of being kept in a field, so
		// the prefix always reflects the current config.
		Main plugin = Main.getPlugin(Main.class);
		String prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.Prefix"));
		
        if (cmd.getName().equals("commandpass")) {
        	
        	if (p.hasPermission("cmdpass.admin")) {
        		
        		if (args.length > 0) {
        			
        			if (args[0].equals("addpass")) {
        				
        				// Needs at least three arguments. For /commandpass addpass fly 123, args
        				// is [addpass, fly, 123], length 3, and "123" is stored under
        				// Commands.fly.Pass. Words past the third are ignored, so a password
        				// cannot contain spaces.
        				if (args.length > 2) {
        					
        					// The check ignores case, as the lookup in Events does, so an existing
        					// entry is never overwritten or shadowed from here.
        					ConfigurationSection locks = plugin.getConfig().getConfigurationSection("Commands");
        					if (locks == null || locks.getKeys(false).stream().noneMatch(args[1]::equalsIgnoreCase)) {
        						
        				 // The name keeps its case as typed. saveConfig writes the file at once,
        				 // so the lock survives a restart.
        				 plugin.getConfig().set("Commands." + args[1] + ".Pass", args[2]);
			             plugin.saveConfig();
			             
			             p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " "
	        	                 + plugin.getConfig().getString("Messages.You_Locked_The_Command")));
			             
        					} else {
        						
        				    p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " "
        			                + plugin.getConfig().getString("Messages.Already_Added")));
        					}
        					
        				} else {
        					
        					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " "
        	                + plugin.getConfig().getString("Messages.Invalid_Arguments")));
        				}
        				
        		    } else if (args[0].equals("reload")) {
        		    	
            			// Events reads lock entries through getConfig() on every command, so
            			// reloaded locks and the prefix apply at once.
            			plugin.reloadConfig();		
            			p.sendMessage(prefix + " " + ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Messages.Config_Reloaded")));
        				
        			} else {
        				
        				p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " "
        		                + plugin.getConfig().getString("Messages.Invalid_Arguments")));
        				
        			}
        			
        		} else {
        			
        			// With no arguments, prints the usage lines framed by bare prefix lines.
        			p.sendMessage(prefix);
        			p.sendMessage(prefix + " " + ChatColor.YELLOW + "/commandpass addpass <command> <password>"); 
        			p.sendMessage(prefix + " " + ChatColor.YELLOW + "/commandpass reload"); 
        			p.sendMessage(prefix);
        			p.sendMessage(prefix + " " + ChatColor.YELLOW + "For example: " + ChatColor.AQUA + "/commandpass addpass fly 123"); 
        			p.sendMessage(prefix);
        			
        		}
        		
        	} else {
        		
        		p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " "
                    + plugin.getConfig().getString("Messages.You_Do_Not_Have_Permission")));
        		
        	}
        	
         }
		// Always true, so Bukkit never prints the command's usage text from the plugin
		// description, even for unknown subcommands.
		return true;
		
	}
	
  
}
