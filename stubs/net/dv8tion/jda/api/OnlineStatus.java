// Stand-in for JDA's OnlineStatus: the status the bot sets.
package net.dv8tion.jda.api;

public enum OnlineStatus {
    ONLINE
}
