// Stand-in for JDA's Member, which also answers as its user: a person in the guild, with roles.
package net.dv8tion.jda.api.entities;

import java.util.List;

public class Member {

    private final String id;
    private final List<Role> roles;

    public Member(String id, List<Role> roles) {
        this.id = id;
        this.roles = roles;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public String getAsMention() {
        return "<@" + id + ">";
    }

    public boolean isBot() {
        return false;
    }
}
