// Stand-in for Bukkit's OfflinePlayer: a player's name on the server's whitelist, matched ignoring case.
package org.bukkit;

public class OfflinePlayer {

    private final String name;

    OfflinePlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isWhitelisted() {
        return Bukkit.whitelist.contains(name.toLowerCase());
    }

    public void setWhitelisted(boolean value) {
        if (value) Bukkit.whitelist.add(name.toLowerCase());
        else Bukkit.whitelist.remove(name.toLowerCase());
    }
}
