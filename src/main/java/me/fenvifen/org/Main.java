/*
 * Plugin entry point that prepares the config with default settings and messages, then wires the
 * /commandpass executor and the Events listener.
 */
package me.fenvifen.org;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
		 
	/**
	 * Read only in onEnable. Commands and Events call getConfig() each time instead.
	 */
	FileConfiguration cfg = getConfig(); 
	
	public void onEnable() {
		 
		  loadConfig();
         
          // Each section is filled here only when it is absent as a whole, so keys missing from an
          // existing section are not added by these lines.
          if (!cfg.contains("Settings")) {
        	  cfg.set("Settings.Permissions",true);
        	  saveConfig();
          }
          if (!cfg.contains("Messages")) {
        	  
        	cfg.set("Messages.You_Do_Not_Have_Permission","&cYou do not have permission to perform this command!");
        	cfg.set("Messages.Correct_Password", "&aPassword is correct!");
			cfg.set("Messages.Wrong_Password", "&cPassword isn't correct!");
			cfg.set("Messages.You_Locked_The_Command", "&aYou successfully locked the command!");
			cfg.set("Messages.Command_Password_Alert", "&cThis command is locked. Write password to chat!");
			cfg.set("Messages.Invalid_Arguments", "&cInvalid Arguments!");
			cfg.set("Messages.Prefix", "&8[&bCommandPass&8]");
			cfg.set("Messages.Config_Reloaded","&aConfig reloaded!");
			cfg.set("Messages.Already_Added","&cThis command is already locked!");
			saveConfig();
			
          }
		  
		  // getCommand returns the entry declared in the plugin description. The executor runs for
		  // that command and its aliases.
		  getCommand("commandpass").setExecutor(new Commands());
		  
		  // Created after the config is ready; Events reads it on every command and chat line.
		  Bukkit.getPluginManager().registerEvents(new Events(), this);
		  
		  Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "CommandPass" + ChatColor.GREEN + " Enabled!");
	
	}
	
	public void onDisable() {
		
		       Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "CommandPass" + ChatColor.RED + " Disabled!");
		 
}

	public void loadConfig() {
			 
		     // copyDefaults makes values from the bundled config.yml appear in getConfig().
		     // saveDefaultConfig writes that file to the data folder only when none exists there.
		     getConfig().options().copyDefaults(true);
		     getConfig().options().copyHeader(true);
		     saveDefaultConfig();		 
		 
	}
	
}
