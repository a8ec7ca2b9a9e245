// Stand-in for Bukkit's YamlConfiguration: hands each call on to the served org.bspfsystems YAML package.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;

/**
 * Only these five methods exist here, where Bukkit's YamlConfiguration has many more, such as set
 * and getInt.
 */
public class YamlConfiguration {

    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml =
            new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();

    public String getString(String path) {
        return yaml.getString(path);
    }

    public void addDefault(String path, Object value) {
        yaml.addDefault(path, value);
    }

    public YamlConfigurationOptions options() {
        return yaml.options();
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        yaml.load(file);
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }
}
