// Stand-in for JDA's RestAction: a request to Discord, carried out when queued.
package net.dv8tion.jda.api.requests;

public interface RestAction {

    void queue();
}
