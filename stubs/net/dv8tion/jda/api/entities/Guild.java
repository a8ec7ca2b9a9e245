// Stand-in for JDA's Guild: the stand-in Discord's one guild, built from its data file.
package net.dv8tion.jda.api.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;

public class Guild {

    private final Map<String, Role> roles = new HashMap<>();
    private final Map<String, TextChannel> channels = new HashMap<>();
    private final Map<String, Member> members = new HashMap<>();

    public Guild(ConfigurationSection data) {
        data.getStringList("roles").forEach(id -> roles.put(id, new Role(id)));
        data.getStringList("channels").forEach(id -> channels.put(id, new TextChannel(id)));
        for (String name : data.getConfigurationSection("members").getKeys(false)) {
            List<Role> memberRoles = new ArrayList<>();
            data.getStringList("members." + name + ".roles").forEach(id -> memberRoles.add(roles.get(id)));
            members.put(name, new Member(data.getString("members." + name + ".id"), memberRoles));
        }
    }

    public Role getRoleById(String id) {
        return roles.get(id);
    }

    public TextChannel getTextChannelById(String id) {
        return channels.get(id);
    }

    /**
     * This hands back its argument, whereas JDA's Guild.getMember looks the user up and gives null
     * for someone who is not a member.
     */
    public Member getMember(Member user) {
        return user;
    }

    public Member getMemberByName(String name) {
        return members.get(name);
    }
}
