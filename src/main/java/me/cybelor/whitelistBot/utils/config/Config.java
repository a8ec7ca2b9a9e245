/*
 * A YAML configuration tied to one file; defaultSaveConfig writes it back there and prints the
 * stack trace if saving fails.
 */
package me.cybelor.whitelistBot.utils.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config extends YamlConfiguration {

    private File file;

    public Config(File file) {
        this.file = file;
    }

    public void defaultSaveConfig() {
        try {
            save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
