// Stand-in for JDA's Activity: what the bot is shown doing.
package net.dv8tion.jda.api.entities;

public class Activity {

    private final String text;

    private Activity(String text) {
        this.text = text;
    }

    public static Activity watching(String name) {
        return new Activity("watching " + name);
    }

    @Override
    public String toString() {
        return text;
    }
}
