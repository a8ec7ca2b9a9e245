// Stand-in for JDA's ChannelType: the stand-in Discord has text channels only.
package net.dv8tion.jda.api.entities;

public enum ChannelType {
    TEXT
}
