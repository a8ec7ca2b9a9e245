// Stand-in for Bukkit's plugin.yml reader: a plug-in's name, main class and version.
package org.bukkit.plugin;

import java.io.Reader;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class PluginDescriptionFile {

    private final YamlConfiguration yaml;

    public PluginDescriptionFile(Reader reader) {
        // Nothing is checked, unlike Bukkit.
        yaml = YamlConfiguration.loadConfiguration(reader);
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public String getVersion() {
        return yaml.getString("version");
    }
}
