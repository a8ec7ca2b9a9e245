/*
 * Runs the plug-in end to end. start writes server.properties and config.yml into a fresh
 * temporary folder, enables the plug-in through Main.enable and captures standard output, where
 * both console messages and channel posts land. type feeds one member's message to the logged-in
 * bot and returns only what was printed meanwhile. The Bukkit whitelist is a static set, so names
 * added in one test stay whitelisted in later ones.
 */
package me.cybelor.whitelistBot;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import discord.Discord;
import mojang.ProfileService;
import net.dv8tion.jda.api.entities.MessageEmbed;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WhiteListBotTest {

    /**
     * It ends with a newline so start can append the mojangApi line, and the tests use replace on
     * single ids to build failing variants.
     */
    private static final String CONFIG = "token: stand-in-token\nchannelId: '21'\naddRoleId: '11'\nremoveRoleId: '12'\n";
    private static HttpServer mojang;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @TempDir
    Path folder;

    @BeforeAll
    static void startMojang() throws Exception {
        // Port 0 lets the system pick a free port, which start reads back through getAddress.
        mojang = ProfileService.start(0);
    }

    @AfterEach
    void logOut() {
        // Without this, a bot left logged in by one test would still answer messages typed in the
        // next.
        Discord.logout();
    }

    // Starts the plug-in as the server stand-in does, with config.yml written first unless null.
    private WhiteListBot start(String whitelist, String config) throws Exception {
        // Main.enable reads this with Boolean.parseBoolean, so any value other than true turns the
        // whitelist off.
        Files.writeString(folder.resolve("server.properties"), "white-list=" + whitelist);
        if (config != null) {
            Files.writeString(Files.createDirectories(folder.resolve("plugins/WhiteListBot")).resolve("config.yml"),
                    config + "mojangApi: http://localhost:" + mojang.getAddress().getPort() + "/users/profiles/minecraft/");
        }
        // This is redirected before enabling so start-up messages are captured too, and autoflush
        // makes each println reach the buffer at once.
        System.setOut(new PrintStream(console, true));
        return (WhiteListBot) Main.enable(folder.toFile());
    }

    // What the console shows while the line is typed: the bot's answer, if any.
    private String type(String line) {
        // Only output after this mark is returned, so earlier start-up lines never count as an
        // answer.
        int before = console.size();
        Discord.type(line);
        return console.toString().substring(before);
    }

    private void printed(String text) {
        assertTrue(console.toString().contains(text), console.toString());
    }

    private void answers(String line, String start) {
        String answer = type(line);
        // Embeds print as "[#<channel>] " followed by their text, with every later line indented
        // two spaces, so "Steve has been whitelisted\n  <@31> ..." is a title followed by its
        // description.
        assertTrue(answer.startsWith("[#21] " + start), answer);
    }

    @Test
    void whitelistOffDisablesThePlugin() throws Exception {
        assertFalse(start("false", null).isEnabled());
        printed(ChatColor.RED + "The server's whitelist is off. Shutting down the plugin");
        assertFalse(Files.exists(folder.resolve("plugins/WhiteListBot/config.yml")));
    }

    @Test
    void firstStartWritesTheConfigKeys() throws Exception {
        start("true", null);
        assertEquals("token: ''\nchannelId: ''\naddRoleId: ''\nremoveRoleId: ''\nmojangApi: https://api.mojang.com/users/profiles/minecraft/\n",
                Files.readString(folder.resolve("plugins/WhiteListBot/config.yml")));
    }

    @Test
    void unknownTokenShutsTheBotDown() throws Exception {
        // The plug-in itself stays enabled and only the bot stops, so typed messages get no
        // answer.
        assertTrue(start("true", CONFIG.replace("stand-in-token", "wrong")).isEnabled());
        printed("[WhiteListBot] " + ChatColor.RED + "Couldn't log in to discord. Shutting down the bot.");
        assertFalse(type("alice 21 !whitelist info").contains("[#21]"));
    }

    @Test
    void startUpPostsTheInfoEmbed() throws Exception {
        WhiteListBot plugin = start("true", CONFIG);
        List<MessageEmbed> history = Discord.guild.getTextChannelById("21").history;
        String info = history.get(history.size() - 1).toString();
        printed("Discord: the bot is ONLINE, watching the chat");
        assertTrue(info.startsWith("Minecraft Whitelister Bot") && info.contains("Version: 1.0.0"), info);
        // Asking for info must repost the same embed text.
        answers("alice 21 !whitelist info", info);
        // disablePlugin runs onDisable, and after that the bot no longer answers.
        plugin.getServer().getPluginManager().disablePlugin(plugin);
        assertFalse(type("alice 21 !whitelist info").contains("[#21]"));
    }

    @Test
    void missingRoleOrChannelShutsTheBotDown() throws Exception {
        // Three starts run in turn, each breaking one id: an unknown add role, an empty remove
        // role and an unknown channel.
        start("true", CONFIG.replace("'11'", "'19'"));
        printed("Did not found the add command permission role. Shutting down the bot");
        assertFalse(type("alice 21 !whitelist info").contains("[#21]"));
        start("true", CONFIG.replace("'12'", "''"));
        printed("Did not found the remove command permission role. Shutting down the bot");
        start("true", CONFIG.replace("'21'", "'29'"));
        printed("Did not found the whitelist channel. Shutting down the bot");
    }

    @Test
    void addWhitelistsAKnownName() throws Exception {
        start("true", CONFIG);
        // <@31> is the mention of alice, the member who typed the command.
        answers("alice 21 !whitelist add Steve", "Steve has been whitelisted\n  <@31> has added `Steve`");
        printed("thumbnail: https://minotar.net/armor/bust/5f3a1c9e2b7d4e6f8a0b1c2d3e4f5a6b/100.png");
        // Lower case still matches, since whitelist names are compared ignoring case.
        assertTrue(Bukkit.getOfflinePlayer("steve").isWhitelisted());
        answers("alice 21 !whitelist add Steve", "Steve is already whitelisted");
        answers("alice 21 !whitelist add Nobody", "Unknown username");
        // carol lacks role 11, the add role in CONFIG.
        answers("carol 21 !whitelist add Steve", "Insufficient permission\n  You must have the role <@&11>\n  to be able to add");
        answers("alice 21 !whitelist add", "Unknow command");
    }

    @Test
    void removeUnwhitelistsAKnownName() throws Exception {
        start("true", CONFIG);
        type("alice 21 !whitelist add Alex");
        answers("bob 21 !whitelist remove Alex", "Insufficient permission\n  You must have the role <@&12>\n  to be able to remove");
        answers("alice 21 !whitelist remove Alex", "Alex has been un-whitelisted\n  <@31> has removed `Alex`");
        assertFalse(Bukkit.getOfflinePlayer("Alex").isWhitelisted());
        answers("alice 21 !whitelist remove Alex", "Alex is not whitelisted");
        answers("alice 21 !whitelist remove Nobody", "Unknown username");
        answers("alice 21 !whitelist remove", "Unknow command");
    }

    @Test
    void otherMessagesGetUnknownCommandOrNoAnswer() throws Exception {
        start("true", CONFIG);
        answers("alice 21 !whitelist", "Unknow command");
        // A trailing word after the name makes the command unknown instead of being ignored.
        answers("alice 21 !whitelist add Steve now", "Unknow command");
        answers("alice 21 !whitelist foo", "Unknow command");
        // No answer comes from another channel, from a message without the leading "!", or from
        // another command word, so all three outputs must be empty.
        assertEquals("", type("alice 22 !whitelist info") + type("alice 21 whitelist info") + type("alice 21 !other info"));
    }

    @Test
    void addUUIDDashesGivesTheDashedForm() {
        assertEquals("5f3a1c9e-2b7d-4e6f-8a0b-1c2d3e4f5a6b", Bot.addUUIDDashes("5f3a1c9e2b7d4e6f8a0b1c2d3e4f5a6b"));
    }
}
