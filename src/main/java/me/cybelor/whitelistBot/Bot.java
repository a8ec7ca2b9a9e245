/*
 * Connects one Discord text channel to the Minecraft server whitelist. A JDA listener reads
 * prefixed commands posted in the configured channel and checks that the author holds the
 * configured add or remove role. It then resolves the given name to an undashed UUID through the
 * configured profile lookup URL, and whitelists or un-whitelists the matching offline player. The
 * plugin builds this object with role and channel ids, then calls initBot, which prepares the
 * shared reply embeds before logging in. Replies are either those prebuilt embeds or ones built
 * per call from the player name, UUID and sender.
 */
package me.cybelor.whitelistBot;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.EmbedBuilder;
import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.JDABuilder;
import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.entities.ChannelType;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.Role;
import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class Bot extends ListenerAdapter {

    /**
     * Owning plugin; it supplies the console sender, both prefixes, the plugin version and the
     * config that holds the lookup base URL.
     */
    private WhiteListBot plugin;
    /**
     * Assigned only by initBot; it stays null if the build never completed, which shutDown checks
     * for.
     */
    public JDA bot;
    /**
     * Role id strings, resolved per guild with getRoleById; adding needs the add role and removing
     * needs the remove role.
     */
    private String addRole;
    private String removeRole;
    /**
     * Id of the only channel whose commands are handled; it is also where the info embed is posted
     * at start-up.
     */
    private String channelId;

    /**
     * Built once by initEmbed and reused for every reply of that kind.
     */
    private MessageEmbed botInfo;
    private MessageEmbed unknownCmd;
    private MessageEmbed unknownUsername;

    public Bot(WhiteListBot plugin, String addRole, String removeRole, String channelId) {
        this.plugin = plugin;
        this.addRole = addRole;
        this.removeRole = removeRole;
        this.channelId = channelId;
    }

    /**
     * Embeds are built before the build call because the listener is registered there and may
     * reply with them. awaitReady blocks until the guild cache is loaded, so the loop below sees
     * every guild the bot is in.
     */
    public void initBot(String token) throws LoginException, InterruptedException {

        initEmbed();
        bot = JDABuilder.createDefault(token).addEventListeners(this).build();
        bot.getPresence().setStatus(OnlineStatus.ONLINE);
        bot.getPresence().setPresence(OnlineStatus.ONLINE, Activity.watching("the chat"), false);
        bot.awaitReady();
        // Each guild must contain both roles and the channel; the first missing one shuts the
        // whole bot down and ends the start-up.
        for (Guild guild : bot.getGuilds()) {

            if (guild.getRoleById(this.addRole) == null) {
                plugin.getServer().getConsoleSender().sendMessage(plugin.gamePrefix + ChatColor.RED + "Did not found the add command permission " +
                        "role. Shutting down the bot");
                bot.shutdown();
                return;
            }

            if (guild.getRoleById(this.removeRole) == null) {
                plugin.getServer().getConsoleSender().sendMessage(plugin.gamePrefix + ChatColor.RED + "Did not found the remove command permission " +
                        "role. Shutting down the bot");
                bot.shutdown();
                return;
            }

            if (guild.getTextChannelById(this.channelId) == null) {
                plugin.getServer().getConsoleSender().sendMessage(plugin.gamePrefix + ChatColor.RED + "Did not found the whitelist " +
                        "channel. Shutting down the bot");
                bot.shutdown();
                return;
            }

            // Only a guild that passed all three checks is greeted, so guilds earlier in the loop
            // may already have the info embed when a later guild fails and the bot shuts down.
            guild.getTextChannelById(this.channelId).sendMessage(botInfo).queue();
        }

    }

    /**
     * Builds the three fixed embeds; the info embed reads the version from the plugin description,
     * so the plugin must be loaded first.
     */
    public void initEmbed() {

        EmbedBuilder botInfoBuilder = new EmbedBuilder();
        botInfoBuilder.setTitle("Minecraft Whitelister Bot");
        botInfoBuilder.setDescription("A bot connected with a plugin which" + System.lineSeparator() +
                "allows you to add players to whitelist");
        botInfoBuilder.addField("Author", "exampledev", true);
        botInfoBuilder.addField("Version", plugin.getDescription().getVersion(), true);
        botInfoBuilder.addField("Links", "[CurseForge Page](https://plugins.example/whitelistbot)"
                + System.lineSeparator() + "[Fiverr](https://profile.example/share)", true);
        botInfoBuilder.addField("Commands", "**Adding:** !whitelist add <IGN>" + System.lineSeparator() +
                "**Removing:** !whitelist remove <IGN>" + System.lineSeparator() +
                "**Help:** !whitelist info", false);
        botInfoBuilder.addField("Any issue / suggestion?", "Submit it to the [plugins issue page](https://plugins.example/whitelistbot/issues)", false);
        botInfoBuilder.setThumbnail("https://cdn.example/avatar.png");
        botInfoBuilder.setColor(Color.decode("#FFAA00"));
        this.botInfo = botInfoBuilder.build();

        EmbedBuilder unknownCmdBuilder = new EmbedBuilder();
        unknownCmdBuilder.setTitle("Unknow command");
        unknownCmdBuilder.setDescription("Your command has beed unrecognized");
        unknownCmdBuilder.addField("Commands", "!whitelist add [IGN] - Add a player to the whitelist"
                + System.lineSeparator() + "!whitelist remove [IGN] - Remove a player from the whitelist" + System.lineSeparator() +
                "!whitelist info - Shows the bot info", true);
        unknownCmdBuilder.setColor(Color.decode("#FF0000"));
        this.unknownCmd = unknownCmdBuilder.build();

        EmbedBuilder unknownUserBuilder = new EmbedBuilder();
        unknownUserBuilder.setTitle("Unknown username");
        unknownUserBuilder.setDescription("This user was either not found or do " +
                "not exist");
        unknownUserBuilder.setColor(Color.decode("#FF0000"));
        this.unknownUsername = unknownUserBuilder.build();
    }

    /**
     * The role appears as a mention, and add picks the verb; for example, false yields "to be able
     * to remove players to whitelist".
     */
    public MessageEmbed getInsufficientPermsMsg(Role role, boolean add) {

        String verb = (add ? "add" : "remove");
        EmbedBuilder eb = new EmbedBuilder();
        eb.setTitle("Insufficient permission");
        eb.setDescription("You must have the role " + role.getAsMention() + System.lineSeparator() +
                "to be able to " + verb + " players to whitelist");
        eb.setColor(Color.decode("#FF0000"));
        return eb.build();
    }

    /**
     * The thumbnail is an avatar image addressed by the undashed UUID at size 100, and the sender
     * mention credits who made the change.
     */
    public MessageEmbed playerAdded(String name, String uuid, Member sender) {

        EmbedBuilder eb = new EmbedBuilder();
        eb.setTitle(name + " has been whitelisted");
        eb.setDescription(sender.getAsMention() + " has added `" + name + "` to the whitelist");
        eb.setThumbnail("https://minotar.net/armor/bust/" + uuid + "/100.png");
        eb.setColor(Color.decode("#00FF00"));
        eb.addField("Any issue / suggestion", "Submit it to the [plugin's issue page](https://plugins.example/whitelistbot/issues)", false);
        return eb.build();
    }

    /**
     * Same layout as playerAdded, with removal wording.
     */
    public MessageEmbed playerRemoved(String name, String uuid, Member sender) {

        EmbedBuilder eb = new EmbedBuilder();
        eb.setTitle(name + " has been un-whitelisted");
        eb.setDescription(sender.getAsMention() + " has removed `" + name + "` from the whitelist");
        eb.setThumbnail("https://minotar.net/armor/bust/" + uuid + "/100.png");
        eb.setColor(Color.decode("#00FF00"));
        eb.addField("Any issue / suggestion", "Submit it to the [plugin's issue page](https://plugins.example/whitelistbot/issues)", false);
        return eb.build();
    }

    /**
     * Title-only embeds used when an add or remove would not change anything.
     */
    public MessageEmbed alreadyWhitelisted(String name) {

        EmbedBuilder eb = new EmbedBuilder();
        eb.setTitle(name + " is already whitelisted");
        eb.setColor(Color.RED);
        return eb.build();
    }

    public MessageEmbed notWhitelisted(String name) {

        EmbedBuilder eb = new EmbedBuilder();
        eb.setTitle(name + " is not whitelisted");
        eb.setColor(Color.RED);
        return eb.build();
    }

    /**
     * Every guard returns without a reply, so only non-bot messages in the configured channel that
     * start with the Discord prefix reach parsing.
     */
    @Override
    public void onGuildMessageReceived(GuildMessageReceivedEvent event) {

        // If not from a text channel
        if (event.getChannel().getType() != ChannelType.TEXT)
            return;

        // Get informations from message
        Message message = event.getMessage();

        // If it is a bot
        if (message.getAuthor().isBot())
            return;

        // If it is not from a guild
        if (!message.isFromGuild())
            return;

        // If the message is not with a discord prefix
        if (!message.getContentRaw().startsWith(plugin.discordPrefix))
            return;

        // If the message was not sent in the correct channel
        if (!message.getChannel().getId().equals(this.channelId))
            return;

        // Retrieve command name and arguments
        String[] arguments = event.getMessage().getContentRaw().substring(plugin.discordPrefix.length()).trim().split(" ");
        ArrayList<String> args = new ArrayList<>();
        for (String s : arguments) args.add(s);

        // Splitting the trimmed text on single spaces turns "!whitelist add Steve" into three
        // tokens and "!whitelist info" into two. This count check runs before the command name is
        // read, so any prefixed message with one token or more than three, such as "!hello" or a
        // name typed after a double space, gets the unknown-command reply.
        if (args.size() < 2 || args.size() > 3) {
            message.getChannel().sendMessage(this.unknownCmd).queue();
            return;
        }

        String cmd = args.get(0).toLowerCase();
        // Once the command name is removed, index 0 holds the subcommand and index 1 holds the
        // optional player name.
        args.remove(0);

        // Two- or three-token messages for other commands are ignored silently.
        if (!cmd.equalsIgnoreCase("whitelist")) return;

        // Guild
        Guild guild = message.getGuild();

        cmd = args.get(0);

        // If the command received is different though it should not be
        if (!cmd.equalsIgnoreCase("add")
                && !cmd.equalsIgnoreCase("remove")
                && !cmd.equalsIgnoreCase("info")) {

            message.getChannel().sendMessage(this.unknownCmd).queue();
            return;
        }

        if (cmd.equalsIgnoreCase("add")) {

            // The role check comes before the argument count, so an author without the role gets
            // the permission reply even for "!whitelist add" with no name.
            if (!guild.getMember(message.getAuthor()).getRoles().contains(guild.getRoleById(this.addRole))) {

                message.getChannel().sendMessage(getInsufficientPermsMsg(guild.getRoleById(this.addRole), true)).queue();
                return;
            }

            // "!whitelist add" alone leaves a single element and is rejected here.
            if (args.size() != 2) {

                message.getChannel().sendMessage(this.unknownCmd).queue();
                return;
            }

            String username = args.get(1);
            // This is a blocking network call on the event thread; null covers a failed request,
            // an unparsable reply or an empty reply.
            String uuidWithoutDashes = minecraftUsernameToUUID(username);

            if (uuidWithoutDashes == null) {

                message.getChannel().sendMessage(unknownUsername).queue();
                return;
            }

            // The whitelist change goes through the player looked up by name; the fetched UUID is
            // used only for the thumbnail.
            OfflinePlayer player = Bukkit.getOfflinePlayer(username);

            // Checking first gives a distinct reply instead of re-adding an entry that already
            // exists.
            if (player.isWhitelisted()) {

                message.getChannel().sendMessage(alreadyWhitelisted(player.getName())).queue();
                return;
            }

            player.setWhitelisted(true);
            message.getChannel().sendMessage(playerAdded(player.getName(), uuidWithoutDashes, message.getMember())).queue();

        } else if (cmd.equalsIgnoreCase("remove")) {

            // Mirrors the add branch, but checks the remove role and requires that the player is
            // already whitelisted.
            if (!guild.getMember(message.getAuthor()).getRoles().contains(guild.getRoleById(this.removeRole))) {

                message.getChannel().sendMessage(getInsufficientPermsMsg(guild.getRoleById(this.removeRole), false)).queue();
                return;
            }

            if (args.size() != 2) {

                message.getChannel().sendMessage(this.unknownCmd).queue();
                return;
            }

            String username = args.get(1);
            String uuidWithoutDashes = minecraftUsernameToUUID(username);

            if (uuidWithoutDashes == null) {

                message.getChannel().sendMessage(unknownUsername).queue();
                return;
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(username);

            if (!player.isWhitelisted()) {

                message.getChannel().sendMessage(notWhitelisted(player.getName())).queue();
                return;
            }

            player.setWhitelisted(false);
            message.getChannel().sendMessage(playerRemoved(player.getName(), uuidWithoutDashes, message.getMember())).queue();

        } else {

            // Only "info" reaches this branch, and its token count is not checked, so "!whitelist
            // info extra" also shows the info embed.
            message.getChannel().sendMessage(this.botInfo).queue();
        }
    }

    /**
     * Does nothing when the build failed before bot was assigned, which is the case onEnable can
     * hit after a login error.
     */
    public void shutDown() {
        if (this.bot != null) this.bot.shutdown();
    }

    /**
     * Appends the URL-encoded name to the configured base URL and reads only the first line of the
     * reply, expecting one JSON object whose id field is the undashed UUID. I/O and parse errors
     * are printed and return null.
     */
    private String minecraftUsernameToUUID(String minecraftUsername) {

        String playerUUID = null;
        try {
            URL playerURL = new URL(plugin.config.getString("mojangApi") + URLEncoder.encode(minecraftUsername, "UTF-8"));

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(playerURL.openStream()));
            String replyLine = bufferedReader.readLine();
            bufferedReader.close();

            // An empty body has no first line, which leaves the result null; callers report that
            // as an unknown username.
            if (replyLine != null) {
                JSONObject replyObject = (JSONObject) JSONValue.parseWithException(replyLine);
                playerUUID = replyObject.get("id").toString();
            }
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }

        return playerUUID;
    }

    /**
     * Formats a 32-character undashed UUID as 8-4-4-4-12. Insertions run from the highest index
     * down so each offset is counted before any dash is added: for
     * 0123456789abcdef0123456789abcdef, inserting at 20, 16, 12 and then 8 gives
     * 01234567-89ab-cdef-0123-456789abcdef.
     */
    public static String addUUIDDashes(String idNoDashes) {
        StringBuffer idBuff = new StringBuffer(idNoDashes);
        idBuff.insert(20, '-');
        idBuff.insert(16, '-');
        idBuff.insert(12, '-');
        idBuff.insert(8, '-');

        return idBuff.toString();
    }
}
