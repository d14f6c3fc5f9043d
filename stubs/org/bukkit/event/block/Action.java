// Bukkit stand-in.
package org.bukkit.event.block;

public enum Action {
	PHYSICAL, RIGHT_CLICK_AIR
}
