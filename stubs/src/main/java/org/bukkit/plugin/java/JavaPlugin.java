// Stands in for the Minecraft server's Bukkit API: a plugin's main class with its folder and config.yml,
// and the loading of a plugin from a jar or classes folder as its plugin.yml describes it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private static File loading;
	private final File file = new File(loading, "config.yml");
	private FileConfiguration config;

	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		loading = new File(Bukkit.getServer().getWorldContainer(), "plugins/" + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugins.put(plugin.getClass(), plugin);
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, values) ->
				Bukkit.getServer().register(new PluginCommand(name, values == null ? List.of() : values.getOrDefault("aliases", List.of()))));
		plugin.onEnable();
		return plugin;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(plugins.get(type));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		// Any registered command is returned here, not only this plugin's own as in Bukkit.
		return Bukkit.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Only the file on disk is read; Bukkit also sets the jar's config.yml as defaults for
		// absent keys.
		config = new FileConfiguration(file);
	}

	public void saveConfig() {
		getConfig().save(file);
	}

	public void saveDefaultConfig() {
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
