// Example host: does a Minecraft server's part.
package example;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer implements Server {
	private final Map<String, ExamplePlayer> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long ticks;

	public static void main(String[] args) throws Exception {
		new ExampleServer().run();
	}

	private void run() throws Exception {
		Bukkit.setServer(this);
		Map<String, ?> description = new Yaml().loadAs(getClass().getResourceAsStream("/plugin.yml"), Map.class);
		Map<String, Map<String, List<String>>> commands = (Map) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.setDataFolder(new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().trim().split("\\s+");
			ExamplePlayer player = players.get(words.length > 1 ? words[1] : "");
			switch (words[0]) {
			case "join":
				player = new ExamplePlayer(words[1], Arrays.asList(words).subList(2, words.length));
				players.put(words[1], player);
				callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(player));
				players.remove(words[1]);
				break;
			case "click":
				callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.slots.get(Integer.parseInt(words[2]))));
				break;
			case "drop":
				ItemStack item = player.slots.set(Integer.parseInt(words[2]), null);
				if (item != null) {
					PlayerDropItemEvent drop = new PlayerDropItemEvent(player, () -> item);
					callEvent(drop);
					System.out.println(drop.isCancelled() ? "cancelled" : "dropped");
				}
				break;
			case "cmd":
				for (String name : commands.keySet()) {
					if (name.equals(words[2]) || commands.get(name).get("aliases").contains(words[2])) {
						plugin.onCommand(player != null ? player : getConsoleSender(), new Command(name) {}, words[2], Arrays.copyOfRange(words, 3, words.length));
					}
				}
				break;
			case "tick":
				ticks += Long.parseLong(words[1]);
				for (Runnable task : new ArrayList<>(tasks.keySet())) {
					if (tasks.get(task) <= ticks) {
						tasks.remove(task);
						task.run();
					}
				}
				break;
			case "look":
				for (int slot = 0; slot < 36; slot++) {
					if (player.slots.get(slot) != null) {
						System.out.println("slot " + slot + ": " + player.slots.get(slot).getType() + " " + player.slots.get(slot).getItemMeta().getDisplayName());
					}
				}
				for (ExamplePlayer other : players.values()) {
					if (other != player) {
						System.out.println(player.name + (player.hidden.contains(other) ? " does not see " : " sees ") + other.name);
					}
				}
			}
		}
		plugin.onDisable();
	}

	private void callEvent(Object event) throws ReflectiveOperationException {
		// Handlers run in registration and getMethods order, ignoring EventPriority and
		// cancellation; Bukkit orders them by priority.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return message -> System.out.println("[Server] " + message);
	}

	public PluginManager getPluginManager() {
		// The plugin argument is ignored here.
		return (listener, plugin) -> listeners.add(listener);
	}

	public BukkitScheduler getScheduler() {
		return (plugin, task, delay) -> {
			tasks.put(task, ticks + delay);
			// Returns the queue size as the task id, so ids can repeat; Bukkit gives each task a
			// distinct id.
			return tasks.size();
		};
	}

	public Collection<ExamplePlayer> getOnlinePlayers() {
		return players.values();
	}

	static class ExamplePlayer implements Player, PlayerInventory {
		final String name;
		final List<String> permissions;
		final List<ItemStack> slots = Arrays.asList(new ItemStack[36]);
		final Set<Player> hidden = new HashSet<>();

		ExamplePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean isOp() {
			return permissions.contains("op");
		}

		public boolean hasPermission(String permission) {
			return isOp() || permissions.contains(permission);
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public void setItem(int index, ItemStack item) {
			slots.set(index, item);
		}

		public boolean contains(ItemStack item) {
			return slots.contains(item);
		}

		public void remove(ItemStack item) {
			Collections.replaceAll(slots, item, null);
		}

		public void hidePlayer(Player player) {
			hidden.add(player);
		}

		public void showPlayer(Player player) {
			hidden.remove(player);
		}
	}
}
