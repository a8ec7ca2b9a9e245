// Stand-in for Bukkit's static entry point: players by name, against the server's whitelist kept in memory.
package org.bukkit;

import java.util.HashSet;
import java.util.Set;

public final class Bukkit {

    static final Set<String> whitelist = new HashSet<>();

    public static OfflinePlayer getOfflinePlayer(String name) {
        return new OfflinePlayer(name);
    }
}
