// Stand-in for JDA's JDA: the bot's session on the stand-in Discord.
package net.dv8tion.jda.api;

import java.util.List;

import discord.Discord;
import net.dv8tion.jda.api.entities.Activity;
import net.dv8tion.jda.api.entities.Guild;

public class JDA {

    public Presence getPresence() {
        return new Presence();
    }

    /**
     * This returns at once, whereas JDA blocks here until the session is ready.
     */
    public JDA awaitReady() throws InterruptedException {
        return this;
    }

    public List<Guild> getGuilds() {
        return List.of(Discord.guild);
    }

    public void shutdown() {
        Discord.logout();
    }

    public static class Presence {

        public void setStatus(OnlineStatus status) {
            System.out.println("Discord: the bot is " + status);
        }

        public void setPresence(OnlineStatus status, Activity activity, boolean idle) {
            System.out.println("Discord: the bot is " + status + ", " + activity);
        }
    }
}
