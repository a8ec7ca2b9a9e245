// Stand-in for JDA's Message: text typed by a member in a channel of the stand-in Discord's guild.
package net.dv8tion.jda.api.entities;

import discord.Discord;

public class Message {

    private final Member author;
    private final TextChannel channel;
    private final String content;

    public Message(Member author, TextChannel channel, String content) {
        this.author = author;
        this.channel = channel;
        this.content = content;
    }

    public Member getAuthor() {
        return author;
    }

    public Member getMember() {
        return author;
    }

    public boolean isFromGuild() {
        // Always true here; JDA checks the channel.
        return true;
    }

    public String getContentRaw() {
        return content;
    }

    public TextChannel getChannel() {
        return channel;
    }

    public Guild getGuild() {
        return Discord.guild;
    }
}
