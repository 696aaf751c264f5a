/*
 * Stand-in for the app's backend server, which can't be had here: the catalogue it answers from
 * (shops, sellers, products with their price history, showcase categories, countries, config),
 * read from catalogue.json, and the JSON the app's models read for each of them.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {

    static final class Currency { double rate; String sign; }

    static final class Site {
        String id, name, imageUrl, brandColor, appId, appScheme, home, productUrl;
        List<String> hosts = new ArrayList<>();
    }

    static final class Store {
        String id, siteName, name, score, scoreMood, complaintsCount, complaintsUrl;
        JsonObject sellerCheck;
    }

    static final class Point { String date; double minPrice, maxPrice; }

    static final class Product {
        String productId, siteName, siteRegion, name, imageUrl, storeId, categoryId, timePublished;
        JsonObject warehouse;
        long favoritesTarget;
        List<Point> priceHistory = new ArrayList<>();
        JsonArray reviews = new JsonArray();

        String warehouseId() {
            return warehouse == null || !warehouse.has("id") ? null : warehouse.get("id").getAsString();
        }

        Point last() {
            return priceHistory.get(priceHistory.size() - 1);
        }
    }

    static final class Country {
        String code, name, language;
        boolean eu;
        List<String> neighbours = new ArrayList<>();
    }

    String baseCurrency, promotionUrl;
    int showcasePageSize;
    Map<String, Currency> currencies;
    List<Site> sites;
    List<Store> stores;
    List<Product> products;
    JsonArray categories;
    List<Country> countries;
    JsonObject config;

    /** Reads catalogue.json from the class path, else from the source tree (stubs/backend/). */
    static Catalogue load() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("catalogue.json");
        if (in == null) {
            for (String candidate : new String[] {"stubs/backend/catalogue.json", "catalogue.json"}) {
                if (Files.isRegularFile(Path.of(candidate))) {
                    in = Files.newInputStream(Path.of(candidate));
                    break;
                }
            }
        }
        if (in == null) throw new IOException("catalogue.json is neither on the class path nor in stubs/backend/");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Catalogue catalogue = new Gson().fromJson(reader, Catalogue.class);
            for (Product p : catalogue.products) p.priceHistory.sort(Comparator.comparing(point -> point.date));
            return catalogue;
        }
    }

    Site site(String id) {
        for (Site s : sites) if (s.id.equalsIgnoreCase(id)) return s;
        return null;
    }

    Site siteByHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        if (h.startsWith("www.")) h = h.substring(4);
        for (Site s : sites) if (s.hosts.contains(h)) return s;
        return null;
    }

    Store store(String id) {
        for (Store s : stores) if (s.id.equals(id)) return s;
        return null;
    }

    /** The product with this id, on the given site when one is named. */
    Product product(String id, String siteName) {
        for (Product p : products) {
            if (p.productId.equals(id) && (siteName == null || p.siteName.equalsIgnoreCase(siteName))) return p;
        }
        return null;
    }

    Country country(String code) {
        for (Country c : countries) if (c.code.equalsIgnoreCase(code)) return c;
        return null;
    }

    // ---- JSON of the app's models ----

    /** A price of the base currency in the given one, as a plain decimal string (Float.valueOf reads it). */
    String price(double base, String currency) {
        return String.format(Locale.ROOT, "%.2f", base * currencies.get(currency).rate);
    }

    /** ProductLinks: the shop's page plus the affiliate forms the app opens (target_url=…&dp…). */
    JsonObject links(Site site, String target) {
        String encoded = URLEncoder.encode(target, StandardCharsets.UTF_8);
        String promotion = promotionUrl + "?target_url=" + encoded + "&dp=" + site.id;
        JsonObject o = new JsonObject();
        o.addProperty("webUrl", target);
        o.addProperty("webPromotionUrl", promotion);
        o.addProperty("appUrl", site.appScheme + "://open?url=" + encoded);
        o.addProperty("appPromotionUrl", site.appScheme + "://redirect?target_url=" + encoded);
        o.addProperty("webPromotionUrlMobileBrowser", promotion + "&mobile=1");
        return o;
    }

    String productUrl(Product p) {
        return site(p.siteName).productUrl.replace("{id}", p.productId);
    }

    /** ShopsModel as GET sites gives it (externalUrls as an object: ShopModelDeserializer turns it into text). */
    JsonObject siteJson(Site s, boolean withLinks) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("imageUrl", s.imageUrl);
        o.addProperty("brandColor", s.brandColor);
        o.addProperty("appId", s.appId);
        // Inside a product the site is read back with a plain Gson, where externalUrls is a String.
        if (withLinks) o.add("externalUrls", links(s, s.home));
        return o;
    }

    /** ItemSeller; with full=false the short form of a product's "store" (ItemFavoriteStoreRealm). */
    JsonObject storeJson(Store s, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("score", s.score);
        o.addProperty("scoreMood", s.scoreMood);
        if (full) {
            o.add("sellerCheck", s.sellerCheck);
            o.addProperty("complaintsCount", s.complaintsCount);
            o.addProperty("complaintsUrl", s.complaintsUrl);
        }
        return o;
    }

    /**
     * The fields a product and a favourite share: prices now, their change since the last different
     * price (an amount in the given currency: the app shows it with the currency sign), when that
     * change happened (ISO, holding the history's yyyy-MM-dd date).
     */
    JsonObject productBase(Product p, String currency) {
        List<Point> h = p.priceHistory;
        Point last = p.last();
        int changed = 0;
        for (int i = 1; i < h.size(); i++) if (h.get(i).minPrice != h.get(i - 1).minPrice) changed = i;
        double dynamics = changed == 0 ? 0
                : Math.round((last.minPrice - h.get(changed - 1).minPrice) * currencies.get(currency).rate * 100) / 100.0;
        String changedAt = h.get(changed).date + "T00:00:00Z";
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.productId);
        o.addProperty("siteName", p.siteName);
        o.addProperty("siteRegion", p.siteRegion);
        o.addProperty("name", p.name);
        o.addProperty("imageUrl", p.imageUrl);
        o.addProperty("minPrice", price(last.minPrice, currency));
        o.addProperty("maxPrice", price(last.maxPrice, currency));
        o.addProperty("currency", currency);
        o.addProperty("currencySign", currencies.get(currency).sign);
        o.addProperty("priceDynamics", dynamics);
        o.addProperty("timePriceChanged", changedAt);
        o.addProperty("timeDynamicsChanged", changedAt);
        o.add("externalUrls", links(site(p.siteName), productUrl(p)));
        o.add("warehouse", p.warehouse);
        o.add("site", siteJson(site(p.siteName), false));
        o.add("store", storeJson(store(p.storeId), false));
        return o;
    }

    /** ItemProduct without the user's favourite fields; the history oldest first, the last ten points. */
    JsonObject productJson(Product p, String currency, long favoritesCount) {
        JsonObject o = productBase(p, currency);
        double lowest = Double.MAX_VALUE;
        JsonArray history = new JsonArray();
        for (Point point : p.priceHistory) lowest = Math.min(lowest, point.minPrice);
        for (Point point : p.priceHistory.subList(Math.max(0, p.priceHistory.size() - 10), p.priceHistory.size())) {
            JsonObject item = new JsonObject();
            item.addProperty("date", point.date);
            item.addProperty("minPrice", price(point.minPrice, currency));
            item.addProperty("maxPrice", price(point.maxPrice, currency));
            item.addProperty("currency", currency);
            item.addProperty("currencySign", currencies.get(currency).sign);
            item.addProperty("priority", 0);
            history.add(item);
        }
        o.addProperty("promotionUrl", o.getAsJsonObject("externalUrls").get("webPromotionUrl").getAsString());
        o.addProperty("favoritesCount", favoritesCount);
        o.addProperty("favoritesTarget", p.favoritesTarget);
        o.addProperty("isLowestPrice", p.last().minPrice <= lowest);
        o.add("priceHistory", history);
        return o;
    }

    /** ItemShowcaseRealm; its id ("sc" + product id) is the paging cursor. */
    JsonObject showcaseJson(Product p, String currency) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "sc" + p.productId);
        o.addProperty("productId", p.productId);
        o.addProperty("name", p.name);
        o.addProperty("imageUrl", p.imageUrl);
        o.addProperty("timePublished", p.timePublished);
        o.addProperty("price", price(p.last().minPrice, currency));
        o.addProperty("currency", currency);
        o.addProperty("currencySign", currencies.get(currency).sign);
        o.addProperty("siteId", p.siteName);
        return o;
    }
}
