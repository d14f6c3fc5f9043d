// Bukkit stand-in.
package org.bukkit.inventory;

public interface PlayerInventory {
	void setItem(int index, ItemStack item);

	boolean contains(ItemStack item);

	void remove(ItemStack item);
}
