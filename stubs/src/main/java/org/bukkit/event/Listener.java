// Stands in for the Minecraft server's Bukkit API: a class holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
