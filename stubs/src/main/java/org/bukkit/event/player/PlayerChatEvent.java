// Stands in for the Minecraft server's Bukkit API: a chat line a player typed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {

	public PlayerChatEvent(Player player, String message) {
		super(player, message);
	}
}
