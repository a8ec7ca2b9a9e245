// Stand-in for JDA's JDABuilder: logs the listeners in to the stand-in Discord with the bot's token.
package net.dv8tion.jda.api;

import java.util.List;

import javax.security.auth.login.LoginException;

import discord.Discord;

public class JDABuilder {

    private final String token;
    private List<Object> listeners;

    private JDABuilder(String token) {
        this.token = token;
    }

    public static JDABuilder createDefault(String token) {
        return new JDABuilder(token);
    }

    public JDABuilder addEventListeners(Object... listeners) {
        // Replaces earlier listeners; JDA adds to them.
        this.listeners = List.of(listeners);
        return this;
    }

    public JDA build() throws LoginException {
        Discord.login(token, listeners);
        return new JDA();
    }
}
