/*
 * Drives ExampleServer end to end: run feeds command lines through System.in, captures everything
 * printed, and each test checks substrings of that transcript. The BeforeClass step deletes the
 * config file and plays one scripted session of joins, clicks, ticks, drops and commands, so every
 * test reads the same shared out string rather than running a session of its own.
 */
package fr.Welmetor.Main;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;

import org.junit.*;

import example.ExampleServer;

public class MainTest {
	static final Path CONFIG = Paths.get("plugins/VanishPlayers/config.yml");
	/**
	 * Start of the look line for the item in slot 5; the tests append cOFF or aON to it to read
	 * the clock's state.
	 */
	static final String CLOCK = "slot 5: WATCH §6Vanish des joueurs §8- §";
	static String out;

	static String run(String... lines) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		// main returns only after the input lines run out and the plugin has been disabled, so the
		// buffer then holds the whole session.
		ExampleServer.main(null);
		System.setOut(console);
		return buffer.toString("UTF-8");
	}

	@BeforeClass
	public static void play() throws Exception {
		Files.deleteIfExists(CONFIG);
		out = run("join Alice op", "join Bob vanishplayer.use vanishplayer.drop", "join Carl vanishplayer.clock", "look Bob", "look Carl",
				"click Alice 5", "join Dan none", "look Alice", "tick 99", "click Alice 5", "tick 1", "click Alice 5", "look Alice", "drop Carl 5",
				"look Carl", "cmd Bob vp", "cmd Bob vp reload", "cmd Server vp", "cmd Alice vanishplayer reload", "cmd Bob vp clock", "look Bob", "drop Bob 5",
				"tick 100", "click Alice 5", "quit Alice");
	}

	@Test
	public void enable() throws Exception {
		assertTrue(out.startsWith("[Server] §d[VanishPlayers] Enabled !\n") && out.endsWith("Disabled !\n"));
		String written = new String(Files.readAllBytes(CONFIG), "UTF-8");
		assertTrue(written.startsWith("# VanishPlayers Configuration File\nSpawn Clock On Join: true\nSpawn Slot: 5\n") && written.contains("montrés"));
		// With no lines, run only enables and disables the plugin, so the next run reloads this
		// one-key file and shows that the file value replaces the field default.
		Files.write(CONFIG, "Spawn Slot: 2".getBytes());
		run();
		assertTrue(Main.config.Slot == 2);
		Files.write(CONFIG, "Spawn Slot: deux".getBytes());
		assertTrue(run().contains("Une erreur est apparue"));
		Files.delete(CONFIG);
	}

	@Test
	public void join() {
		assertTrue(out.contains("Enabled !\nBob sees Alice\nBob sees Carl\n" + CLOCK + "cOFF\nCarl sees") && out.contains("not see Dan"));
	}

	@Test
	public void clock() {
		assertTrue(out.contains("[Alice] §aLes joueurs sont désormais cachés ! \n" + CLOCK + "aON\nAlice does not see Bob"));
		assertTrue(out.contains("Dan\n[Alice] §cMerci de ne pas spammer la montre!\n[Alice] §aLes joueurs vous sont désormais montrés !\n" + CLOCK + "cOFF\nAlice sees Bob"));
	}

	@Test
	public void drop() {
		assertTrue(out.contains("cancelled\n" + CLOCK + "cOFF\nCarl sees") && out.contains("Bob sees Dan\ndropped"));
	}

	@Test
	public void quit() {
		// Checked after the whole session, so toggled and cooldown must be empty by its end.
		assertTrue(out.contains("cachés ! \n[Server]") && Main.toggled.isEmpty() && Main.cooldown.isEmpty());
	}

	@Test
	public void command() {
		assertTrue(out.contains("<arg>.\n[Bob] §cVous n'avez pas la permission.\n[Alice] §aVanishPlayer a été rechargé avec succès !\n" + CLOCK + "cOFF\nBob"));
	}
}
