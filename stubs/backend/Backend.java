/*
 * Stand-in for the app's server, which can't be had here: a small working backend, in memory, on
 * this machine (the app's base_url). It serves the calls of com.prinevia.masterapp.server.Api and
 * computes every answer from what it was sent; keywords, level targets and coins come from
 * stubs/backend/config.json. Tests start it in-process, and so does the start command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    public static final int PORT = 8089;
    private static Backend running;

    private final JsonObject config;
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();

    private Backend(JsonObject config) {
        this.config = config;
    }

    /**
     * Starts the backend once; later calls return the one already running.
     */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            JsonObject config = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/config.json"))).getAsJsonObject();
            Backend backend = new Backend(config);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", backend::handle);
            server.start();
            running = backend;
        }
        return running;
    }

    /**
     * The keywords that getDailyTask answers; changes take effect on the next call.
     */
    public JsonObject keywords() {
        return config.getAsJsonObject("keywords");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement element = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = element.isJsonObject() ? element.getAsJsonObject() : null;
        }
        Map<String, Object> answer;
        synchronized (this) {
            answer = route(exchange.getRequestURI().getPath().substring(1), query, body, exchange.getRequestHeaders().getFirst("token"));
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                String value = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                query.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? "" : values.get(0).trim();
    }

    private Map<String, Object> route(String call, Map<String, List<String>> query, JsonObject body, String token) {
        if (call.equals("login")) {
            return login(first(query, "email"), first(query, "code"));
        }
        User user = token == null ? null : usersByToken.get(token);
        // The keywords are the app's settings: a signed-out launch gets them too.
        if (call.equals("getDailyTask")) {
            return dailyTask(user);
        }
        if (user == null) {
            return refuse("Please sign in again.");
        }
        switch (call) {
            case "impression":
                user.count(user.impressions, "impression", 1);
                return dailyTask(user);
            case "completeTask":
                return completeTask(user, Integer.parseInt(first(query, "seconds")), query.getOrDefault("packages", new ArrayList<>()));
            case "withdraw":
                return answer(null, balance(user));
            case "withdrawPayTM":
                return withdrawPayTM(user, body == null || !body.has("paytmNo") ? "" : body.get("paytmNo").getAsString());
            case "getWalletHistory":
                return answer(null, user.history);
            case "getNotifications":
                return answer(null, user.notifications);
            case "getTeamCount":
                return answer(null, usersByEmail.values().stream().filter(u -> user.code.equals(u.invitedBy)).count());
            default:
                return refuse("Unknown call: " + call);
        }
    }

    private static Map<String, Object> answer(String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", true);
        answer.put("code", 200);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> refuse(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", false);
        answer.put("code", 400);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> entry(String... keysAndValues) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            entry.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        entry.put("DATE", new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date()));
        return entry;
    }

    /**
     * A new e-mail becomes a user with a unique code; a known one gets the same user back.
     */
    private Map<String, Object> login(String email, String inviteCode) {
        if (email.isEmpty()) {
            return refuse("Please enter your e-mail.");
        }
        User user = usersByEmail.get(email.toLowerCase(Locale.US));
        if (user == null) {
            if (!inviteCode.isEmpty() && usersByEmail.values().stream().noneMatch(u -> u.code.equalsIgnoreCase(inviteCode))) {
                return refuse("Unknown invite code: " + inviteCode);
            }
            user = new User(email, "MA" + (1001 + usersByEmail.size()), inviteCode.toUpperCase(Locale.US), levels().size());
            usersByEmail.put(email.toLowerCase(Locale.US), user);
            usersByToken.put(user.token, user);
            user.notify("Welcome", "Complete your daily tasks to earn coins.");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("EMAILID", user.email);
        data.put("UNIQUE_KEY", user.code);
        data.put("TOKEN", user.token);
        return answer("Welcome " + user.email, data);
    }

    private JsonArray levels() {
        return config.getAsJsonArray("levels");
    }

    private Map<String, Object> dailyTask(User user) {
        List<Map<String, Object>> keywords = new ArrayList<>();
        for (Map.Entry<String, JsonElement> keyword : keywords().entrySet()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("KEYWORD", keyword.getKey());
            bean.put("VALUE", keyword.getValue().getAsString());
            keywords.add(bean);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("KEYWORD", keywords);
        data.put("CURRENT_AMOUNT", user == null ? 0 : user.coins);
        List<Map<String, Object>> apps = new ArrayList<>();
        if (user != null) {
            Map<String, Object> app = new LinkedHashMap<>();
            app.put("CLICK", targets("click"));
            app.put("IMPRESSION", targets("impression"));
            app.put("DOWNLOAD", targets("download"));
            app.put("COMPLETE_CLICK", user.clicks);
            app.put("COMPLETE_IMPRESSION", user.impressions);
            app.put("COMPLETE_DOWNLOAD", user.downloads);
            app.put("CURRENT_MESSAGE", user.messages);
            apps.add(app);
        }
        data.put("CHILD_ASSIGN_APP_LIST", apps);
        return answer(null, data);
    }

    private List<Integer> targets(String name) {
        List<Integer> targets = new ArrayList<>();
        levels().forEach(level -> targets.add(level.getAsJsonObject().get(name).getAsInt()));
        return targets;
    }

    /**
     * A click counts when the user stayed away long enough; each package not seen before is a
     * download.
     */
    private Map<String, Object> completeTask(User user, int seconds, List<String> packages) {
        if (seconds >= config.get("clickSeconds").getAsInt()) {
            user.count(user.clicks, "click", 1);
        }
        int installed = 0;
        for (String pkg : packages) {
            if (user.packages.add(pkg)) {
                installed++;
            }
        }
        user.count(user.downloads, "download", installed);
        return dailyTask(user);
    }

    private Map<String, Object> balance(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CURRENT_AMOUNT", user.coins);
        data.put("EXPENSES_PRICE", config.get("minimumWithdraw").getAsInt());
        return data;
    }

    /**
     * From the minimum up the whole balance is paid out to the number.
     */
    private Map<String, Object> withdrawPayTM(User user, String number) {
        int minimum = config.get("minimumWithdraw").getAsInt();
        if (user.coins < minimum) {
            return refuse("Your balance must be at least " + minimum + " coins to withdraw.");
        }
        double paid = user.coins;
        user.coins = 0;
        user.history.add(0, entry("DESCRIPTION", "Withdrawal to " + number));
        user.history.get(0).put("AMOUNT", -paid);
        user.notify("Withdrawal", (long) paid + " coins are on their way to " + number + ".");
        return answer((long) paid + " coins are on their way to " + number + ".", balance(user));
    }

    private class User {
        final String email;
        final String code;
        final String invitedBy;
        final String token = UUID.randomUUID().toString();
        double coins;
        final List<Integer> clicks = new ArrayList<>();
        final List<Integer> impressions = new ArrayList<>();
        final List<Integer> downloads = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        final Set<String> packages = new HashSet<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();

        User(String email, String code, String invitedBy, int levels) {
            this.email = email;
            this.code = code;
            this.invitedBy = invitedBy;
            for (int i = 0; i < levels; i++) {
                clicks.add(0);
                impressions.add(0);
                downloads.add(0);
            }
        }

        void notify(String title, String message) {
            notifications.add(0, entry("TITLE", title, "MESSAGE", message));
        }

        /**
         * Adds to the current level's count, up to its target; when the level's three targets
         * are met it succeeds and its coins go to the wallet.
         */
        void count(List<Integer> counts, String target, int added) {
            int index = messages.size();
            if (index >= levels().size()) {
                return;
            }
            JsonObject level = levels().get(index).getAsJsonObject();
            counts.set(index, Math.min(counts.get(index) + added, level.get(target).getAsInt()));
            if (clicks.get(index) >= level.get("click").getAsInt()
                    && impressions.get(index) >= level.get("impression").getAsInt()
                    && downloads.get(index) >= level.get("download").getAsInt()) {
                messages.add("SUCCESS");
                int earned = level.get("coins").getAsInt();
                coins += earned;
                history.add(0, entry("DESCRIPTION", "Task - " + (index + 1) + " completed"));
                history.get(0).put("AMOUNT", earned);
                notify("Task - " + (index + 1) + " completed", "You earned " + earned + " coins.");
            }
        }
    }
}
