/*
 * Stand-in for the team server (not part of this code): it keeps one team's data in memory,
 * loaded from a JSON file such as stubs/server/team.json, and answers the app's calls on a
 * loopback port:
 *   GET  /teams/{teamId}?fields=a,b              the team's parts of those names
 *   POST /rooms/{id}/pin|unpin|mute|unmute       changes the room and answers it
 *   POST /members/{id}/pin|unpin                 changes the member and answers it
 * Anything else is answered 404.
 */
package com.lanvaza.talk.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TeamServer {
    private final JsonObject data;
    private final HttpServer server;

    /**
     * Loads the data file and starts answering on a free loopback port.
     */
    public TeamServer(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public String getTeamId() {
        return data.getAsJsonObject("team").get("_id").getAsString();
    }

    public String getUserId() {
        return data.getAsJsonObject("user").get("_id").getAsString();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        JsonElement answer = null;
        if ("GET".equals(method) && path.length == 3 && "teams".equals(path[1]) && getTeamId().equals(path[2])) {
            JsonObject parts = new JsonObject();
            String query = exchange.getRequestURI().getQuery();
            for (String field : (query != null && query.startsWith("fields=") ? query.substring(7) : "").split(",")) {
                if (data.has(field)) {
                    parts.add(field, data.get(field));
                }
            }
            answer = parts;
        } else if ("POST".equals(method) && path.length == 4) {
            JsonObject row = find(path[1], path[2]);
            if (row != null && change(row, path[1], path[3])) {
                answer = row;
            }
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject find(String kind, String id) {
        if (!data.has(kind)) {
            return null;
        }
        JsonArray rows = data.getAsJsonArray(kind);
        for (JsonElement row : rows) {
            if (id.equals(row.getAsJsonObject().get("_id").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Pin and unpin for rooms and members, mute and unmute for rooms; false for anything else.
     */
    private static boolean change(JsonObject row, String kind, String action) {
        if ("pin".equals(action)) {
            row.addProperty("pinnedAt", System.currentTimeMillis());
        } else if ("unpin".equals(action)) {
            row.remove("pinnedAt");
        } else if ("rooms".equals(kind) && ("mute".equals(action) || "unmute".equals(action))) {
            row.addProperty("isMute", "mute".equals(action));
        } else {
            return false;
        }
        return true;
    }
}
