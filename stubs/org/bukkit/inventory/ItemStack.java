// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new Meta();

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Returns the stored meta itself, so edits apply at once; Bukkit returns a copy.
	 */
	public ItemMeta getItemMeta() {
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).type == type && meta.equals(((ItemStack) o).meta);
	}

	private static class Meta implements ItemMeta {
		private String displayName;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) o).getDisplayName());
		}
	}
}
