// Stands in for the Minecraft server's Bukkit API: the server, which loads the jars in plugins/ and
// lets one player, holding the permissions given as arguments, type each line of standard input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {};

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("."));
		List<JavaPlugin> plugins = new ArrayList<>();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			plugins.add(JavaPlugin.load(jar));
		}
		Player player = new Player("Player", args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			player.chat(in.nextLine());
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	public File getWorldContainer() {
		return folder;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		// The stub drops whatever precedes the first colon, so any prefix finds the command;
		// Bukkit matches only the owning plugin's prefix.
		return commands.get(name.substring(name.indexOf(':') + 1).toLowerCase());
	}

	public void register(PluginCommand command) {
		commands.put(command.getName().toLowerCase(), command);
		for (String alias : command.getAliases()) {
			commands.put(alias.toLowerCase(), command);
		}
	}
}
