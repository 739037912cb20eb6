// Stand-in for the chat SDK's servers: the messenger backend (users, messages, channels, files), its sign-in
// (tokens are handed out, JWTs kept but not checked), the widget CDN (files from widgets.json beside this file, and
// what is PUT), the geo-IP service (country from the "lorrezo.chatServer.country" setting) and the MQTT broker (an
// embedded Moquette on which a sent message is published to each recipient's topic "messages/{userId}").
// State lives in memory; it keeps what it is sent and serves it back. Served under the path /chat, alone
// (start()) or inside LocalBackend; with the "lorrezo.localServer" setting the SDK's HttpRequestUtils sends every
// request here, and the sign-in answer names the broker.
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers each HTTP request under /chat by running route while holding the instance lock, so every
 * in-memory map and the message list change one request at a time; a route ends by returning or
 * throwing a Reply, and handle writes its status, content type and body, with a RuntimeException
 * of any other kind becoming a 500 error body. Route first tries the widget file, geo-IP, file
 * download, body-token and registration paths; every other path needs an Authorization bearer
 * token that tokens maps to a user, or gets a 401. Messages are kept in one list, and visible
 * decides who sees each one: the sender, the recipient, or any member of the message's group,
 * unless that user hid the conversation. Send publishes each recipient's view of a message through
 * the broker, which brokerUrl starts only while building a registration answer, so a registration
 * has to come before any send.
 */
public final class LocalChatServer {
    public static final String COUNTRY = "lorrezo.chatServer.country";

    private final HttpServer server;
    private final boolean ownServer;
    private Server broker;
    private int brokerPort;
    private final Map<String, String> widgetFiles = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, Map<String, Long>> muted = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    private static final class Msg {
        JsonObject body;
        String from, to;
        Integer group;
        final Map<String, Long> readAt = new HashMap<>();
        final Set<String> hidden = new HashSet<>();
    }

    private static final class Group {
        JsonObject info;
        final Map<String, Integer> roles = new LinkedHashMap<>();
        final Map<String, Long> muted = new HashMap<>();
    }

    private LocalChatServer(HttpServer server, boolean ownServer) throws IOException {
        this.server = server;
        this.ownServer = ownServer;
        try (InputStream in = LocalChatServer.class.getResourceAsStream("widgets.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> company : seed.entrySet()) {
                for (Map.Entry<String, JsonElement> file : company.getValue().getAsJsonObject().entrySet()) {
                    widgetFiles.put(company.getKey() + "/" + file.getKey(), file.getValue().toString());
                }
            }
        }
        server.createContext("/chat/", this::handle);
    }

    /** Serves the chat routes under /chat of the given server (LocalBackend's). */
    public static LocalChatServer mount(HttpServer server) throws IOException {
        return new LocalChatServer(server, false);
    }

