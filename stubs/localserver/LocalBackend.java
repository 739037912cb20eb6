// Stand-in for the servers the app talks to: the backend API (/ws/...), the sign-in service
// (/v4/oauth/..., /v2/me on the login and api hosts), the text translation service and, under /chat, the
// chat SDK's servers (chatserver.LocalChatServer), and S3 for the video uploads on an HTTPS port of its own
// (s3Endpoint(): the AWS SDK only speaks HTTPS). It keeps its state in memory, starting from seed.json
// beside this file, and serves back what it is sent.
// With the "lorrezo.localServer" setting the app sends every request here (see NetworkModule).
package localserver;

import chatserver.LocalChatServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrezo.android.net.di.NetworkModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class LocalBackend {
    private static final int PAGE_SIZE = 2;
    // the approvals list asks for its next page only as it scrolls, so a page fills more than a screen
    private static final int APPROVALS_PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final Map<String, Double> transcoding = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private final LocalChatServer chat;
    // S3: the objects by "/bucket/key", and the signatures the backend has handed out for its requests
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Set<String> signatures = new HashSet<>();
    private final byte[] s3Secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private HttpsServer s3;
    private SSLContext tls;

    private LocalBackend(int port) throws IOException {
        try (InputStream in = LocalBackend.class.getResourceAsStream("seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        chat = LocalChatServer.mount(server);
        server.start();
        // the API host is this server: /v2/me hands it out as each company's environment
        for (JsonElement company : db.getAsJsonArray("companies")) {
            company.getAsJsonObject().addProperty("environment", "127.0.0.1:" + port());
        }
        // the seed's files are served under /files/<id>; a seed message's image links to them here
        for (Map.Entry<String, JsonElement> file : db.getAsJsonObject("files").entrySet()) {
            JsonObject held = file.getValue().getAsJsonObject();
            files.put(file.getKey(), java.util.Base64.getDecoder().decode(held.get("data").getAsString()));
            types.put(file.getKey(), held.get("type").getAsString());
        }
        for (JsonElement message : db.getAsJsonArray("messages")) {
            JsonObject image = message.getAsJsonObject().getAsJsonObject("content").getAsJsonObject("image");
            for (String link : image == null ? new String[0] : new String[] {"image", "fullImage"}) {
                image.addProperty(link, baseUrl() + image.get(link).getAsString());
            }
        }
    }

    /** Starts a server with the seed data on a free localhost port. */
    public static LocalBackend start() throws IOException {
        return new LocalBackend(0);
    }

    /** Starts the server on the port given (default 8080) and prints the setting to pass the app. */
    public static void main(String[] args) throws IOException {
        LocalBackend backend = new LocalBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("-D" + NetworkModule.LOCAL_SERVER + "=" + backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Starts the S3 listener on first use, with a certificate of its own made by the JDK's keytool, and
     * returns its host and port: the S3 endpoint to give the AWS SDK's regions file.
     */
    public synchronized String s3Endpoint() throws IOException, GeneralSecurityException, InterruptedException {
        if (s3 == null) {
            File store = File.createTempFile("local-s3", ".p12");
            store.delete();
            char[] password = "local-s3".toCharArray();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "s3", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(password)).inheritIO().start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            s3 = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s3.setHttpsConfigurator(new HttpsConfigurator(tls));
            s3.createContext("/", this::handle);
            s3.start();
        }
        return "127.0.0.1:" + s3.getAddress().getPort();
    }

    /** TLS that trusts the S3 listener's certificate, as a device that has it installed does. */
    public SSLContext tls() {
        return tls;
    }

    public void stop() {
        chat.stop();
        if (s3 != null) {
            s3.stop(0);
        }
        server.stop(0);
    }

    /** Signs in as the seed's user, as the sign-in page would, and returns the access token. */
    public synchronized String signIn() {
        String token = UUID.randomUUID().toString();
        tokens.put(token, db.getAsJsonObject("user"));
        return token;
    }

    private static final class Reply extends RuntimeException {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this(status, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }

        Reply(int status, byte[] body, String contentType) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            headers.put("Content-Type", contentType);
        }
    }

    private static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(status, body.toString());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()), exchange);
            }
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        byte[] body = reply.body;
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        boolean empty = reply.status == 304 || reply.status == 204;
        exchange.sendResponseHeaders(reply.status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply route(String method, String path, Map<String, String> q, HttpExchange ex) throws IOException {
        Matcher m;
        if (ex instanceof HttpsExchange) {
            return s3Route(method, path, ex);
        }
        // the sign-in service
        if (method.equals("GET") && path.startsWith("/v4/oauth/authorize")) {
            // No sign-in page is shown here: the request is answered at once with a redirect
            // carrying a fresh code, and no state parameter is put in it. An OAuth 2.0
            // authorization server authenticates the user first, and it returns state whenever the
            // client sent one.
            String code = UUID.randomUUID().toString();
            codes.put(code, q.get("redirect_uri"));
            Reply r = new Reply(302, "");
            r.headers.put("Location", q.get("redirect_uri") + "?code=" + code);
            return r;
        }
        if (method.equals("POST") && path.equals("/v4/oauth/token")) {
            // Only code and redirect_uri are read, and a code works once because remove drops it.
            // OAuth 2.0 requires grant_type on this request, but here grant_type and any client
            // credentials are not checked.
            Map<String, String> form = query(body(ex));
            String redirect = codes.remove(form.get("code"));
            if (redirect == null || !redirect.equals(form.get("redirect_uri"))) {
                throw error(400, "Unknown code or redirect_uri");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", signIn());
            JsonObject company = companies(db.getAsJsonObject("user")).get(0).getAsJsonObject();
            token.addProperty("directoryCompanyId", Long.parseLong(company.get("directoryId").getAsString()));
            token.addProperty("expires_in", 3600);
            return ok(token);
        }
        if (method.equals("POST") && path.equals("/v4/oauth/logout")) {
            for (JsonElement token : JsonParser.parseString(body(ex)).getAsJsonArray()) {
                tokens.remove(token.getAsString());
            }
            return new Reply(200, "");
        }
        if (path.equals("/language/translate/v2")) {
            // The text is translated word by word from the seed's dictionary, splitting on single
            // spaces and lowercasing only for the lookup. With a dictionary entry hello to hola,
            // "Hello world" gives "hola world". The Cloud Translation v2 API translates into the
            // requested target language and takes several q values; here target and source are not
            // read and only one q is used.
            return ok(translate(q.get("q")));
        }
        if ((m = match("/files/(\\d+)", path)).matches() && files.containsKey(m.group(1))) {
            return new Reply(200, files.get(m.group(1)), types.get(m.group(1)));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (user == null) {
            throw error(401, "Not signed in");
        }
        if (method.equals("GET") && path.equals("/v2/me")) {
            JsonObject me = new JsonObject();
            me.add("email", user.get("email"));
            me.addProperty("sfEntityType", "USER");
            me.add("companies", companies(user));
            return ok(envelope(me, null, null));
        }
        if (method.equals("GET") && path.equals("/integration/brand-messenger/token/mobile")) {
            // the signed-in user's messenger sign-in; the chat server (under /chat) keeps the JWT it is sent
            JsonObject token = db.getAsJsonObject("messenger").deepCopy(), meta = new JsonObject();
            token.addProperty("userId", user.get("id").getAsString());
            token.addProperty("jwt", UUID.randomUUID().toString());
            meta.addProperty("name", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
            meta.addProperty("metadata_emailAddress", user.get("email").getAsString());
            token.add("userMetadata", meta);
            return ok(token);
        }
        // the user
        if (method.equals("GET") && (path.equals("/ws/me/") || path.matches("/ws/company/\\d+/session/currentUser/"))) {
            return ok(envelope(db.get("user"), null, "/ws/me/"));
        }
        if (method.equals("GET") && path.equals("/ws/timezone")) {
            return ok(envelope(db.get("timezones"), null, null));
        }
        if (method.equals("PUT") && path.equals("/ws/me/timezone")) {
            for (JsonElement tz : db.getAsJsonArray("timezones")) {
                if (tz.getAsJsonObject().get("name").getAsString().equals(q.get("timezone"))) {
                    db.getAsJsonObject("user").add("timezone", tz.deepCopy());
                    return ok(new JsonObject());
                }
            }
            throw error(412, "Unknown timezone " + q.get("timezone"));
        }
        if (method.equals("PUT") && path.equals("/ws/me/preference")) {
            JsonObject prefs = db.getAsJsonObject("user").getAsJsonObject("userPreferences");
            prefs.addProperty(q.get("name").toLowerCase(), "1".equals(q.get("enabled")));
            return ok(new JsonObject());
        }
        if (method.equals("GET") && path.equals("/ws/config")) {
            return ok(db.get("config"));
        }
        if (path.startsWith("/ws/stream")) {
            return streamRoute(method, path, q, ex);
        }
        if ((m = match("/ws/video/(\\d+)/(progress|result)", path)).matches() && transcoding.containsKey(m.group(1))) {
            // each look at the progress (in percent) moves the transcoding on by a half
            double progress = transcoding.get(m.group(1));
            if (m.group(2).equals("progress")) {
                transcoding.put(m.group(1), Math.min(100.0, progress + 50));
                return ok(envelope(new com.google.gson.JsonPrimitive(progress), null, null));
            }
            if (progress < 100.0) {
                throw error(412, "The video is still transcoding");
            }
            JsonObject result = new JsonObject();
            result.addProperty("size", files.get(m.group(1)).length);
            result.addProperty("duration", 1);
            result.addProperty("videoPreviewUrl", "/files/" + m.group(1));
            // no frame is rendered: the one thumbnail links to the video itself
            JsonObject thumbnail = new JsonObject();
            JsonArray thumbnails = new JsonArray();
            thumbnail.addProperty("id", m.group(1));
            thumbnail.addProperty("uri", "/files/" + m.group(1));
            thumbnails.add(thumbnail);
            result.add("thumbnails", thumbnails);
            return ok(envelope(result, null, null));
        }
        if (!(m = match("/ws/(?:multichannel/)?company/(\\d+)(/.*)?", path)).matches()) {
            throw error(404, "No such resource: " + path);
        }
        JsonObject company = find(companies(user), "id", m.group(1));
        if (company == null) {
            throw error(403, "No access to company " + m.group(1));
        }
        String c = "/ws/company/" + m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2);
        return companyRoute(method, c, company, rest, q, ex);
    }

    private Reply companyRoute(String method, String c, JsonObject company, String rest, Map<String, String> q, HttpExchange ex) throws IOException {
        Matcher m;
        if (rest.isEmpty()) {
            return ok(envelope(company, actions(c, "PRODUCTS", "/products", "APPLICATION_VIEWS", "/applicationViews",
                    "CAMPAIGNS", "/campaign", "EXPANDED_VOICES", "/expandedVoices"), c));
        }
        if (rest.equals("/products")) {
            return ok(envelope(db.get("products"), null, null));
        }
        if (rest.equals("/applicationViews")) {
            JsonObject views = new JsonObject();
            views.add("applicationViewComponentTypes", db.get("applicationViewComponentTypes"));
            return ok(envelope(views, null, null));
        }
        if (rest.equals("/campaign")) {
            JsonArray list = new JsonArray();
            for (JsonElement campaign : db.getAsJsonArray("campaigns")) {
                if (campaign.getAsJsonObject().get("companyId").equals(company.get("id"))) {
                    list.add(campaignEnvelope(c, campaign.getAsJsonObject()));
                }
            }
            return ok(envelope(list, null, c + rest));
        }
        if (rest.equals("/expandedVoices")) {
            JsonArray list = new JsonArray();
            String service = q.get("services");
            for (JsonElement voice : db.getAsJsonArray("voices")) {
                JsonObject copy = voice.getAsJsonObject().deepCopy();
                JsonArray credentials = new JsonArray();
                for (JsonElement account : copy.remove("credentials").getAsJsonArray()) {
                    if (service == null || service.equals(account.getAsJsonObject().get("service").getAsString())) {
                        credentials.add(envelope(account, null, null));
                    }
                }
                copy.add("credentials", credentials);
                list.add(envelope(copy, null, null));
            }
            return ok(list);
        }
        if ((m = match("/social-care/assignee-candidate/(\\d+)", rest)).matches()) {
            // the user may assign to the teams the user is in and to the users who share one of them
            JsonObject userTeams = scw().getAsJsonObject("userTeams");
            JsonArray teams = userTeams.getAsJsonArray(m.group(1));
            if (teams == null) {
                throw error(404, "No social care user " + m.group(1));
            }
            JsonArray users = new JsonArray();
            for (JsonElement candidate : scw().getAsJsonArray("users")) {
                for (JsonElement team : userTeams.getAsJsonArray(candidate.getAsJsonObject().get("id").getAsString())) {
                    if (teams.contains(team) && !users.contains(candidate)) {
                        users.add(candidate);
                    }
                }
            }
            JsonObject usersTeams = new JsonObject();
            usersTeams.add("users", users);
            usersTeams.add("teams", teams);
            return ok(envelope(usersTeams, null, null));
        }
        if (rest.equals("/social-care/topic")) {
            return ok(envelope(scw().get("topics"), null, null));
        }
        if ((m = match("/social-care/assignee/(\\d+)/team", rest)).matches()) {
            JsonElement teams = scw().getAsJsonObject("userTeams").get(m.group(1));
            return ok(envelope(teams == null ? new JsonArray() : teams, null, null));
        }
        if (method.equals("PUT") && (m = match("/social-care/queue/(.+)", rest)).matches()) {
            JsonObject item = item(m.group(1));
            JsonObject status = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonObject state = new JsonObject();
            state.add("state", status.get("state"));
            state.addProperty("timestamp", System.currentTimeMillis());
            state.add("assignee", assignee(status.get("assignee"), "users"));
            state.add("team", assignee(status.get("team"), "teams"));
            JsonArray topics = new JsonArray();
            for (JsonElement topic : status.getAsJsonArray("topics")) {
                topics.add(assignee(topic, "topics"));
            }
            state.add("topics", topics);
            state.addProperty("created", Long.parseLong(q.get("created")));
            state.addProperty("coordinate", q.get("coordinate"));
            item.add("workflowState", state);
            return ok(new JsonObject());
        }
        if (method.equals("POST") && rest.equals("/s3/VIDEO/uploadDescriptor")) {
            // where the video is to be put in S3, and with which key
            JsonObject descriptor = new JsonObject();
            descriptor.addProperty("accessKey", UUID.randomUUID().toString());
            descriptor.addProperty("region", "us-east-1");
            descriptor.addProperty("bucket", "company-" + company.get("id").getAsString());
            descriptor.addProperty("fileKey", "videos/" + UUID.randomUUID());
            descriptor.addProperty("contentType", contentType(q.get("fileName")));
            return ok(descriptor);
        }
        if (method.equals("GET") && rest.equals("/s3/upload/signature")) {
            // signs the string the app was to sign for S3 (the date goes apart, as "datetime"); S3 takes it once
            String signature = hex(hmac(s3Secret, q.get("to_sign")));
            signatures.add(signature);
            return new Reply(200, signature.getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        if (!(m = match("/campaign/(\\d+)(/.*)?", rest)).matches()) {
            throw error(404, "No such resource: " + c + rest);
        }
        JsonObject campaign = find(db.getAsJsonArray("campaigns"), "id", m.group(1));
        if (campaign == null || !campaign.get("companyId").equals(company.get("id"))) {
            throw error(404, "No campaign " + m.group(1));
        }
        String k = c + "/campaign/" + m.group(1);
        return campaignRoute(method, k, campaign, m.group(2) == null ? "" : m.group(2), q, ex);
    }

    private Reply campaignRoute(String method, String k, JsonObject campaign, String rest, Map<String, String> q, HttpExchange ex) throws IOException {
        Matcher m;
        long campaignId = campaign.get("id").getAsLong();
        if (rest.isEmpty()) {
            return ok(campaignEnvelope(k.substring(0, k.indexOf("/campaign")), campaign));
        }
        if (rest.equals("/approvals")) {
            int after = q.containsKey("after") ? Integer.parseInt(q.get("after")) : 0;
            JsonArray agenda = new JsonArray();
            int index = 0;
            JsonArray messages = db.getAsJsonArray("messages");
            // newest first
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject message = messages.get(i).getAsJsonObject();
                if (message.get("campaignId").getAsLong() == campaignId && "APPROVAL".equals(status(message))) {
                    if (index >= after && agenda.size() < APPROVALS_PAGE_SIZE) {
                        agenda.add(envelope(collapsed(message), null, k + "/message/" + message.get("id").getAsLong()));
                    }
                    index++;
                }
            }
            JsonObject data = new JsonObject();
            data.add("agendaItems", agenda);
            JsonObject page = envelope(data, null, null);
            JsonObject paging = new JsonObject();
            if (after + APPROVALS_PAGE_SIZE < index) {
                paging.addProperty("after", k + "/approvals?after=" + (after + APPROVALS_PAGE_SIZE));
            }
            page.add("paging", paging);
            return ok(page);
        }
        if (method.equals("POST") && rest.equals("/message")) {
            JsonObject message = JsonParser.parseString(body(ex)).getAsJsonObject();
            JsonElement content = message.getAsJsonObject("content") == null ? null : message.getAsJsonObject("content").get("text");
            if (content == null || content.isJsonNull() || content.getAsString().trim().isEmpty()) {
                throw error(412, "The message has no text");
            }
            message.addProperty("id", ids.incrementAndGet());
            message.addProperty("campaignId", campaignId);
            message.add("createdBy", db.getAsJsonObject("user").get("id"));
            JsonObject workflow = message.has("workflow") && message.get("workflow").isJsonObject() ? message.getAsJsonObject("workflow") : new JsonObject();
            workflow.addProperty("status", "APPROVAL");
            message.add("workflow", workflow);
            message.add("activityLogs", new JsonArray());
            message.add("messageNotes", new JsonArray());
            db.getAsJsonArray("messages").add(message);
            return ok(envelope(message, null, k + "/message/" + message.get("id").getAsLong()));
        }
        if (method.equals("POST") && rest.equals("/socialImage")) {
            String id = upload(ex);
            JsonObject image = new JsonObject();
            image.addProperty("id", Long.parseLong(id));
            image.addProperty("image", "/files/" + id);
            image.addProperty("fullImage", "/files/" + id);
            image.addProperty("mimeType", types.get(id));
            image.addProperty("imageSizeAfterResizing", files.get(id).length);
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(files.get(id)));
            if (picture != null) { // a file the JDK cannot decode keeps no size
                image.addProperty("imageWidth", picture.getWidth());
                image.addProperty("imageHeight", picture.getHeight());
            }
            return ok(envelope(image, null, null));
        }
        if (method.equals("POST") && rest.equals("/message/socialVideoRef")) {
            // the video put in S3 becomes one of the campaign's videos
            byte[] video = objects.get("/" + q.get("bucket") + "/" + q.get("videoKey"));
            if (video == null) {
                throw error(404, "Nothing uploaded under " + q.get("videoKey"));
            }
            String id = Long.toString(ids.incrementAndGet());
            files.put(id, video);
            types.put(id, contentType(q.get("fileName")));
            JsonObject ref = new JsonObject(), socialVideo = new JsonObject();
            JsonArray socialVideos = new JsonArray();
            socialVideo.addProperty("id", Long.parseLong(id));
            socialVideo.addProperty("duration", 0);
            socialVideo.addProperty("size", video.length);
            socialVideo.addProperty("displayName", q.get("fileName"));
            socialVideo.addProperty("summary", "");
            socialVideo.addProperty("videoS3Key", q.get("videoKey"));
            socialVideo.addProperty("videoStatus", "UPLOADED");
            socialVideo.addProperty("type", "VIDEO");
            socialVideos.add(socialVideo);
            ref.addProperty("videoKey", q.get("videoKey"));
            ref.add("socialVideos", socialVideos);
            return ok(ref);
        }
        if (method.equals("POST") && rest.equals("/socialVideo")) {
            String id = upload(ex);
            transcoding.put(id, 0.0);
            JsonObject video = new JsonObject();
            video.addProperty("id", Long.parseLong(id));
            video.addProperty("size", files.get(id).length);
            video.addProperty("displayName", ex.getRequestHeaders().getFirst("X-File-Name"));
            video.addProperty("videoURI", "/ws/video/" + id);
            return ok(envelope(video, actions("/ws/video/" + id, "checkTranscodingProgress", "/progress",
                    "getTranscodingResult", "/result"), null));
        }
        if (rest.equals("/socialServices")) {
            JsonObject services = new JsonObject();
            services.add("socialServices", campaign.get("socialServices"));
            return ok(envelope(services, null, null));
        }
        if (method.equals("POST") && rest.equals("/watchStreams")) {
            campaign.add("watched", JsonParser.parseString(body(ex)));
            return ok(new JsonObject());
        }
        if (rest.equals("/tabs")) {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : campaign.getAsJsonArray("tabs")) {
                JsonObject tab = e.getAsJsonObject().deepCopy();
                for (JsonElement slot : tab.getAsJsonArray("slots")) {
                    JsonObject stream = slot.getAsJsonObject().remove("stream").getAsJsonObject();
                    String s = "/ws/stream/" + stream.get("id").getAsLong() + "/items";
                    slot.getAsJsonObject().add("stream", envelope(stream, actions("", "ITEMS_SCRATCH", s), null));
                }
                tabs.add(envelope(tab, null, null));
            }
            JsonObject reply = envelope(tabs, null, k + rest);
            String etag = "\"" + Integer.toHexString(reply.toString().hashCode()) + "\"";
            Reply r = etag.equals(ex.getRequestHeaders().getFirst("If-None-Match")) ? new Reply(304, null) : ok(reply);
            r.headers.put("ETag", etag);
            return r;
        }
        if ((m = match("/message/(\\d+)(/approve|/recordExternalPublish)?", rest)).matches()
                || (m = match("/message/messageGroup/(\\d+)()", rest)).matches()) {
            JsonObject message = find(db.getAsJsonArray("messages"), "id", m.group(1));
            if (message == null || message.get("campaignId").getAsLong() != campaignId) {
                throw error(404, "No message " + m.group(1));
            }
            String action = method + (m.group(2) == null ? "" : m.group(2)) + (rest.contains("messageGroup") ? "group" : "");
            String status = status(message);
            switch (action) {
                case "GET":
                    break;
                case "PUT/approve":
                    requireStatus(status, "APPROVAL");
                    setStatus(message, "READY_TO_PUBLISH", "APPROVE", null);
                    return new Reply(200, "");
                case "DELETE/approve":
                    requireStatus(status, "APPROVAL");
                    setStatus(message, "REJECTED", "REJECT", q.get("reason"));
                    return ok(new JsonObject());
                case "POST/recordExternalPublish":
                    requireStatus(status, "READY_TO_PUBLISH");
                    setStatus(message, "PUBLISHED", null, null);
                    return ok(new JsonObject());
                case "DELETEgroup":
                    if (message.get("createdBy").getAsLong() != db.getAsJsonObject("user").get("id").getAsLong()) {
                        throw error(403, "Only its author can delete the message");
                    }
                    db.getAsJsonArray("messages").remove(message);
                    return ok(new JsonArray());
                default:
                    throw error(405, action + " is not allowed here");
            }
            String self = k + "/message/" + m.group(1);
            Map<String, String> next = new LinkedHashMap<>();
            if (status.equals("APPROVAL")) {
                next.put("approve", self + "/approve");
                next.put("reject", self + "/approve");
            }
            if (status.equals("READY_TO_PUBLISH")) {
                next.put("recordExternalPublish", self + "/recordExternalPublish");
            }
            next.put("delete", k + "/message/messageGroup/" + m.group(1));
            return ok(envelope(message, next, self));
        }
        throw error(404, "No such resource: " + k + rest);
    }

    /** Stream items live outside the company path: /ws/stream/{id}/items and /ws/stream-item/{key}/... */
    private Reply streamRoute(String method, String path, Map<String, String> q, HttpExchange ex) throws IOException {
        Matcher m;
        if ((m = match("/ws/stream/(\\d+)/items", path)).matches()) {
            JsonArray items = db.getAsJsonObject("items").getAsJsonArray(m.group(1));
            if (items == null) {
                throw error(404, "No stream " + m.group(1));
            }
            // the app sends its filter as JSON; its search text is under "keywords_text"
            JsonElement words = q.containsKey("filter") ? JsonParser.parseString(q.get("filter")).getAsJsonObject().get("keywords_text") : null;
            String filter = words == null ? null : words.getAsString();
            JsonArray visible = new JsonArray();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("hidden").getAsBoolean() && !item.get("deleted").getAsBoolean()
                        && (filter == null || item.get("displayText").getAsString().contains(filter))) {
                    visible.add(item);
                }
            }
            // items are kept newest first; "before" pages to older ones, "after" to newer ones
            int from = 0;
            int to = Math.min(PAGE_SIZE, visible.size());
            if (q.containsKey("before")) {
                from = indexOf(visible, q.get("before")) + 1;
                to = Math.min(from + PAGE_SIZE, visible.size());
            } else if (q.containsKey("after")) {
                to = Math.max(0, indexOf(visible, q.get("after")));
                from = Math.max(0, to - PAGE_SIZE);
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(itemEnvelope(visible.get(i).getAsJsonObject()));
            }
            String s = "/ws/stream/" + m.group(1) + "/items";
            Map<String, String> next = new LinkedHashMap<>();
            String newest = from < to ? key(visible.get(from)) : (q.containsKey("after") ? q.get("after") : null);
            if (newest != null) {
                next.put("ITEMS_NEWER", s + "?after=" + enc(newest));
            }
            if (from < to && to < visible.size()) {
                next.put("ITEMS_OLDER", s + "?before=" + enc(key(visible.get(to - 1))));
            }
            JsonObject data = new JsonObject();
            data.add("streamItems", page);
            return ok(envelope(data, next, null));
        }
        if (!(m = match("/ws/stream-item/([^/]+)(/\\w+)?", path)).matches()) {
            throw error(404, "No such resource: " + path);
        }
        JsonObject item = item(URLDecoder.decode(m.group(1), "UTF-8"));
        String action = method + (m.group(2) == null ? "" : m.group(2));
        String author = item.getAsJsonObject("author").get("screenName").getAsString();
        JsonArray blocked = db.getAsJsonArray("blockedAuthors");
        switch (action) {
            case "GET":
                return ok(itemEnvelope(item));
            case "POST/delete":
                item.addProperty("deleted", true);
                break;
            case "DELETE/visibility":
            case "PUT/visibility":
                item.addProperty("hidden", method.equals("DELETE"));
                break;
            case "PUT/author":
                blocked.add(author);
                break;
            case "DELETE/author":
                blocked.remove(new com.google.gson.JsonPrimitive(author));
                break;
            case "GET/likers":
            case "GET/voices": {
                // the voices answer with their accounts on the item's channel that can make the engagement
                // asked for (none asked: a like); the likers with every account that liked the item, as one
                JsonArray list = new JsonArray();
                JsonArray likers = new JsonArray();
                String channel = item.get("channel").getAsString();
                boolean engages = !q.containsKey("type") || db.getAsJsonObject("engagements").getAsJsonArray(channel)
                        .contains(new com.google.gson.JsonPrimitive(q.get("type")));
                for (JsonElement voice : db.getAsJsonArray("voices")) {
                    JsonObject copy = voice.getAsJsonObject().deepCopy();
                    JsonArray credentials = new JsonArray();
                    for (JsonElement account : copy.remove("credentials").getAsJsonArray()) {
                        if (item.getAsJsonArray("likedBy").contains(account.getAsJsonObject().get("id"))) {
                            likers.add(envelope(account, null, null));
                        }
                        if (engages && account.getAsJsonObject().get("service").getAsString().equals(channel)) {
                            credentials.add(envelope(account, null, null));
                        }
                    }
                    copy.add("credentials", credentials);
                    list.add(envelope(copy, null, null));
                }
                JsonObject liked = new JsonObject();
                liked.add("credentials", likers);
                return ok(action.equals("GET/voices") ? list : envelope(liked, null, null));
            }
            case "PUT/like":
            case "DELETE/like": {
                JsonArray likedBy = item.getAsJsonArray("likedBy");
                JsonElement account = new com.google.gson.JsonPrimitive(Long.parseLong(q.get("credentialId")));
                if (method.equals("PUT") == likedBy.contains(account)) {
                    throw error(409, method.equals("PUT") ? "Already liked" : "Not liked");
                }
                if (method.equals("PUT")) {
                    likedBy.add(account);
                } else {
                    likedBy.remove(account);
                }
                item.addProperty("likesCount", likedBy.size());
                break;
            }
            default:
                throw error(405, action + " is not allowed here");
        }
        return ok(new JsonObject());
    }

    // ---- helpers

    /** The companies the user belongs to. */
    private JsonArray companies(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement company : db.getAsJsonArray("companies")) {
            if (user.getAsJsonArray("companyIds").contains(company.getAsJsonObject().get("id"))) {
                list.add(company);
            }
        }
        return list;
    }

    private JsonObject scw() {
        return db.getAsJsonObject("scw");
    }

    private JsonObject campaignEnvelope(String c, JsonObject campaign) {
        String k = c + "/campaign/" + campaign.get("id").getAsLong();
        JsonObject data = campaign.deepCopy();
        for (String internal : new String[]{"companyId", "tabs", "socialServices", "watched"}) {
            data.remove(internal);
        }
        return envelope(data, actions(k, "APPROVALS", "/approvals", "MESSAGE", "/message", "SOCIAL_IMAGE", "/socialImage",
                "SOCIAL_VIDEO", "/socialVideo", "SOCIAL_SERVICES", "/socialServices", "WATCH_STREAMS", "/watchStreams",
                "TABS", "/tabs"), k);
    }

    private JsonObject itemEnvelope(JsonObject item) {
        String i = "/ws/stream-item/" + enc(key(item));
        JsonObject data = item.deepCopy();
        data.remove("likedBy");
        boolean blocked = db.getAsJsonArray("blockedAuthors").contains(item.getAsJsonObject("author").get("screenName"));
        Map<String, String> next = actions(i, "DELETE", "/delete", blocked ? "UNBLOCK_USER" : "BLOCK_USER", "/author",
                item.get("hidden").getAsBoolean() ? "SHOW" : "HIDE", "/visibility", "LIKE", "/like",
                "ACCOUNTS_FOR_LIKE", "/voices", "WHO_LIKED", "/likers", "REPLY", "/voices?type=REPLY", "COMMENT", "/voices?type=COMMENT",
                "DIRECT_MESSAGE", "/voices?type=DIRECT_MESSAGE", "RETWEET", "/voices?type=RETWEET");
        next.put("TAGS", i); // every item takes labels
        return envelope(data, next, i);
    }

    private Map<String, String> actions(String base, String... pairs) {
        Map<String, String> next = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            next.put(pairs[i], base + pairs[i + 1]);
        }
        return next;
    }

    /** S3: keeps what is put with a signature the backend handed out, and answers with its MD5 as the ETag. */
    private Reply s3Route(String method, String path, HttpExchange ex) throws IOException {
        // A request passes when its Authorization header carries a hex Signature that this backend
        // issued and that has not yet been used; remove makes each one good for a single request.
        // S3 recomputes the signature from each request, but here the method, path, headers and
        // body are never checked against it.
        Matcher signature = match(".*Signature=([0-9a-f]+).*", String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        if (!signature.matches() || !signatures.remove(signature.group(1))) {
            throw error(403, "The request is not signed by the backend");
        }
        // Only PUT is served. Reads, deletes and the POST steps of multipart uploads, which S3
        // supports, get 405 here.
        if (!method.equals("PUT")) {
            throw error(405, "Only uploads are taken");
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        objects.put(path, body);
        Reply reply = new Reply(200, new byte[0], "application/xml");
        try {
            reply.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    private static String contentType(String fileName) {
        String type = java.net.URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "application/octet-stream" : type;
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject envelope(JsonElement data, Map<String, String> nextActions, String uri) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.add("nextActions", new Gson().toJsonTree(nextActions == null ? new HashMap<>() : nextActions));
        if (uri != null) {
            envelope.addProperty("uri", uri);
        }
        return envelope;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    private static String status(JsonObject message) {
        return message.getAsJsonObject("workflow").get("status").getAsString();
    }

    private static void requireStatus(String status, String expected) {
        if (!status.equals(expected)) {
            throw error(409, "The message is " + status);
        }
    }

    private void setStatus(JsonObject message, String status, String logType, String reason) {
        message.getAsJsonObject("workflow").addProperty("status", status);
        JsonObject date = new JsonObject();
        date.addProperty("date", System.currentTimeMillis());
        if (logType != null) {
            JsonObject log = new JsonObject();
            log.addProperty("id", ids.incrementAndGet());
            log.addProperty("type", logType);
            log.add("createdDate", date);
            log.add("user", envelope(db.get("user"), null, null));
            message.getAsJsonArray("activityLogs").add(log);
        }
        if (reason != null) {
            JsonObject note = new JsonObject();
            note.add("createdByUser", db.get("user"));
            note.addProperty("text", reason);
            note.add("lastModifiedDate", date);
            message.getAsJsonArray("messageNotes").add(note);
        }
    }

    private static JsonObject collapsed(JsonObject message) {
        JsonObject collapsed = new JsonObject();
        collapsed.addProperty("id", message.get("id").getAsString());
        collapsed.add("campaignId", message.get("campaignId"));
        collapsed.addProperty("status", status(message));
        collapsed.add("title", message.get("title"));
        JsonObject content = message.getAsJsonObject("content");
        collapsed.add("summary", content == null ? JsonNull.INSTANCE : content.get("text"));
        JsonArray services = new JsonArray();
        if (message.has("service")) {
            services.add(message.get("service"));
        }
        collapsed.add("targetServiceKeys", services);
        return collapsed;
    }

    private JsonObject assignee(JsonElement ref, String list) {
        if (ref == null || ref.isJsonNull()) {
            return null;
        }
        JsonObject found = find(scw().getAsJsonArray(list), "id", ref.getAsJsonObject().get("id").getAsString());
        if (found == null) {
            throw error(412, "Unknown assignee " + ref);
        }
        return found;
    }

    private JsonObject item(String key) {
        for (Map.Entry<String, JsonElement> stream : db.getAsJsonObject("items").entrySet()) {
            JsonObject item = find(stream.getValue().getAsJsonArray(), "streamItemKey", key);
            if (item != null) {
                return item;
            }
        }
        throw error(404, "No stream item " + key);
    }

    private static String key(JsonElement item) {
        return item.getAsJsonObject().get("streamItemKey").getAsString();
    }

    private static int indexOf(JsonArray items, String key) {
        for (int i = 0; i < items.size(); i++) {
            if (key(items.get(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject translate(String text) {
        JsonObject dictionary = db.getAsJsonObject("dictionary");
        StringBuilder sb = new StringBuilder();
        for (String word : text.split(" ")) {
            JsonElement known = dictionary.get(word.toLowerCase());
            sb.append(sb.length() == 0 ? "" : " ").append(known == null ? word : known.getAsString());
        }
        JsonObject translation = new JsonObject();
        translation.addProperty("translatedText", sb.toString());
        JsonArray translations = new JsonArray();
        translations.add(translation);
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Keeps the "file" part of a multipart upload with its content type and returns its new id. */
    private String upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            throw error(400, "No file part");
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String id = Long.toString(ids.incrementAndGet());
        files.put(id, java.util.Arrays.copyOfRange(body, start, end));
        Matcher partType = match("(?s).*Content-Type: ([^;\r\n]+).*", text.substring(part, start));
        types.put(id, partType.matches() ? partType.group(1) : "application/octet-stream");
        return id;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Matcher match(String regex, String path) {
        return Pattern.compile(regex).matcher(path);
    }
}
