// Stand-in for the Minecraft server's start: enables the plug-in in run/, then hands typed lines to the stand-in Discord until input ends, and stops.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import discord.Discord;
import mojang.ProfileService;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    public static void main(String[] args) throws Exception {
        HttpServer mojang = ProfileService.start(8765);
        JavaPlugin plugin = enable(new File("run"));
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(Discord::type);
        plugin.setEnabled(false);
        mojang.stop(0);
    }

    // The whitelist is off unless server.properties says white-list=true, as on a real server.
    public static JavaPlugin enable(File folder) throws Exception {
        Properties properties = new Properties();
        File file = new File(folder, "server.properties");
        if (file.exists()) try (FileReader reader = new FileReader(file)) {
            properties.load(reader);
        }

        PluginDescriptionFile description = new PluginDescriptionFile(
                new InputStreamReader(Main.class.getResourceAsStream("/plugin.yml")));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(new Server(Boolean.parseBoolean(properties.getProperty("white-list"))), description,
                new File(folder, "plugins/" + description.getName()));
        plugin.setEnabled(true);
        return plugin;
    }
}
