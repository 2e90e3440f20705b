// Stands in for the Minecraft server's Bukkit API: a player with a set of permissions, who types lines.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private final UUID uniqueId = UUID.randomUUID();

	public Player(String name, String... permissions) {
		this.name = name;
		this.permissions = List.of(permissions);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only listed names count here; Bukkit also grants permissions by their defaults, such as
		// to operators.
		return permissions.contains(permission);
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public boolean performCommand(String line) {
		String[] words = line.split(" ");
		PluginCommand command = Bukkit.getPluginCommand(words[0]);
		if (command == null) {
			sendMessage("Unknown command.");
			return false;
		}
		return command.execute(this, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void chat(String line) {
		boolean isCommand = line.startsWith("/");
		PlayerEvent event = isCommand ? new PlayerCommandPreprocessEvent(this, line) : new PlayerChatEvent(this, line);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		if (isCommand) {
			performCommand(line.substring(1));
		} else {
			// The line goes back only to the sender; Bukkit broadcasts chat to online players.
			sendMessage("<" + name + "> " + line);
		}
	}
}
