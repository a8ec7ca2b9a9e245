// Stand-in for Discord: the bot's token and one guild from stubs/discord.yml; typed lines are messages to the logged-in bot.
package discord;

import java.io.File;
import java.util.List;

import javax.security.auth.login.LoginException;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public final class Discord {

    private static final YamlConfiguration data = YamlConfiguration.loadConfiguration(new File("stubs/discord.yml"));
    public static final Guild guild = new Guild(data);
    // The logged-in bot's listeners, null while none is logged in.
    private static List<Object> listeners;

    public static void login(String token, List<Object> listeners) throws LoginException {
        if (!data.getString("token").equals(token)) throw new LoginException("The provided token is invalid!");
        Discord.listeners = listeners;
    }

    public static void logout() {
        listeners = null;
        System.out.println("Discord: the bot is offline");
    }

    // A line "<member> <channelId> <text>" is that member's message in that channel.
    public static void type(String line) {
        String[] parts = line.split(" ", 3);
        Member member = guild.getMemberByName(parts[0]);
        TextChannel channel = parts.length < 3 ? null : guild.getTextChannelById(parts[1]);

        if (member == null || channel == null) {
            System.out.println("Discord: no such member or channel; type <member> <channelId> <text>");
        } else if (listeners == null) {
            System.out.println("Discord: no bot is logged in");
        } else {
            GuildMessageReceivedEvent event = new GuildMessageReceivedEvent(new Message(member, channel, parts[2]));
            listeners.forEach(listener -> ((ListenerAdapter) listener).onGuildMessageReceived(event));
        }
    }
}
