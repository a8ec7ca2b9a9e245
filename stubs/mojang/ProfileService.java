// Stand-in for Mojang's profile service: GET /users/profiles/minecraft/<name> on loopback, from the accounts in stubs/mojang.txt.
package mojang;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class ProfileService {

    private static final String PATH = "/users/profiles/minecraft/";

    public static HttpServer start(int port) throws IOException {
        Map<String, String[]> accounts = new HashMap<>();
        // Only the accounts listed in stubs/mojang.txt exist here, one "<name> <id>" per line,
        // unlike Mojang's service, which knows every account.
        for (String line : Files.readAllLines(Path.of("stubs/mojang.txt"))) {
            String[] account = line.split(" ");
            accounts.put(account[0].toLowerCase(), account);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            String[] account = accounts.get(exchange.getRequestURI().getPath().substring(PATH.length()).toLowerCase());
            if (account == null) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                byte[] body = ("{\"id\":\"" + account[1] + "\",\"name\":\"" + account[0] + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
