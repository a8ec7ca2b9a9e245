// Stand-in for JDA's Role: a guild role, mentioned as Discord writes it.
package net.dv8tion.jda.api.entities;

public class Role {

    private final String id;

    public Role(String id) {
        this.id = id;
    }

    public String getAsMention() {
        return "<@&" + id + ">";
    }
}
