// Stand-in for the Minecraft server as a plug-in sees it: whether its whitelist is on, its console and plug-in manager.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final boolean whitelist;

    public Server(boolean whitelist) {
        this.whitelist = whitelist;
    }

    public boolean hasWhitelist() {
        return whitelist;
    }

    public ConsoleCommandSender getConsoleSender() {
        return new ConsoleCommandSender();
    }

    public PluginManager getPluginManager() {
        return new PluginManager();
    }

    public static class ConsoleCommandSender {

        // Each message is a line on standard output, with colours reset at its end.
        public void sendMessage(String message) {
            System.out.println(message + "\u001B[0m");
        }
    }

    public static class PluginManager {

        public void disablePlugin(JavaPlugin plugin) {
            plugin.setEnabled(false);
        }
    }
}
