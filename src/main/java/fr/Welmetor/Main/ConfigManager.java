/*
 * Reads a YAML file into the public fields of a subclass that carry ConfigOptions, keyed by each
 * option's name, then rewrites the file as the header lines turned into # comments followed by
 * every option's current value. Options absent from the file keep their field values and are
 * written back, so a missing file is created with defaults.
 */
package fr.Welmetor.Main;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

public abstract class ConfigManager {

	@Retention(RetentionPolicy.RUNTIME)
	public @interface ConfigOptions {
		String name();
	}

	private final File file;
	private final List<String> header;

	public ConfigManager(File file, List<String> header) {
		this.file = file;
		this.header = header;
	}

	public void load() throws InvalidConfigurationException {
		Yaml yaml = new Yaml();
		try {
			Map<?, ?> read = file.exists() ? (Map<?, ?>) yaml.load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : null;
			Map<String, Object> values = new LinkedHashMap<>();
			for (Field field : getClass().getFields()) {
				ConfigOptions option = field.getAnnotation(ConfigOptions.class);
				if (option != null) {
					if (read != null && read.containsKey(option.name())) {
						// A YAML value that does not fit the field type, such as text for an int,
						// makes set throw, and the catch below wraps that as
						// InvalidConfigurationException.
						field.set(this, read.get(option.name()));
					}
					values.put(option.name(), field.get(this));
				}
			}
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), ("# " + String.join("\n# ", header) + "\n" + yaml.dumpAsMap(values)).getBytes("UTF-8"));
		} catch (Exception e) {
			throw new InvalidConfigurationException(e);
		}
	}
}
