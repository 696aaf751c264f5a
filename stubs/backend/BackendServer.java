/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver with Gson) that serves every endpoint the app's Retrofit interfaces call
 * (ApiService, ApiInterfaceFeature, RedirectService). It keeps users, credentials, sessions,
 * favourites, settings, support messages and GDPR consent in memory and answers products, shops,
 * showcase and countries from catalogue.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final DateTimeFormatter EXPIRES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CREATED =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Duration ACCOUNT_SESSION = Duration.ofDays(90);
    private static final Duration GUEST_SESSION = Duration.ofDays(7);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");
    private static final Pattern DIGITS = Pattern.compile("\\d{3,}");
    private static final Set<String> SOCIAL = Set.of("vk", "facebook", "google");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Object NO_CONTENT = new Object();

    /** An answer other than 2xx: its status and the {"message"} the app reads. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private static final class Social { String type, userId, accessToken; }

    private static final class Favorite {
        Catalogue.Product product;
        String siteRegion, priceLimitCurrency, timeCreated;
        boolean pushEnabled, priceLimitEnabled;
        double priceLimit;
    }

    private static final class User {
        final String id;
        final boolean guest;
        String email, passwordHash, name, gdprConsent;
        String currency, region, language, firebaseToken, source;
        boolean enablePush = true, enableDefaultFavoritesPush = true;
        final Map<String, Social> social = new LinkedHashMap<>();
        final List<Favorite> favorites = new ArrayList<>(); // newest first

        User(String id, boolean guest) {
            this.id = id;
            this.guest = guest;
        }
    }

    private static final class Session { String userId; LocalDateTime expires; }

    private static final class Request {
        String method, body;
        Map<String, String> query;
        Headers headers;
        User user;
        final List<String> path = new ArrayList<>();

        String q(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        String header(String name) {
            String value = headers.getFirst(name);
            return value == null || value.isEmpty() ? null : value;
        }

        JsonObject json() throws Fail {
            try {
                JsonElement element = new JsonParser().parse(body);
                if (element.isJsonObject()) return element.getAsJsonObject();
            } catch (JsonParseException ignored) {
            }
            throw new Fail(400, "The body is not a JSON object");
        }
    }

    private interface Handler { Object handle(Request r) throws Fail; }

    private enum Access { ANYONE, SESSION, ACCOUNT }

    private record Route(String method, Pattern path, Access access, Handler handler) { }

    private final Catalogue catalogue;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> resets = new ArrayList<>();
    private final List<Map<String, String>> redirects = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastUserId;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in listening on " + server.url());
    }

    /** Starts a server on the loopback; port 0 takes any free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        catalogue = Catalogue.load();
        route("POST", "auth/check-email", Access.ANYONE, this::checkEmail);
        route("POST", "auth/reset-password", Access.ANYONE, this::resetPassword);
        route("POST", "user/sessions", Access.ANYONE, this::createSession);
        route("DELETE", "user/session", Access.SESSION, this::deleteSession);
        route("GET", "user", Access.ACCOUNT, r -> userInfo(r.user));
        route("GET", "user/credentials", Access.ACCOUNT, r -> credentials(r.user));
        route("POST", "user/credentials", Access.ACCOUNT, this::addCredential);
        route("PATCH", "user/credentials/{}", Access.ACCOUNT, this::updateCredential);
        route("DELETE", "user/credentials/{}", Access.ACCOUNT, this::deleteCredential);
        route("GET", "user/settings", Access.SESSION, r -> settings(r.user));
        route("PATCH", "user/settings", Access.SESSION, this::updateSettings);
        route("GET", "user/favorites", Access.ACCOUNT, this::favorites);
        route("POST", "user/favorites", Access.ACCOUNT, this::addFavorite);
        route("POST", "user/favorites/reset-push", Access.ACCOUNT, this::resetPush);
        route("GET", "user/favorites/{}", Access.ACCOUNT, r -> favoriteJson(favorite(r, true), currency(r)));
        route("PATCH", "user/favorites/{}", Access.ACCOUNT, this::updateFavorite);
        route("DELETE", "user/favorites/{}", Access.ACCOUNT, this::deleteFavorite);
        route("GET", "products/{}", Access.ANYONE, this::product);
        route("GET", "products/{}/reviews", Access.ANYONE, r -> product(r.path.get(0), r.q("siteName")).reviews);
        route("GET", "stores/{}", Access.ANYONE, this::store);
        route("GET", "sites", Access.ANYONE, r -> sites());
        route("GET", "showcase/categories", Access.ANYONE, r -> catalogue.categories);
        route("GET", "showcase/products", Access.ANYONE, this::showcase);
        route("POST", "share", Access.ANYONE, this::share);
        route("GET", "countries", Access.ANYONE, this::countries);
        route("GET", "countries/detect", Access.ANYONE, this::detectCountry);
        route("GET", "config", Access.ANYONE, r -> catalogue.config);
        route("POST", "feedback", Access.ANYONE, this::sendFeedback);
        route("POST", "mgo", Access.ANYONE, this::redirect);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + address.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Support messages received (content, email, userId, time). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Password resets asked for (email, time). */
    public synchronized List<Map<String, String>> passwordResets() {
        return new ArrayList<>(resets);
    }

    /** Redirects asked for on POST mgo (subid1..4, url). */
    public synchronized List<Map<String, String>> redirects() {
        return new ArrayList<>(redirects);
    }

    /** The social sign-ins users signed in with (type, userId, accessToken), oldest user first. */
    public synchronized List<Map<String, String>> socialSignIns() {
        List<Map<String, String>> list = new ArrayList<>();
        for (User u : users.values()) {
            for (Social s : u.social.values()) list.add(Map.of("type", s.type, "userId", s.userId, "accessToken", s.accessToken));
        }
        return list;
    }

    /** The source (X-DordaBex-Source) each user came with, by user id, oldest first. */
    public synchronized Map<String, String> sources() {
        Map<String, String> map = new LinkedHashMap<>();
        for (User u : users.values()) map.put(u.id, u.source);
        return map;
    }

    /** Sets the versions GET config names: the oldest the app may run and the one it is asked to update to. */
    public synchronized void setVersions(String required, String recommended) {
        JsonObject manualUpdate = new JsonObject();
        manualUpdate.addProperty("requiredVersion", required);
        manualUpdate.addProperty("recommendedVersion", recommended);
        catalogue.config.add("manualUpdate", manualUpdate);
    }

    // ---- plumbing ----

    private void route(String method, String path, Access access, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), access, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        Object answer;
        try {
            synchronized (this) {
                answer = dispatch(exchange);
            }
            status = answer == NO_CONTENT ? 204 : 200;
        } catch (Fail fail) {
            status = fail.status;
            answer = message(fail.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = message(String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 204) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange) throws Fail, IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        r.headers = exchange.getRequestHeaders();
        r.query = parseQuery(exchange.getRequestURI().getRawQuery());
        r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) r.path.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            r.user = sessionUser(r, route.access != Access.ANYONE);
            if (route.access == Access.ACCOUNT && r.user.guest) throw new Fail(403, "Sign in to use your account");
            return route.handler.handle(r);
        }
        throw known ? new Fail(405, r.method + " is not allowed on /" + path) : new Fail(404, "No such endpoint: /" + path);
    }

    /** The user of the bearer token; with required=true a missing or expired session is a 401. */
    private User sessionUser(Request r, boolean required) throws Fail {
        String auth = r.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        Session session = token == null ? null : sessions.get(token);
        boolean expired = session != null && session.expires.isBefore(LocalDateTime.now());
        if (expired) sessions.remove(token);
        if ((session == null || expired) && required) throw new Fail(401, expired ? "Your session has expired" : "Sign in first");
        return session == null || expired ? null : users.get(session.userId);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static String now() {
        return CREATED.format(Instant.now());
    }

    /** Prices go in the currency of the X-DordaBex-Currency header, else the user's, else the catalogue's. */
    private String currency(Request r) {
        String header = r.header("X-DordaBex-Currency");
        if (header != null && catalogue.currencies.containsKey(header.toUpperCase(Locale.ROOT))) return header.toUpperCase(Locale.ROOT);
        return r.user != null && r.user.currency != null ? r.user.currency : catalogue.baseCurrency;
    }

    // ---- accounts, credentials and sessions ----

    private User userByEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private User userBySocial(String type, String userId) {
        for (User u : users.values()) {
            Social s = u.social.get(type);
            if (s != null && s.userId.equals(userId)) return u;
        }
        return null;
    }

    private User newUser(Request r, boolean guest) {
        User user = new User("u" + (++lastUserId), guest);
        user.currency = currency(r);
        String region = r.header("X-DordaBex-Region");
        user.region = region != null ? region.toUpperCase(Locale.ROOT) : catalogue.countries.get(0).code;
        user.language = r.header("X-DordaBex-Locale");
        user.source = r.header("X-DordaBex-Source");
        users.put(user.id, user);
        return user;
    }

    private static String hash(User user, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((user.id + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void validEmail(String email) throws Fail {
        if (email == null || !EMAIL.matcher(email).matches()) throw new Fail(422, "Enter a valid e-mail address");
    }

    private static void validPassword(String password) throws Fail {
        if (password == null || password.length() < 6) throw new Fail(422, "The password must have at least 6 characters");
    }

    /** Links an e-mail sign-in to the user; from an EU country that records the GDPR consent the app asked for. */
    private void setEmail(Request r, User user, String email, String password) {
        user.email = email;
        user.passwordHash = hash(user, password);
        JsonObject country = detectCountry(r);
        if (country.get("isEuropeanUnion").getAsBoolean()) user.gdprConsent = country.get("code").getAsString() + " " + now();
    }

    private Object checkEmail(Request r) throws Fail {
        String email = parseQuery(r.body).get("email");
        if (email == null || email.isEmpty()) throw new Fail(422, "Enter your e-mail");
        if (userByEmail(email) == null) throw new Fail(404, "No account has this e-mail");
        return NO_CONTENT;
    }

    private Object resetPassword(Request r) throws Fail {
        String email = parseQuery(r.body).get("email");
        if (email == null || userByEmail(email) == null) throw new Fail(404, "No account has this e-mail");
        resets.add(Map.of("email", email, "time", now()));
        return message("A link to set a new password went to " + email);
    }

    /** Signs in by e-mail (an unknown e-mail signs up), by a social account (creating one if new) or as a guest. */
    private Object createSession(Request r) throws Fail {
        JsonObject body = r.json();
        String type = str(body, "type");
        User user;
        if (type == null || type.equals("email")) {
            String email = str(body, "email") != null ? str(body, "email") : str(body, "login");
            String password = str(body, "password");
            user = email == null ? null : userByEmail(email);
            if (user == null) {
                validEmail(email);
                validPassword(password);
                user = newUser(r, false);
                setEmail(r, user, email, password);
            } else if (!user.passwordHash.equals(hash(user, password))) {
                throw new Fail(401, "Wrong e-mail or password");
            }
        } else if (type.equals("guest")) {
            user = newUser(r, true);
        } else if (SOCIAL.contains(type)) {
            Social social = new Social();
            social.type = type;
            social.userId = str(body, "userId");
            social.accessToken = str(body, "accessToken");
            if (social.userId == null || social.accessToken == null) throw new Fail(422, "userId and accessToken are required");
            user = userBySocial(type, social.userId);
            if (user == null) user = newUser(r, false);
            user.social.put(type, social);
        } else {
            throw new Fail(422, "Unknown sign-in type: " + type);
        }
        String token = new BigInteger(160, random).toString(36);
        Session session = new Session();
        session.userId = user.id;
        session.expires = LocalDateTime.now().plus(user.guest ? GUEST_SESSION : ACCOUNT_SESSION).truncatedTo(ChronoUnit.SECONDS);
        sessions.put(token, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("value", token);
        answer.addProperty("timeExpired", EXPIRES.format(session.expires));
        return answer;
    }

    private Object deleteSession(Request r) {
        sessions.remove(r.header("Authorization").substring(7).trim());
        return message("Signed out");
    }

    private Object userInfo(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("email", user.email);
        o.addProperty("name", user.name);
        return o;
    }

    private JsonArray credentials(User user) {
        JsonArray list = new JsonArray();
        if (user.email != null) list.add(credential("email", user.email, null));
        for (Social s : user.social.values()) list.add(credential(s.type, null, s.userId));
        return list;
    }

    private JsonObject credential(String type, String email, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("email", email);
        o.addProperty("userId", userId);
        o.add("avatarUrl", JsonNull.INSTANCE);
        o.add("name", JsonNull.INSTANCE);
        return o;
    }

    private Object addCredential(Request r) throws Fail {
        JsonObject body = r.json();
        String type = str(body, "type");
        User user = r.user;
        if ("email".equals(type)) {
            String email = str(body, "email");
            if (user.email != null) throw new Fail(422, "An e-mail is already linked to this account");
            validEmail(email);
            validPassword(str(body, "password"));
            if (userByEmail(email) != null) throw new Fail(422, "This e-mail is already in use");
            setEmail(r, user, email, str(body, "password"));
        } else if (type != null && SOCIAL.contains(type)) {
            Social social = new Social();
            social.type = type;
            social.userId = str(body, "userId");
            social.accessToken = str(body, "accessToken");
            if (social.userId == null || social.accessToken == null) throw new Fail(422, "userId and accessToken are required");
            User other = userBySocial(type, social.userId);
            if (other != null && other != user) throw new Fail(422, "This account is linked to another user");
            user.social.put(type, social);
        } else {
            throw new Fail(422, "Unknown sign-in type: " + type);
        }
        return NO_CONTENT;
    }

    /** Changes the e-mail or the password of the e-mail sign-in; both need the current password. */
    private Object updateCredential(Request r) throws Fail {
        JsonObject body = r.json();
        User user = r.user;
        if (!"email".equals(r.path.get(0))) throw new Fail(422, "Only the e-mail sign-in can be changed");
        if (user.email == null) throw new Fail(422, "No e-mail is linked to this account");
        if (!user.passwordHash.equals(hash(user, str(body, "verifyPassword")))) throw new Fail(422, "The current password is wrong");
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null && password == null) throw new Fail(422, "Nothing to change");
        if (email != null) validEmail(email);
        if (password != null) validPassword(password);
        if (email != null && userByEmail(email) != null && userByEmail(email) != user) throw new Fail(422, "This e-mail is already in use");
        if (email != null) user.email = email;
        if (password != null) user.passwordHash = hash(user, password);
        return NO_CONTENT;
    }

    private Object deleteCredential(Request r) throws Fail {
        String type = r.path.get(0);
        User user = r.user;
        boolean linked = "email".equals(type) ? user.email != null : user.social.containsKey(type);
        if (!linked) throw new Fail(404, "No " + type + " sign-in is linked");
        if ((user.email != null ? 1 : 0) + user.social.size() == 1) throw new Fail(422, "This is the only way to sign in to this account");
        if ("email".equals(type)) {
            user.email = null;
            user.passwordHash = null;
        } else {
            user.social.remove(type);
        }
        return NO_CONTENT;
    }

    // ---- settings ----

    private JsonObject settings(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("currency", user.currency);
        o.addProperty("region", user.region);
        o.addProperty("language", user.language);
        o.addProperty("enablePush", user.enablePush);
        o.addProperty("enableDefaultFavoritesPush", user.enableDefaultFavoritesPush);
        o.addProperty("firebaseToken", user.firebaseToken);
        return o;
    }

    /** Merges whichever fields came; a "currency" that is no known currency is left out. */
    private Object updateSettings(Request r) throws Fail {
        JsonObject body = r.json();
        User user = r.user;
        String currency = str(body, "currency");
        if (currency != null && catalogue.currencies.containsKey(currency.toUpperCase(Locale.ROOT))) {
            user.currency = currency.toUpperCase(Locale.ROOT);
        }
        if (str(body, "region") != null) user.region = str(body, "region").toUpperCase(Locale.ROOT);
        if (str(body, "language") != null) user.language = str(body, "language");
        if (str(body, "firebaseToken") != null) user.firebaseToken = str(body, "firebaseToken");
        if (str(body, "enablePush") != null) user.enablePush = body.get("enablePush").getAsBoolean();
        if (str(body, "enableDefaultFavoritesPush") != null) {
            user.enableDefaultFavoritesPush = body.get("enableDefaultFavoritesPush").getAsBoolean();
        }
        return settings(user);
    }

    // ---- favourites ----

    private JsonObject favoriteJson(Favorite f, String currency) {
        JsonObject o = catalogue.productBase(f.product, currency);
        o.addProperty("siteRegion", f.siteRegion);
        o.addProperty("timeCreated", f.timeCreated);
        o.addProperty("isPushEnabled", f.pushEnabled);
        o.addProperty("isPriceLimitEnabled", f.priceLimitEnabled);
        o.addProperty("priceLimit", f.priceLimit);
        o.addProperty("priceLimitCurrency", f.priceLimitCurrency);
        return o;
    }

    private static Favorite find(User user, String productId, String siteName, String warehouseId) {
        for (Favorite f : user.favorites) {
            if (f.product.productId.equals(productId)
                    && (siteName == null || f.product.siteName.equalsIgnoreCase(siteName))
                    && (warehouseId == null || warehouseId.equals(f.product.warehouseId()))) return f;
        }
        return null;
    }

    /** The favourite of the path's product id with the siteName and warehouseId of the query. */
    private Favorite favorite(Request r, boolean required) throws Fail {
        Favorite f = find(r.user, r.path.get(0), r.q("siteName"), r.q("warehouseId"));
        if (f == null && required) throw new Fail(404, "This product is not among your favourites");
        return f;
    }

    private Object favorites(Request r) {
        String site = r.q("siteName");
        JsonArray list = new JsonArray();
        // The list is kept newest first, the order of the only sort the app asks for (timeCreated).
        for (Favorite f : r.user.favorites) {
            if (site == null || f.product.siteName.equalsIgnoreCase(site)) list.add(favoriteJson(f, currency(r)));
        }
        return list;
    }

    private Object addFavorite(Request r) throws Fail {
        JsonObject body = r.json();
        Catalogue.Product product = product(str(body, "productId"), str(body, "siteName"));
        Favorite f = find(r.user, product.productId, product.siteName, product.warehouseId());
        if (f == null) {
            f = new Favorite();
            f.product = product;
            f.siteRegion = str(body, "siteRegion") != null ? str(body, "siteRegion") : product.siteRegion;
            f.pushEnabled = str(body, "isPushEnabled") != null ? body.get("isPushEnabled").getAsBoolean() : r.user.enableDefaultFavoritesPush;
            f.priceLimitEnabled = str(body, "isPriceLimitEnabled") != null && body.get("isPriceLimitEnabled").getAsBoolean();
            f.priceLimit = str(body, "priceLimit") != null ? body.get("priceLimit").getAsDouble() : 0;
            f.priceLimitCurrency = str(body, "priceLimitCurrency") != null ? str(body, "priceLimitCurrency") : currency(r);
            f.timeCreated = now();
            r.user.favorites.add(0, f);
        }
        return favoriteJson(f, currency(r));
    }

    /** Sets the push flag, or the price limit (its currency from the body, else the "currency" query). */
    private Object updateFavorite(Request r) throws Fail {
        JsonObject body = r.json();
        Favorite f = favorite(r, true);
        if (str(body, "isPushEnabled") != null) f.pushEnabled = body.get("isPushEnabled").getAsBoolean();
        if (str(body, "isPriceLimitEnabled") != null) f.priceLimitEnabled = body.get("isPriceLimitEnabled").getAsBoolean();
        if (str(body, "priceLimit") != null) f.priceLimit = body.get("priceLimit").getAsDouble();
        String limitCurrency = str(body, "priceLimitCurrency") != null ? str(body, "priceLimitCurrency") : r.q("currency");
        if (limitCurrency != null) f.priceLimitCurrency = limitCurrency;
        return favoriteJson(f, currency(r));
    }

    private Object deleteFavorite(Request r) throws Fail {
        r.user.favorites.remove(favorite(r, false));
        return message("Removed from favourites");
    }

    private Object resetPush(Request r) {
        for (Favorite f : r.user.favorites) f.pushEnabled = true;
        return message("Push turned on for every favourite");
    }

    // ---- catalogue: products, stores, sites, showcase, share ----

    private Catalogue.Product product(String id, String siteName) throws Fail {
        Catalogue.Product product = id == null ? null : catalogue.product(id, siteName);
        if (product == null) throw new Fail(404, "Product not found");
        return product;
    }

    /** The product with its history, how many users keep it, and the caller's own favourite settings. */
    private Object product(Request r) throws Fail {
        Catalogue.Product product = product(r.path.get(0), r.q("siteName"));
        long count = users.values().stream()
                .filter(u -> find(u, product.productId, product.siteName, null) != null).count();
        String currency = currency(r);
        JsonObject o = catalogue.productJson(product, currency, count);
        Favorite f = r.user == null ? null : find(r.user, product.productId, product.siteName, null);
        o.addProperty("isPushEnabled", f != null && f.pushEnabled);
        o.addProperty("isPriceLimitEnabled", f != null && f.priceLimitEnabled);
        o.addProperty("priceLimit", f != null ? f.priceLimit : 0);
        o.addProperty("priceLimitCurrency", f != null ? f.priceLimitCurrency : currency);
        return o;
    }

    private Object store(Request r) throws Fail {
        Catalogue.Store store = catalogue.store(r.path.get(0));
        String site = r.q("siteName");
        if (store == null || site != null && !store.siteName.equalsIgnoreCase(site)) throw new Fail(404, "Store not found");
        return catalogue.storeJson(store, true);
    }

    private Object sites() {
        JsonArray list = new JsonArray();
        for (Catalogue.Site s : catalogue.sites) list.add(catalogue.siteJson(s, true));
        return list;
    }

    /** Newest first, a page after the item fromId names, of one category when categoryId is given. */
    private Object showcase(Request r) throws Fail {
        List<Catalogue.Product> feed = new ArrayList<>();
        for (Catalogue.Product p : catalogue.products) {
            if (r.q("categoryId") == null || r.q("categoryId").equals(p.categoryId)) feed.add(p);
        }
        feed.sort(Comparator.comparing((Catalogue.Product p) -> p.timePublished).reversed());
        int from = 0;
        if (r.q("fromId") != null) {
            while (from < feed.size() && !("sc" + feed.get(from).productId).equals(r.q("fromId"))) from++;
            if (from == feed.size()) throw new Fail(404, "Unknown fromId " + r.q("fromId"));
            from++;
        }
        JsonArray page = new JsonArray();
        for (Catalogue.Product p : feed.subList(from, Math.min(feed.size(), from + catalogue.showcasePageSize))) {
            page.add(catalogue.showcaseJson(p, currency(r)));
        }
        return page;
    }

    /**
     * Finds the first link of a known shop in the text: the product id is the id (or productId)
     * query value, else the last run of 3+ digits in the path; a url= or target_url= value (the
     * app's own /product?url= link, an affiliate link) is looked into first.
     */
    private String[] locate(String link, int depth) {
        URI uri;
        try {
            uri = new URI(link);
        } catch (URISyntaxException e) {
            return null;
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        for (String key : new String[] {"url", "target_url"}) {
            String inner = query.get(key);
            String[] found = inner == null || depth > 2 ? null : locate(inner, depth + 1);
            if (found != null) return found;
        }
        Catalogue.Site site = uri.getHost() == null ? null : catalogue.siteByHost(uri.getHost());
        if (site == null) return null;
        String id = query.get("id") != null ? query.get("id") : query.get("productId");
        if (id == null || id.isEmpty()) {
            Matcher digits = DIGITS.matcher(uri.getPath() == null ? "" : uri.getPath());
            while (digits.find()) id = digits.group();
        }
        return new String[] {site.id, id == null || id.isEmpty() ? null : id};
    }

    /**
     * A link of no known shop answers siteName null (the app's "product from another store"), a
     * shop's link without a product id answers productId null ("wrong link"), an id the catalogue
     * lacks is a 404 ("product not found").
     */
    private Object share(Request r) throws Fail {
        String[] found = null;
        Matcher links = LINK.matcher(r.body);
        while (found == null && links.find()) found = locate(links.group(), 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("siteName", found == null ? null : found[0]);
        answer.addProperty("productId", found == null ? null : found[1]);
        if (found == null || found[1] == null) return answer;
        Catalogue.Product product = product(found[1], found[0]);
        answer.addProperty("productUrl", catalogue.productUrl(product));
        answer.addProperty("storeId", product.storeId);
        answer.addProperty("siteRegion", product.siteRegion);
        answer.add("warehouse", product.warehouse);
        return answer;
    }

    private Object redirect(Request r) throws Fail {
        String url = r.q("url");
        if (url == null) throw new Fail(422, "url is required");
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : new String[] {"subid1", "subid2", "subid3", "subid4", "url"}) entry.put(key, String.valueOf(r.q(key)));
        redirects.add(entry);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("redirectUrl", url + (url.contains("?") ? "&" : "?") + "subid=" + r.q("subid3") + "-" + r.q("subid4"));
        return o;
    }

    // ---- countries, GDPR, support ----

    /**
     * Every country; the one named by "neighbours" (a country code, or a language code as the
     * language screen sends) ranks 2, its neighbours 1, the rest 0, highest first.
     */
    private Object countries(Request r) {
        String code = r.q("neighbours");
        Catalogue.Country center = code == null ? null : catalogue.country(code);
        for (Catalogue.Country c : catalogue.countries) {
            if (center == null && code != null && code.equalsIgnoreCase(c.language)) center = c;
        }
        List<JsonObject> list = new ArrayList<>();
        for (Catalogue.Country c : catalogue.countries) {
            JsonObject o = new JsonObject();
            o.addProperty("code", c.code);
            o.addProperty("name", c.name);
            o.addProperty("priority", c == center ? 2 : center != null && center.neighbours.contains(c.code) ? 1 : 0);
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("priority").getAsInt()).reversed());
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** The country of the X-DordaBex-Region header, else of the user's settings, and whether it is in the EU. */
    private JsonObject detectCountry(Request r) {
        String code = r.header("X-DordaBex-Region");
        if (code == null) code = r.user != null ? r.user.region : catalogue.countries.get(0).code;
        Catalogue.Country country = catalogue.country(code);
        JsonObject o = new JsonObject();
        o.addProperty("isEuropeanUnion", country != null && country.eu);
        o.addProperty("code", code.toUpperCase(Locale.ROOT));
        return o;
    }

    private Object sendFeedback(Request r) throws Fail {
        Map<String, String> form = parseQuery(r.body);
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(422, "Write your message first");
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("content", content);
        entry.put("email", form.get("email"));
        entry.put("userId", r.user != null ? r.user.id : null);
        entry.put("time", now());
        feedback.add(entry);
        return message("Thank you, your message was received");
    }
}
