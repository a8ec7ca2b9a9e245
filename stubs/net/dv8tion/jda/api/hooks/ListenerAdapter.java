// Stand-in for JDA's ListenerAdapter: the one event the bot listens to.
package net.dv8tion.jda.api.hooks;

import net.dv8tion.jda.api.events.message.guild.GuildMessageReceivedEvent;

public abstract class ListenerAdapter {

    public void onGuildMessageReceived(GuildMessageReceivedEvent event) {
    }
}
