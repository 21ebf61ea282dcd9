/*
 * Serves HTTP on localhost through a JDK HttpServer with a cached thread pool, sending every
 * request to one handler that routes on the first raw path segment (era, completion, smart, offer,
 * logo) and answers with Gson-built JSON, small HTML pages or generated one-colour PNG images.
 * Failures armed by failNext are consumed before any routing, matched by substring on the raw
 * path, and any RuntimeException a route throws becomes a 400 JSON error. Sessions, accounts,
 * searches and alerts live in concurrent maps shared by the pool's threads, so calls must come in
 * order: account and results, metrics or offer pages answer 404 until session.json or the search
 * start has created their entry. City, airport, company and partner data come from the StubData
 * loaded once from the data directory in the constructor, and a single counter numbers the reqId
 * of every JSON body, errors included. start must run before stop, which is the only way to end
 * the server and its threads.
 */
package com.gardenor.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Era, completion and Smart servers, on http://localhost:18089:
 * <ul>
 * <li>Era: /era/{lang}/{version}/{endpoint}, the session riding as ";jsessionid=" on the last
 * segment (session, account, search start, results, metrics, alerts, geo cities);</li>
 * <li>completion: /completion/MEV/{lang}/{name}.json;</li>
 * <li>Smart native ads: /smart/{siteId}/{pageId}/{formatId}/{master}/{now}/{targets}/{advertisingId},
 * with the placeholder image, click page and counters under /smart/;</li>
 * <li>partners' offer pages /offer/{searchId}/{index} and operators' logos /logo/{code}.png.</li>
 * </ul>
 * Run alone with {@link #main}; in a test, {@link #start(int)}, {@link #stop()} and
 * {@link #failNext(String, int, int)} to make the next requests of an endpoint fail.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18089;
    public static final String DEFAULT_DATA_DIR = "stubs/server/data";

    private static final Pattern SEARCH = Pattern.compile("mev/recherche/([^/]+)/(start|results)\\.json");
    private static final Pattern METRICS = Pattern.compile("mem/search/([^/]+)/metrics\\.json");

    private static class Failure {
        String mPathPart;
        int mStatus;
        int mRemaining;
    }

    private static class Alert {
        String mToken;
        StubSearch.Criteria mCriteria;
        long mCents;
    }

    private final StubData mData;
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mAccounts = new ConcurrentHashMap<>();
    private final Map<String, StubSearch> mSearches = new ConcurrentHashMap<>();
    private final Map<String, Alert> mAlerts = new ConcurrentHashMap<>();
    private final List<Failure> mFailures = new ArrayList<>();
    private final AtomicInteger mRequestCount = new AtomicInteger();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private int mPort;
    private boolean mVerbose;

    public StubServer() throws IOException {
        this(new File(DEFAULT_DATA_DIR));
    }

    public StubServer(File dataDir) throws IOException {
        mData = new StubData(dataDir);
    }

    /** Usage: StubServer [port [dataDir]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = new StubServer(new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR));
        server.mVerbose = true;
        server.start(port);
        System.out.println("Era/completion/Smart stand-in listening on http://localhost:" + port + "/");
    }

    public void start(int port) throws IOException {
        mPort = port;
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The next {@code times} requests whose path contains pathPart (e.g. "results.json") answer status. */
    public synchronized void failNext(String pathPart, int status, int times) {
        Failure failure = new Failure();
        failure.mPathPart = pathPart;
        failure.mStatus = status;
        failure.mRemaining = times;
        mFailures.add(failure);
    }

    public void failNext(String pathPart, int status) {
        failNext(pathPart, status, 1);
    }

    private synchronized int takeFailure(String path) {
        for (Iterator<Failure> it = mFailures.iterator(); it.hasNext(); ) {
            Failure failure = it.next();
            if (path.contains(failure.mPathPart)) {
                if (--failure.mRemaining <= 0) {
                    it.remove();
                }
                return failure.mStatus;
            }
        }
        return 0;
    }

    private String baseUrl() {
        return "http://localhost:" + mPort;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (mVerbose) {
            System.out.println(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        }
        try {
            int failure = takeFailure(path);
            if (failure != 0) {
                sendError(exchange, failure, "failure asked by the test");
                return;
            }
            Map<String, String> query = parseQuery(rawQuery);
            String[] parts = path.substring(1).split("/", -1);
            switch (parts[0]) {
                case "era":
                    era(exchange, parts, query);
                    break;
                case "completion":
                    completion(exchange, parts);
                    break;
                case "smart":
                    smart(exchange, parts);
                    break;
                case "offer":
                    offer(exchange, parts);
                    break;
                case "logo":
                    send(exchange, 200, "image/png", png(64, 64, colorOf(parts[parts.length - 1])));
                    break;
                default:
                    sendError(exchange, 404, "unknown path " + path);
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, e.toString());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equal = pair.indexOf('=');
                String key = decode(equal < 0 ? pair : pair.substring(0, equal));
                query.put(key, equal < 0 ? "" : decode(pair.substring(equal + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- Era

    private void era(HttpExchange exchange, String[] parts, Map<String, String> query) throws IOException {
        // parts: "era", lang, version, endpoint segments; the last one may carry ";jsessionid=".
        StringBuilder endpoint = new StringBuilder();
        String session = null;
        for (int i = 3; i < parts.length; i++) {
            String segment = parts[i];
            int semicolon = segment.indexOf(';');
            if (semicolon >= 0) {
                String matrix = segment.substring(semicolon + 1);
                session = matrix.startsWith("jsessionid=") ? decode(matrix.substring("jsessionid=".length())) : null;
                segment = segment.substring(0, semicolon);
            }
            endpoint.append(i > 3 ? "/" : "").append(segment);
        }
        String name = endpoint.toString();
        Matcher search = SEARCH.matcher(name);
        Matcher metrics = METRICS.matcher(name);
        JsonObject body;
        if (name.equals("session.json")) {
            body = session(session);
        } else if (name.equals("compte.json")) {
            body = account(session, query);
        } else if (search.matches() && search.group(2).equals("start")) {
            body = startSearch(decode(search.group(1)), query);
        } else if (search.matches()) {
            body = results(decode(search.group(1)), query);
        } else if (metrics.matches()) {
            body = metrics(decode(metrics.group(1)), query);
        } else if (name.equals("alert/create.json")) {
            body = createAlert(query);
        } else if (name.equals("alert/get.json")) {
            body = getAlert(query);
        } else if (name.equals("alert/update.json")) {
            body = updateAlert(query);
        } else if (name.equals("geo/cities.json")) {
            body = geoCities(query);
        } else {
            body = null;
        }
        if (body == null) {
            sendError(exchange, 404, "nothing at " + name + (query.isEmpty() ? "" : " for " + query));
        } else {
            sendJson(exchange, 200, body);
        }
    }

    private JsonObject session(String id) {
        boolean known = id != null && mSessions.containsKey(id);
        if (!known) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }
        String now = String.valueOf(System.currentTimeMillis());
        mSessions.put(id, now);
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("new", !known);
        session.addProperty("lastAccessTime", now);
        return result("session", session);
    }

    /** Registers the client on the session (one account per session). */
    private JsonObject account(String session, Map<String, String> query) {
        if (session == null || !mSessions.containsKey(session)) {
            return null;
        }
        JsonObject account = mAccounts.computeIfAbsent(session, s -> {
            int id = mAccounts.size() + 1;
            JsonObject json = new JsonObject();
            json.addProperty("site", 1);
            json.addProperty("id", id);
            json.addProperty("codeClient", 1000 + id);
            json.addProperty("tck", UUID.randomUUID().toString());
            json.addProperty("client", id);
            json.addProperty("cpcId", 0);
            json.addProperty("code", 0);
            json.addProperty("sasPageId", "0");
            json.addProperty("siteNom", "mobile");
            json.addProperty("nom", query.get("client"));
            return json;
        });
        return result("compte", account);
    }

    private JsonObject startSearch(String searchId, Map<String, String> query) {
        StubSearch.Criteria criteria = new StubSearch.Criteria();
        criteria.from = required(query, "departAller");
        criteria.to = required(query, "arriveeAller");
        criteria.go = date(required(query, "dateAller"));
        criteria.back = query.containsKey("dateRetour") ? date(query.get("dateRetour")) : null;
        criteria.adults = Integer.parseInt(query.getOrDefault("paxAdultes", "1"));
        criteria.kids = Integer.parseInt(query.getOrDefault("paxEnfants", "0"));
        criteria.babies = Integer.parseInt(query.getOrDefault("paxBebes", "0"));
        criteria.travelClass = Integer.parseInt(query.getOrDefault("classe", "1"));
        String options = query.get("options");
        if (options != null) {
            // The app percent-encodes this value twice: it is still encoded after the first pass.
            if (options.startsWith("%")) {
                options = decode(options);
            }
            String types = JsonParser.parseString(options).getAsJsonObject().get("typeTransport").getAsString();
            criteria.modes = new ArrayList<>(StubSearch.MODES);
            criteria.modes.retainAll(List.of(types.split(",")));
        }
        StubSearch search = new StubSearch(mData, searchId, criteria, LocalDate.now());
        mSearches.put(searchId, search);
        JsonObject body = new JsonObject();
        body.addProperty("reqId", reqId());
        body.add("criteres", search.criteriaJson(new StubFilter(null, mData).payments()));
        body.addProperty("info", "Recherche lancée auprès de " + search.mAskedPartners.size() + " partenaires");
        body.addProperty("ready", "false");
        body.add("partenaires", partnersJson(search.mAskedPartners));
        return body;
    }

    private static String required(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, StubSearch.DATE);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("bad date " + text);
        }
    }

    private JsonObject results(String searchId, Map<String, String> query) {
        StubSearch search = mSearches.get(searchId);
        if (search == null) {
            return null;
        }
        search.poll();
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        StubFilter filter = new StubFilter(query.get("options"), mData);
        List<StubSearch.Offer> offers = filter.apply(search.visibleOffers());
        List<StubSearch.Offer> page = offers.subList(Math.min(offset, offers.size()), Math.min(offset + limit, offers.size()));

        JsonArray processInfos = new JsonArray();
        JsonArray ended = new JsonArray();
        JsonArray distribution = new JsonArray();
        for (StubData.Partner partner : search.mAskedPartners) {
            boolean done = search.hasEnded(partner);
            processInfos.add(info(partner.id, String.valueOf(search.progress(partner))));
            // A pending partner has no count yet ("info" left out, read as null).
            ended.add(info(partner.id, done ? String.valueOf(search.offerCount(partner)) : null));
            int shown = 0;
            for (StubSearch.Offer offer : offers) {
                shown += offer.partner == partner ? 1 : 0;
            }
            distribution.add(info(partner.id, String.valueOf(shown)));
        }
        JsonArray flights = new JsonArray();
        List<StubData.Partner> partners = new ArrayList<>();
        List<String> companies = new ArrayList<>();
        for (StubSearch.Offer offer : page) {
            flights.add(offer.toJson(filter.payments(), baseUrl()));
            if (!partners.contains(offer.partner)) {
                partners.add(offer.partner);
            }
            for (String company : offer.companies()) {
                if (!companies.contains(company)) {
                    companies.add(company);
                }
            }
        }
        JsonArray companiesJson = new JsonArray();
        for (String code : companies) {
            JsonObject company = new JsonObject();
            company.addProperty("code", code);
            company.addProperty("nom", mData.company(code).nom);
            companiesJson.add(company);
        }
        JsonObject body = new JsonObject();
        body.addProperty("reqId", reqId());
        body.addProperty("rechercheId", searchId);
        body.addProperty("nextResult", offset + limit < offers.size() ? offset + limit : -1);
        body.add("processInfos", processInfos);
        body.add("ended", ended);
        body.add("repartition", distribution);
        body.add("vols", flights);
        body.add("aeroports", search.airportsJson(page));
        body.add("compagnies", companiesJson);
        body.add("partenaires", partnersJson(partners));
        return body;
    }

    private static JsonObject info(int partnerId, String info) {
        JsonObject json = new JsonObject();
        json.addProperty("id", partnerId);
        json.addProperty("info", info);
        return json;
    }

    private static JsonArray partnersJson(List<StubData.Partner> partners) {
        JsonArray array = new JsonArray();
        for (StubData.Partner partner : partners) {
            JsonObject json = new JsonObject();
            json.addProperty("id", partner.id);
            json.addProperty("nom", partner.nom);
            array.add(json);
        }
        return array;
    }

    private JsonObject metrics(String searchId, Map<String, String> query) {
        StubSearch search = mSearches.get(searchId);
        if (search == null) {
            return null;
        }
        StubFilter filter = new StubFilter(query.get("options"), mData);
        List<StubSearch.Offer> offers = filter.apply(search.visibleOffers());
        return result("metrics", filter.metrics(search, offers, query.get("select"), mData));
    }

    // ---------------------------------------------------------------- alerts

    private JsonObject createAlert(Map<String, String> query) {
        StubSearch.Criteria criteria = StubSearch.Criteria.fromKey(required(query, "ukey"));
        if (criteria == null) {
            throw new IllegalArgumentException("unknown ukey " + query.get("ukey"));
        }
        Alert alert = new Alert();
        alert.mToken = UUID.randomUUID().toString();
        alert.mCriteria = criteria;
        alert.mCents = Long.parseLong(required(query, "price"));
        mAlerts.put(alert.mToken, alert);
        return alertJson(alert, alert.mCents);
    }

    /** The alert with the current best plane price of its criteria. */
    private JsonObject getAlert(Map<String, String> query) {
        Alert alert = mAlerts.get(required(query, "token"));
        if (alert == null) {
            return null;
        }
        StubSearch search = new StubSearch(mData, "alert", alert.mCriteria, LocalDate.now());
        long cents = search.bestPlaneCents(new StubFilter(null, mData).payments());
        return alertJson(alert, cents < 0 ? alert.mCents : cents);
    }

    private JsonObject updateAlert(Map<String, String> query) {
        Alert alert = mAlerts.get(required(query, "token"));
        if (alert == null) {
            return null;
        }
        boolean deleted = "1".equals(query.get("deleted"));
        if (deleted) {
            mAlerts.remove(alert.mToken);
        }
        JsonObject body = new JsonObject();
        body.addProperty("reqId", reqId());
        body.addProperty("result", deleted ? "deleted" : "updated");
        return body;
    }

    private JsonObject alertJson(Alert alert, long cents) {
        JsonObject json = new JsonObject();
        json.addProperty("price", String.format(Locale.ROOT, "%.2f", cents / 100.0));
        json.addProperty("subscription", alert.mCriteria.key() + ";" + Math.round(alert.mCents / 100.0));
        json.addProperty("token", alert.mToken);
        json.addProperty("cents", cents);
        return result("result", json);
    }

    // ---------------------------------------------------------------- geo and completion

    /** Nearest cities (10 at most) to a latitude/longitude, or the city of an id. */
    private JsonObject geoCities(Map<String, String> query) {
        JsonArray cities = new JsonArray();
        if (query.containsKey("id")) {
            StubData.City city = mData.cityById(Integer.parseInt(query.get("id")));
            if (city != null) {
                cities.add(cityJson(city, 0));
            }
        } else {
            double latitude = Double.parseDouble(required(query, "latitude"));
            double longitude = Double.parseDouble(required(query, "longitude"));
            List<StubData.City> sorted = new ArrayList<>(mData.mCities);
            sorted.sort(Comparator.comparingDouble(c -> StubData.distance(latitude, longitude, c.latitude, c.longitude)));
            for (StubData.City city : sorted.subList(0, Math.min(10, sorted.size()))) {
                cities.add(cityJson(city, (int) Math.round(StubData.distance(latitude, longitude, city.latitude, city.longitude))));
            }
        }
        return result("cities", cities);
    }

    private static JsonObject cityJson(StubData.City city, int distance) {
        JsonObject json = new JsonObject();
        json.addProperty("id", city.id);
        json.addProperty("name", city.name);
        json.addProperty("code", city.code);
        json.addProperty("country", city.country);
        json.addProperty("countryISO", city.countryISO);
        json.addProperty("distance", distance);
        return json;
    }

    /**
     * /completion/MEV/{lang}/{name}.json: name is the typed text (lower case, no accents) matched
     * against the start of the words of city names, keywords and airport names, or a lower-cased
     * city or airport code; the city with that code comes first.
     */
    private void completion(HttpExchange exchange, String[] parts) throws IOException {
        String file = parts[parts.length - 1];
        if (parts.length != 4 || !parts[1].equals("MEV") || !file.endsWith(".json")) {
            sendError(exchange, 404, "unknown completion file");
            return;
        }
        String text = StubData.normalize(decode(file.substring(0, file.length() - ".json".length())));
        List<StubData.City> found = new ArrayList<>();
        for (StubData.City city : mData.mCities) {
            if (matches(city, text)) {
                found.add(city);
            }
        }
        found.sort(Comparator.comparing((StubData.City c) -> !c.code.equalsIgnoreCase(text)).thenComparing(c -> c.name));
        JsonArray cities = new JsonArray();
        for (StubData.City city : found) {
            JsonObject json = cityJson(city, 0);
            json.remove("distance");
            JsonArray airports = new JsonArray();
            for (StubData.Airport airport : city.airports) {
                JsonObject airportJson = new JsonObject();
                airportJson.addProperty("code", airport.code);
                airportJson.addProperty("name", airport.name);
                airports.add(airportJson);
            }
            json.add("airports", airports);
            JsonArray keywords = new JsonArray();
            city.keywords.forEach(keywords::add);
            json.add("keywords", keywords);
            cities.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("cities", cities);
        sendJson(exchange, 200, body);
    }

    private static boolean matches(StubData.City city, String text) {
        if (text.isEmpty()) {
            return false;
        }
        if (city.code.equalsIgnoreCase(text) || startsWord(city.name, text)) {
            return true;
        }
        for (String keyword : city.keywords) {
            if (startsWord(keyword, text)) {
                return true;
            }
        }
        for (StubData.Airport airport : city.airports) {
            if (airport.code.equalsIgnoreCase(text) || startsWord(airport.name, text)) {
                return true;
            }
        }
        return false;
    }

    /** True when a word of the name starts with the text ("cha" finds "Paris Charles de Gaulle"). */
    private static boolean startsWord(String name, String text) {
        for (String word : StubData.normalize(name).split("[^a-z0-9]+")) {
            if (word.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- Smart, offers, images

    private void smart(HttpExchange exchange, String[] parts) throws IOException {
        String kind = parts.length > 1 ? parts[1] : "";
        switch (kind) {
            case "image.png":
                send(exchange, 200, "image/png", png(300, 150, new Color(0x90A4AE)));
                break;
            case "click":
                sendHtml(exchange, 200, "Annonce", "<p>Page de l'annonceur (annonce de démonstration).</p>");
                break;
            case "counter":
            case "pixel":
                send(exchange, 200, "text/plain; charset=UTF-8", new byte[0]);
                break;
            default:
                if (parts.length < 4) {
                    sendError(exchange, 404, "unknown Smart call");
                    return;
                }
                // siteId/pageId/formatId/master/now/targets/advertisingId: a placeholder native ad.
                String placement = parts[1] + "/" + parts[2] + "/" + parts[3];
                String smart = baseUrl() + "/smart";
                JsonObject ad = new JsonObject();
                ad.addProperty("clickUrl", smart + "/click/" + placement);
                ad.addProperty("clickUrlCounter", smart + "/counter/" + placement);
                ad.addProperty("pixelImpTierce", smart + "/pixel/tierce/" + placement);
                ad.addProperty("pxielImp", smart + "/pixel/imp/" + placement);
                ad.addProperty("articleTitle", "Annonce");
                ad.addProperty("sponsorMention", "Sponsorisé");
                ad.addProperty("image", smart + "/image.png");
                ad.addProperty("callToAction", "Découvrir");
                ad.addProperty("description", "Annonce de démonstration");
                ad.addProperty("sponsorMentionFontColor", "#757575");
                ad.addProperty("brand", "Annonceur");
                ad.addProperty("target", "_blank");
                JsonObject body = new JsonObject();
                body.add("ad", ad);
                sendJson(exchange, 200, body);
        }
    }

    /** /offer/{searchId}/{index}: the partner's page for one offer. */
    private void offer(HttpExchange exchange, String[] parts) throws IOException {
        StubSearch search = parts.length == 3 ? mSearches.get(decode(parts[1])) : null;
        int index = search == null ? -1 : Integer.parseInt(parts[2]);
        if (search == null || index < 0 || index >= search.mOffers.size()) {
            sendError(exchange, 404, "unknown offer");
            return;
        }
        StubSearch.Offer offer = search.mOffers.get(index);
        StubSearch.Criteria c = search.mCriteria;
        String price = String.format(Locale.FRANCE, "%.2f", offer.cents / 100.0);
        sendHtml(exchange, 200, offer.partner.nom, "<p>" + cityName(c.from) + " - " + cityName(c.to)
                + ", aller le " + c.go.format(StubSearch.DATE)
                + (c.back == null ? "" : ", retour le " + c.back.format(StubSearch.DATE))
                + "</p><p>" + mData.company(offer.go.company).nom + " : " + price + " € par personne</p>");
    }

    private String cityName(String code) {
        StubData.City city = mData.cityByCode(code);
        return city == null ? code : city.name;
    }

    private static Color colorOf(String text) {
        return Color.getHSBColor(Math.floorMod(text.hashCode(), 360) / 360f, 0.5f, 0.8f);
    }

    private static byte[] png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- responses

    private String reqId() {
        return String.valueOf(mRequestCount.incrementAndGet());
    }

    private JsonObject result(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.addProperty("reqId", reqId());
        body.add(key, value);
        return body;
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("reqId", reqId());
        body.addProperty("error", message);
        sendJson(exchange, status, body);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, int status, String title, String content) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
        send(exchange, status, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
