// Stand-in for Bukkit's ChatColor: the one colour the plug-in uses, as the console's ANSI code.
package org.bukkit;

public enum ChatColor {
    RED;

    @Override
    public String toString() {
        // Bukkit returns §c instead.
        return "\u001B[31m";
    }
}
