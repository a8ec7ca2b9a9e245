// Stand-in for JDA's TextChannel: a guild channel whose posted embeds are printed and kept in its history.
package net.dv8tion.jda.api.entities;

import java.util.ArrayList;
import java.util.List;

import net.dv8tion.jda.api.requests.RestAction;

public class TextChannel {

    private final String id;
    public final List<MessageEmbed> history = new ArrayList<>();

    public TextChannel(String id) {
        this.id = id;
    }

    public ChannelType getType() {
        return ChannelType.TEXT;
    }

    public String getId() {
        return id;
    }

    public RestAction sendMessage(MessageEmbed embed) {
        return () -> {
            history.add(embed);
            System.out.println("[#" + id + "] " + embed);
        };
    }
}
