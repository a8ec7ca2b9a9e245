// Stand-in for JDA's MessageEmbed: a built embed, shown as readable lines.
package net.dv8tion.jda.api.entities;

import java.awt.Color;
import java.util.List;

public class MessageEmbed {

    private final String title;
    private final String description;
    private final List<String> fields;
    private final String thumbnail;
    private final Color color;

    public MessageEmbed(String title, String description, List<String> fields, String thumbnail, Color color) {
        this.title = title;
        this.description = description;
        this.fields = List.copyOf(fields);
        this.thumbnail = thumbnail;
        this.color = color;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        if (description != null) text.append("\n").append(description);
        fields.forEach(field -> text.append("\n").append(field));
        if (thumbnail != null) text.append("\nthumbnail: ").append(thumbnail);
        if (color != null) text.append(String.format("\ncolour: #%06X", color.getRGB() & 0xFFFFFF));
        return text.toString().replace("\n", "\n  ");
    }
}