    /** Starts a chat server alone on a free localhost port. */
    public static LocalChatServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.start();
        return new LocalChatServer(http, true);
    }

    /** Starts the chat server alone on the port given (default 8081) and prints the setting to pass the app. */
    public static void main(String[] args) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), args.length > 0 ? Integer.parseInt(args[0]) : 8081), 0);
        http.start();
        System.out.println("-Dlorrezo.localServer=" + new LocalChatServer(http, true).baseUrl());
    }

    /** The value of the "lorrezo.localServer" setting that reaches this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (broker != null) {
            broker.stopServer();
        }
        if (ownServer) {
            server.stop(0);
        }
    }

    /** The broker starts with the first sign-in that needs it. */
    private synchronized String brokerUrl() throws IOException {
        if (broker == null) {
            try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                brokerPort = free.getLocalPort();
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(brokerPort));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            p.setProperty("allow_anonymous", "true");
            broker = new Server();
            broker.startServer(new MemoryConfig(p));
        }
        return "tcp://127.0.0.1:" + brokerPort;
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        Reply(int status, byte[] body, String type) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getRawPath().substring("/chat".length()),
                        query(ex.getRequestURI().getRawQuery()), ex);
            }
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = new Reply(500, fail(String.valueOf(e)).toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply route(String method, String path, Map<String, List<String>> q, HttpExchange ex) throws IOException {
        Matcher m;
        // the widget CDN
        if ((m = Pattern.compile("/([^/]+)/live/([^/]+)\\.json").matcher(path)).matches()) {
            String file = m.group(1) + "/" + m.group(2);
            if (method.equals("PUT")) {
                widgetFiles.put(file, body(ex));
                return ok("{}");
            }
            if (!widgetFiles.containsKey(file)) {
                throw new Reply(404, fail("No such file").toString());
            }
            return ok(widgetFiles.get(file));
        }
        // the geo-IP service
        if (path.equals("/geo/ip")) {
            JsonObject geo = new JsonObject();
            geo.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
            geo.add("geoIp", new JsonObject());
            geo.getAsJsonObject("geoIp").add("country", new JsonObject());
            geo.getAsJsonObject("geoIp").getAsJsonObject("country").addProperty("iso_code", System.getProperty(COUNTRY, "US"));
            return ok(geo.toString());
        }
        if (method.equals("GET") && (m = Pattern.compile("/files/([^/]+)").matcher(path)).matches()) {
            if (!files.containsKey(m.group(1))) {
                throw new Reply(404, fail("No such file").toString());
            }
            return new Reply(200, files.get(m.group(1)), fileTypes.get(m.group(1)));
        }
        // the calls that carry the user in their body
        if ((m = Pattern.compile("/(event/welcome|opencases)/company/[^/]+/app/([^/]+)").matcher(path)).matches()) {
            JsonObject in = json(ex);
            String user = tokens.get(str(in, "token"));
            JsonObject answer = new JsonObject();
            if (user == null || !user.equals(str(in, "userId"))) {
                answer.addProperty("error", "Invalid user or token");
                return ok(answer.toString());
            }
            long now = System.currentTimeMillis() / 1000;
            if (m.group(1).equals("opencases")) {
                boolean open = false;
                for (Msg msg : messages) {
                    open |= visible(msg, user);
                }
                answer.addProperty("hasOpenCases", open);
                answer.addProperty("checkAfterTimestamp", now + 60);
            } else {
                merge(users.get(user), in, "metadata");
                // the widget's welcome message comes from its app, the brand's side, as an agent's message does
                JsonObject widget = widgetOf(m.group(2));
                if (widget != null && str(widget, "welcomeMessage") != null) {
                    JsonObject welcome = new JsonObject();
                    welcome.addProperty("to", user);
                    welcome.addProperty("message", str(widget, "welcomeMessage"));
                    welcome.addProperty("contentType", 0);
                    send(m.group(2), welcome);
                }
                answer.addProperty("checkAfterTimestamp", now + 86400);
            }
            return ok(answer.toString());
        }
        // sign-in: a user registers (logs in) with his JWT, and trades a refreshed JWT for a new token
        if (path.equals("/register/client") || path.equals("/register/token")) {
            JsonObject in = json(ex);
            String userId = str(in, "userId");
            boolean known = userId != null && users.containsKey(userId);
            if (userId == null || userId.isEmpty() || path.equals("/register/token") && !known) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "error");
                error.addProperty("error", userId == null || userId.isEmpty() ? "userId required" : "Unknown user " + userId);
                return ok(error.toString());
            }
            JsonObject user = known ? users.get(userId) : newUser(userId);
            merge(user, in, "displayName", "email", "imageLink", "statusMessage", "metadata", "jwt", "deviceToken");
            return ok(registration(userId, known ? "UPDATED" : "REGISTERED", newToken(userId)).toString());
        }
        if (path.equals("/register/pre")) {
            JsonObject in = json(ex);
            boolean anonymous = in.has("anonymous") && in.get("anonymous").getAsBoolean();
            String userId = anonymous ? "anonymous-" + ids.incrementAndGet() : str(in, "userId");
            JsonObject answer = new JsonObject();
            if (!anonymous && userId == null && str(in, "jwt") == null && str(in, "token") == null) {
                answer.addProperty("error", "userId, jwt or token required");
                return ok(answer.toString());
            }
            if (userId != null) {
                JsonObject user = users.containsKey(userId) ? users.get(userId) : newUser(userId);
                for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                    if (!e.getKey().equals("token") && !e.getKey().equals("anonymous") && !e.getValue().isJsonNull()) {
                        user.add(e.getKey(), e.getValue());
                    }
                }
            }
            answer.addProperty("userId", userId);
            answer.addProperty("message", "PRE_REGISTERED");
            return ok(answer.toString());
        }
        // the rest is the signed-in user's
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        String me = tokens.get(token);
        if (me == null) {
            throw new Reply(401, fail("Not signed in").toString());
        }
        users.get(me).addProperty("lastSeenAtTime", System.currentTimeMillis());
        switch (path) {
            case "/register/device": {
                merge(users.get(me), json(ex), "deviceToken");
                return ok(registration(me, "UPDATED", token).toString());
            }
            case "/logout":
                tokens.remove(token);
                return success(new JsonPrimitive("success"));
            case "/message/list": {
                String contact = first(q, "userId"), search = first(q, "search");
                Integer group = first(q, "groupId") == null ? null : Integer.valueOf(first(q, "groupId"));
                long start = num(q, "startTime", Long.MIN_VALUE), end = num(q, "endTime", Long.MAX_VALUE);
                JsonArray list = new JsonArray();
                for (int i = messages.size() - 1; i >= 0 && list.size() < num(q, "pageSize", 50); i--) {
                    Msg msg = messages.get(i);
                    long at = msg.body.get("createdAtTime").getAsLong();
                    String text = str(msg.body, "message");
                    if (visible(msg, me) && at > start && at < end
                            && (group == null || group.equals(msg.group))
                            && (contact == null || msg.group == null && (contact.equals(msg.from) || contact.equals(msg.to)))
                            && (search == null || text != null && text.toLowerCase().contains(search.toLowerCase()))) {
                        list.add(view(msg, me));
                    }
                }
                return success(list);
            }
            case "/message/send":
                return send(me, json(ex));
            case "/message/read":
            case "/message/delete/conversation": {
                String contact = first(q, "userId"), group = first(q, "groupId");
                if (contact == null && group == null) {
                    return ok(fail("userId or groupId required").toString());
                }
                for (Msg msg : messages) {
                    if (visible(msg, me) && (group != null ? group.equals(String.valueOf(msg.group))
                            : msg.group == null && (contact.equals(msg.from) || contact.equals(msg.to)))) {
                        if (path.equals("/message/read")) {
                            msg.readAt.putIfAbsent(me, System.currentTimeMillis());
                        } else {
                            msg.hidden.add(me);
                        }
                    }
                }
                return path.equals("/message/read") ? success(null) : new Reply(200, "success".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            case "/message/unread/count": {
                int unread = 0;
                for (Msg msg : messages) {
                    if (visible(msg, me) && !me.equals(msg.from) && !msg.readAt.containsKey(me)) {
                        unread++;
                    }
                }
                return success(new JsonPrimitive(unread));
            }
            case "/user/search": {
                String name = first(q, "name") == null ? "" : first(q, "name").toLowerCase();
                JsonArray found = new JsonArray();
                for (JsonObject user : users.values()) {
                    String id = str(user, "userId"), display = str(user, "displayName");
                    if (!id.equals(me) && (id.toLowerCase().contains(name) || display != null && display.toLowerCase().contains(name))) {
                        found.add(detail(user, me));
                    }
                }
                return success(found);
            }
            case "/user/update":
                merge(users.get(me), json(ex), "displayName", "email", "imageLink", "statusMessage", "metadata");
                return success(new JsonPrimitive("success"));
            case "/user/detail": {
                JsonArray details = new JsonArray();
                for (String id : q.getOrDefault("userIds", new ArrayList<>())) {
                    if (users.containsKey(id)) {
                        details.add(detail(users.get(id), me));
                    }
                }
                return ok(details.toString());
            }
            case "/user/block":
                if ("true".equals(first(q, "block"))) {
                    blocked.computeIfAbsent(me, k -> new HashSet<>()).add(first(q, "userId"));
                } else {
                    blocked.computeIfAbsent(me, k -> new HashSet<>()).remove(first(q, "userId"));
                }
                return success(new JsonPrimitive("success"));
            case "/user/mute":
                muted.computeIfAbsent(me, k -> new HashMap<>()).put(first(q, "userId"), num(q, "notificationAfterTime", 0));
                return success(new JsonPrimitive("success"));
            case "/group/create": {
                JsonObject in = json(ex);
                String clientGroupId = str(in, "clientGroupId");
                if (clientGroupId != null && group(null, clientGroupId) != null) {
                    return ok(fail("clientGroupId " + clientGroupId + " exists").toString());
                }
                Group g = new Group();
                int key = ids.incrementAndGet();
                g.info = new JsonObject();
                g.info.addProperty("id", key);
                g.info.addProperty("clientGroupId", clientGroupId == null ? String.valueOf(key) : clientGroupId);
                g.info.addProperty("name", str(in, "groupName"));
                g.info.addProperty("adminId", me);
                merge(g.info, in, "type", "imageUrl", "metadata");
                g.roles.put(me, 1);
                if (in.has("groupMemberList")) {
                    for (JsonElement member : in.getAsJsonArray("groupMemberList")) {
                        g.roles.putIfAbsent(member.getAsString(), 0);
                    }
                }
                groups.put(key, g);
                return success(feed(g, me));
            }
            case "/group/info": {
                Group g = group(first(q, "groupId"), first(q, "clientGroupId"));
                return g == null || !g.roles.containsKey(me) ? ok(fail("No such group").toString()) : success(feed(g, me));
            }
            case "/group/list": {
                JsonArray list = new JsonArray();
                for (Group g : groups.values()) {
                    if (g.roles.containsKey(me)) {
                        list.add(feed(g, me));
                    }
                }
                return success(list);
            }
            case "/group/add/member":
            case "/group/remove/member": {
                Group g = group(first(q, "groupId"), first(q, "clientGroupId"));
                String userId = first(q, "userId");
                if (g == null || !g.roles.containsKey(me) || userId == null) {
                    return ok(fail("No such group or member").toString());
                }
                if (path.endsWith("add/member")) {
                    g.roles.putIfAbsent(userId, 0);
                } else if (g.roles.remove(userId) == null) {
                    return ok(fail(userId + " is not a member").toString());
                }
                return success(new JsonPrimitive("success"));
            }
            case "/group/update": {
                JsonObject in = json(ex);
                Group g = group(str(in, "groupId"), null);
                if (g == null || !g.roles.containsKey(me)) {
                    return ok(fail("No such group").toString());
                }
                if (str(in, "newName") != null) {
                    g.info.addProperty("name", str(in, "newName"));
                }
                merge(g.info, in, "imageUrl", "metadata");
                return new Reply(200, "success".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
            case "/group/update/role": {
                Group g = group(first(q, "groupId"), null);
                String userId = first(q, "userId");
                if (g == null || !Integer.valueOf(1).equals(g.roles.get(me)) || !g.roles.containsKey(userId)) {
                    return ok(fail("Only an admin may change a member's role").toString());
                }
                g.roles.put(userId, (int) num(q, "role", 0));
                return success(new JsonPrimitive("success"));
            }
            case "/group/mute": {
                JsonObject in = json(ex);
                Group g = group(str(in, "id"), str(in, "clientGroupId"));
                if (g == null || !g.roles.containsKey(me)) {
                    return ok(fail("No such group").toString());
                }
                g.muted.put(me, in.get("notificationAfterTime").getAsLong());
                return success(new JsonPrimitive("success"));
            }
            case "/files/upload": {
                String key = UUID.randomUUID().toString();
                files.put(key, ex.getRequestBody().readAllBytes());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                fileTypes.put(key, type == null ? "application/octet-stream" : type);
                JsonObject meta = new JsonObject();
                meta.addProperty("key", key);
                meta.addProperty("name", first(q, "name"));
                meta.addProperty("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/chat/files/" + key);
                meta.addProperty("contentType", fileTypes.get(key));
                meta.addProperty("size", String.valueOf(files.get(key).length));
                meta.addProperty("createdAtTime", System.currentTimeMillis());
                return ok(meta.toString());
            }
            default:
                throw new Reply(404, fail("No such resource: " + path).toString());
        }
    }

    /** Keeps the message and publishes each recipient's view of it on the recipient's topic. */
    private Reply send(String me, JsonObject in) {
        Msg msg = new Msg();
        msg.from = me;
        msg.to = str(in, "to");
        msg.group = in.has("groupId") && !in.get("groupId").isJsonNull() ? in.get("groupId").getAsInt() : null;
        List<String> recipients = new ArrayList<>();
        if (msg.group != null) {
            Group g = groups.get(msg.group);
            if (g == null || !g.roles.containsKey(me)) {
                return ok(fail("No such group").toString());
            }
            recipients.addAll(g.roles.keySet());
            recipients.remove(me);
            msg.to = null;
        } else if (msg.to == null || !users.containsKey(msg.to) && widgetOf(msg.to) == null) {
            return ok(fail("No such user: " + msg.to).toString());
        } else if (blocked.getOrDefault(msg.to, new HashSet<>()).contains(me)) {
            return ok(fail("blocked").toString());
        } else {
            recipients.add(msg.to);
        }
        msg.body = new JsonObject();
        merge(msg.body, in, "to", "groupId", "message", "contentType", "metadata", "fileMeta");
        msg.body.addProperty("key", String.valueOf(ids.incrementAndGet()));
        msg.body.addProperty("createdAtTime", System.currentTimeMillis());
        msg.body.addProperty("senderName", str(users.getOrDefault(me, new JsonObject()), "displayName") == null ? me : str(users.get(me), "displayName"));
        messages.add(msg);
        for (String recipient : recipients) {
            broker.internalPublish(MqttMessageBuilders.publish().topicName("messages/" + recipient).qos(MqttQoS.AT_LEAST_ONCE)
                    .retained(false).payload(Unpooled.copiedBuffer(view(msg, recipient).toString(), StandardCharsets.UTF_8)).build(), "chat-server");
        }
        JsonObject answer = new JsonObject();
        answer.add("messageKey", msg.body.get("key"));
        answer.add("createdAtTime", msg.body.get("createdAtTime"));
        return success(answer);
    }

    /** The widget file that names the app: the brand's side of its widget's conversations, which takes messages as a user does. */
    private JsonObject widgetOf(String appId) {
        for (String file : widgetFiles.values()) {
            JsonElement widget = JsonParser.parseString(file);
            if (widget.isJsonObject() && appId.equals(str(widget.getAsJsonObject(), "appId"))) {
                return widget.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean visible(Msg msg, String user) {
        boolean party = msg.group != null ? groups.get(msg.group).roles.containsKey(user) : user.equals(msg.from) || user.equals(msg.to);
        return party && !msg.hidden.contains(user);
    }

    /** The message as the user sees it: type 5 sent, 4 received; contactIds the other user (in a group, the sender). */
    private static JsonObject view(Msg msg, String user) {
        JsonObject o = msg.body.deepCopy();
        boolean sent = user.equals(msg.from);
        o.addProperty("type", sent ? 5 : 4);
        o.addProperty("contactIds", sent && msg.group == null ? msg.to : msg.from);
        Long read = msg.readAt.get(sent ? msg.to : user);
        if (read != null) {
            o.addProperty("readAt", read);
        }
        return o;
    }

    private JsonObject detail(JsonObject user, String viewer) {
        JsonObject o = user.deepCopy();
        o.remove("jwt");
        o.remove("deviceToken");
        String id = str(user, "userId");
        o.addProperty("blocked", blocked.getOrDefault(viewer, new HashSet<>()).contains(id));
        Long mute = muted.getOrDefault(viewer, new HashMap<>()).get(id);
        if (mute != null) {
            o.addProperty("notificationAfterTime", mute);
        }
        return o;
    }

    private static JsonObject feed(Group g, String viewer) {
        JsonObject o = g.info.deepCopy();
        JsonArray ids = new JsonArray(), members = new JsonArray();
        for (Map.Entry<String, Integer> role : g.roles.entrySet()) {
            ids.add(role.getKey());
            JsonObject member = new JsonObject();
            member.addProperty("userId", role.getKey());
            member.addProperty("role", role.getValue());
            members.add(member);
        }
        o.add("membersId", ids);
        o.add("groupUsers", members);
        o.addProperty("userCount", g.roles.size());
        if (g.muted.containsKey(viewer)) {
            o.addProperty("notificationAfterTime", g.muted.get(viewer));
        }
        return o;
    }

    private Group group(String key, String clientGroupId) {
        for (Group g : groups.values()) {
            if (g.info.get("id").getAsString().equals(key) || clientGroupId != null && clientGroupId.equals(str(g.info, "clientGroupId"))) {
                return g;
            }
        }
        return null;
    }

    private JsonObject newUser(String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        users.put(userId, user);
        return user;
    }

    private String newToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private JsonObject registration(String userId, String message, String token) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("message", message);
        r.addProperty("userId", userId);
        r.addProperty("authToken", token);
        r.addProperty("brokerUrl", brokerUrl());
        r.addProperty("deviceKey", userId);
        merge(r, users.get(userId), "displayName", "imageLink");
        r.addProperty("currentTimeStamp", System.currentTimeMillis());
        return r;
    }

    /** Copies the named fields that are present and not null; a metadata object is merged key by key. */
    private static void merge(JsonObject into, JsonObject from, String... fields) {
        for (String field : fields) {
            JsonElement value = from.get(field);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (field.equals("metadata") && value.isJsonObject() && into.has(field) && into.get(field).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                    into.getAsJsonObject(field).add(e.getKey(), e.getValue());
                }
            } else {
                into.add(field, value.deepCopy());
            }
        }
    }

    private static Reply ok(String json) {
        return new Reply(200, json);
    }

    private static Reply success(JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("generatedAt", System.currentTimeMillis());
        o.add("response", response);
        return ok(o.toString());
    }

    private static JsonObject fail(String description) {
        JsonObject o = new JsonObject(), error = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("generatedAt", System.currentTimeMillis());
        error.addProperty("description", description);
        o.add("errorResponse", new JsonArray());
        o.getAsJsonArray("errorResponse").add(error);
        return o;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static String first(Map<String, List<String>> q, String name) {
        return q.containsKey(name) ? q.get(name).get(0) : null;
    }

    private static long num(Map<String, List<String>> q, String name, long otherwise) {
        return q.containsKey(name) ? Long.parseLong(q.get(name).get(0)) : otherwise;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        JsonElement in = JsonParser.parseString(body(ex));
        return in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, List<String>> query(String raw) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.computeIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), k -> new ArrayList<>())
                        .add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
