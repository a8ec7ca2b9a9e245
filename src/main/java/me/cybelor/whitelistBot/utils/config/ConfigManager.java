package me.cybelor.whitelistBot.utils.config;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private JavaPlugin plugin;

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // An existing file is read so the values the operator wrote there are kept.
    public Config getNewConfig(String fileName) {

        File file = new File(this.plugin.getDataFolder(), fileName);
        // Created here so a later save into this folder can succeed.
        this.plugin.getDataFolder().mkdirs();
        Config config = new Config(file);

        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                // A file that fails to load is only reported; no exception reaches the caller.
                e.printStackTrace();
            }
        }

        return config;
    }
}
