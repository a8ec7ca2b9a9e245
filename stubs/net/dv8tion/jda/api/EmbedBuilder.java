// Stand-in for JDA's EmbedBuilder: collects an embed's parts and builds it.
package net.dv8tion.jda.api;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.dv8tion.jda.api.entities.MessageEmbed;

public class EmbedBuilder {

    private String title;
    private String description;
    private String thumbnail;
    private Color color;
    private final List<String> fields = new ArrayList<>();

    public EmbedBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public EmbedBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * inline is ignored here, while JDA's EmbedBuilder keeps it to lay fields side by side.
     */
    public EmbedBuilder addField(String name, String value, boolean inline) {
        fields.add(name + ": " + value);
        return this;
    }

    public EmbedBuilder setThumbnail(String url) {
        this.thumbnail = url;
        return this;
    }

    public EmbedBuilder setColor(Color color) {
        this.color = color;
        return this;
    }

    public MessageEmbed build() {
        return new MessageEmbed(title, description, fields, thumbnail, color);
    }
}
