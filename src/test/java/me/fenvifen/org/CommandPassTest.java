/*
 * Runs the CommandPass plugin end to end against the stub server. start() makes a fresh server on
 * the temporary folder and loads the compiled plugin. player() makes a player whose replies land
 * in messages. edit() rewrites plugins/CommandPass/config.yml on disk. Each test edits the file,
 * starts, types lines through chat and compares the collected replies in order; edits made after
 * start() take effect only once the plugin reloads its config.
 */
package me.fenvifen.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plugin from target/classes as the stand-in server loads a jar, and types as one player.
 */
public class CommandPassTest {

	/**
	 * The expected texts show the prefix followed by one space, so a Messages.Prefix of '&1New'
	 * later appears as '§1New '.
	 */
	static final String PREFIX = "§8[§bCommandPass§8] ";
	static final String ALERT = PREFIX + "§cThis command is locked. Write password to chat!";
	static final String RELOADED = PREFIX + "§aConfig reloaded!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects replies in arrival order from every player made in one test; JUnit 4 builds a new
	 * instance per test, so it starts empty each time.
	 */
	List<String> messages = new ArrayList<>();

	/**
	 * Each call replaces the static server with a new one on the same folder and enables the
	 * plugin again, so a second call acts as a restart over the existing config.yml.
	 */
	void start() throws Exception {
		new Server(folder.getRoot());
		JavaPlugin.load(new File("target/classes"));
	}

	Player player(String... permissions) {
		// The anonymous subclass captures replies; the stub's inherited sendMessage would print
		// them to standard output instead.
		return new Player("Steve", permissions) {
			@Override
			public void sendMessage(String message) {
				messages.add(message);
			}
		};
	}

	File file() {
		return new File(folder.getRoot(), "plugins/CommandPass/config.yml");
	}

	FileConfiguration config() {
		return new FileConfiguration(file());
	}

	/**
	 * Reads the file fresh, sets one dotted path and writes it back, creating the plugin folder,
	 * so it also works before start().
	 */
	void edit(String path, Object value) {
		FileConfiguration config = config();
		config.set(path, value);
		config.save(file());
	}

	@Test
	public void startWritesOnlyAbsentSections() throws Exception {
		start();
		assertEquals(true, config().getBoolean("Settings.Permissions"));
		assertEquals("&cThis command is already locked!", config().getString("Messages.Already_Added"));
		// A value changed on disk must survive a second start, so start fills in only what is
		// absent.
		edit("Messages.Wrong_Password", "&cNo");
		start();
		assertEquals("&cNo", config().getString("Messages.Wrong_Password"));
	}

	@Test
	public void helpShowsUsage() throws Exception {
		start();
		// With no arguments the plugin answers with six usage lines, the third being the reload
		// entry.
		player("cmdpass.admin").chat("/commandpass");
		assertEquals(6, messages.size());
		assertEquals(PREFIX + "§e/commandpass reload", messages.get(2));
	}

	@Test
	public void addpassLocksOnceForAdminsOnly() throws Exception {
		start();
		Player admin = player("cmdpass.admin");
		admin.chat("/commandpass addpass fly 123 extra");
		admin.chat("/commandpass addpass fly 456");
		admin.chat("/commandpass addpass fly");
		admin.chat("/commandpass lock");
		player().chat("/commandpass addpass jump 1");
		// The extra word is ignored and 123 kept, the second addpass on fly is refused, a missing
		// password and the unknown lock subcommand both give Invalid Arguments, and the player
		// without cmdpass.admin is refused and writes nothing.
		assertEquals(List.of(PREFIX + "§aYou successfully locked the command!", PREFIX + "§cThis command is already locked!",
				PREFIX + "§cInvalid Arguments!", PREFIX + "§cInvalid Arguments!",
				PREFIX + "§cYou do not have permission to perform this command!"), messages);
		assertEquals("123", config().getString("Commands.fly.Pass"));
		assertNull(config().getString("Commands.jump"));
	}

	@Test
	public void reloadAppliesNewLockAndPrefix() throws Exception {
		start();
		edit("Commands.commandpass.Pass", "pw");
		edit("Messages.Prefix", "&1New");
		// The console holds every permission in the stub and its reply goes to standard output, so
		// this reload applies the new lock and prefix without adding to messages.
		Bukkit.getPluginCommand("commandpass").execute(Bukkit.getServer().getConsoleSender(), "commandpass", new String[] {"reload"});
		Player admin = player("cmdpass.admin");
		// commandpass itself is now locked, so this reload is held until the password arrives.
		admin.chat("/commandpass reload");
		admin.chat("pw");
		assertEquals(List.of("§1New §cThis command is locked. Write password to chat!", "§1New §aPassword is correct!",
				"§1New §aConfig reloaded!"), messages);
	}

	@Test
	public void passwordRunsLockedCommandWithItsArguments() throws Exception {
		// Written before start, so the lock is read when the plugin is enabled.
		edit("Commands.commandpass.Pass", "pw");
		start();
		Player admin = player("cmdpass.admin");
		admin.chat("/commandpass reload");
		admin.chat("wrong");
		admin.chat("/commandpass reload");
		// A wrong password gets an error, 'cancel' ends the attempt with no reply, and neither
		// line is echoed as chat.
		admin.chat("cancel");
		admin.chat("/commandpass reload");
		admin.chat("pw");
		admin.chat("hello");
		// A chat event already cancelled elsewhere must stay cancelled after the plugin's handler
		// sees it.
		PlayerChatEvent muted = new PlayerChatEvent(admin, "hi");
		muted.setCancelled(true);
		Bukkit.getPluginManager().callEvent(muted);
		assertTrue(muted.isCancelled());
		assertEquals(List.of(ALERT, PREFIX + "§cPassword isn't correct!", ALERT, ALERT, PREFIX + "§aPassword is correct!", RELOADED,
				"<Steve> hello"), messages);
	}

	@Test
	public void bypassHoldsOnlyWithPermissionsSetting() throws Exception {
		edit("Commands.commandpass.Pass", "pw");
		start();
		Player bypass = player("cmdpass.admin", "cmdpass.bypass");
		bypass.chat("/commandpass reload");
		// The change is not seen until the next reload, so the second reload still bypasses and,
		// by reloading, leaves the third locked.
		edit("Settings.Permissions", false);
		bypass.chat("/commandpass reload");
		bypass.chat("/commandpass reload");
		assertEquals(List.of(RELOADED, RELOADED, ALERT), messages);
	}

	@Test
	public void lockMatchesPluginPartCaseAliasesAndName() throws Exception {
		edit("Commands.soar.Pass", "pw");
		edit("Commands.jump.Pass", "pw");
		// heal has a section but no Pass, so it is not locked.
		edit("Commands.heal.Note", "no pass");
		edit("Commands.commandpass.Pass", "pw");
		start();
		// These commands have no executor, so any of them that the lock failed to cancel would
		// throw on execute.
		Bukkit.getServer().register(new PluginCommand("fly", List.of("soar")));
		Bukkit.getServer().register(new PluginCommand("jump", List.of("hop")));
		Player admin = player("cmdpass.admin");
		// fly is locked through its alias soar, and hop through its main name jump.
		admin.chat("/fly");
		admin.chat("/hop");
		admin.chat("/heal");
		// Plugin prefix and letter case must both be ignored when matching the lock.
		admin.chat("/CommandPass:COMMANDPASS reload");
		assertEquals(List.of(ALERT, ALERT, "Unknown command.", ALERT), messages);
	}
}
