/*
 * Plugin entry point that starts the Discord bot only when the server whitelist is on. onEnable
 * loads config.yml with defaults, builds the Bot from the configured role and channel ids and logs
 * it in with the configured token. onDisable shuts the bot down, and the bot reads the public
 * prefixes and config during events.
 */
package me.cybelor.whitelistBot;

import javax.security.auth.login.LoginException;

import me.cybelor.whitelistBot.utils.config.Config;
import me.cybelor.whitelistBot.utils.config.ConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class WhiteListBot extends JavaPlugin {

    private ConfigManager manager;
    public Config config;
    public Bot bot;
    public String gamePrefix;
    public String discordPrefix;

    @Override
    public void onEnable() {

        // Returning here skips config and bot creation, so bot stays null and onDisable skips
        // shutdown.
        if (!getServer().hasWhitelist()) {

            getServer().getConsoleSender().sendMessage(ChatColor.RED + "The server's whitelist is off. Shutting down the plugin");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // Must come before the Bot is built, because it sets config and gamePrefix, which the
        // constructor arguments and the console messages read.
        loadConfig();

        this.bot = new Bot(this,
                config.getString("addRoleId"),
                config.getString("removeRoleId"),
                config.getString("channelId"));

        try {
            this.bot.initBot(config.getString("token"));
        } catch (LoginException | InterruptedException e) {
            e.printStackTrace();
            // If the build threw, the Bot's connection field is still null and this does nothing;
            // if awaitReady was interrupted, the started connection is closed.
            this.bot.shutDown();
            getServer().getConsoleSender().sendMessage(this.gamePrefix + ChatColor.RED + "Couldn't log in to discord. Shutting down the bot.");
        }
    }

    @Override
    public void onDisable() {
        if (this.bot != null) this.bot.shutDown();
    }

    public void loadConfig() {

        this.gamePrefix = "[WhiteListBot] ";
        this.discordPrefix = "!";

        this.manager = new ConfigManager(this);
        this.config = this.manager.getNewConfig("config.yml");

        // Declares a default for each key that onEnable and the bot read, including the base URL
        // that the username lookup appends names to.
        this.config.addDefault("token", "");
        this.config.addDefault("channelId", "");
        this.config.addDefault("addRoleId", "");
        this.config.addDefault("removeRoleId", "");
        this.config.addDefault("mojangApi", "https://api.mojang.com/users/profiles/minecraft/");

        this.config.options().copyDefaults(true);
        this.config.defaultSaveConfig();
    }
}
