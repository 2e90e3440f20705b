// Stands in for the Minecraft server's Bukkit API: whoever sends commands; as it is, the console, which holds every permission.
package org.bukkit.command;

public interface CommandSender {

	default void sendMessage(String message) {
		System.out.println(message);
	}

	default boolean hasPermission(String permission) {
		return true;
	}
}
