// Stand-in for JDA's GuildMessageReceivedEvent: a message that reached the bot.
package net.dv8tion.jda.api.events.message.guild;

import net.dv8tion.jda.api.entities.Message;
import net.dv8tion.jda.api.entities.TextChannel;

public class GuildMessageReceivedEvent {

    private final Message message;

    public GuildMessageReceivedEvent(Message message) {
        this.message = message;
    }

    public TextChannel getChannel() {
        return message.getChannel();
    }

    public Message getMessage() {
        return message;
    }
}
