/*
* Stand-in for the ordering server that the app's base/Webservices talks to (the real one can't be
* had). A plain HTTP server (the JDK's com.sun.net.httpserver, JSON through Gson) serving every path
* of Webservices, plus Google's Places web-service paths (street autocomplete, place details) and a
* find-zip page. Its state lives in memory, loaded from the seed file orderingserver/seed.json that
* ships with it; every answer is computed from that data and from what the client sends. Opening
* hours, schedules and card expiry go by the machine's clock, or by the time a test fixes (setTime).
*
* Start: java -cp <stubs classes>:<gson jar> orderingserver.OrderingServer [port]   (default 8089,
* or the system property direto.server.port); from a test: OrderingServer.start(0) returns the port.
*/
package orderingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class OrderingServer {

  static final Gson GSON = new GsonBuilder().serializeNulls().create();
  static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

  final JsonObject seed;
  final JsonObject brand;
  final JsonArray stores;
  final JsonArray book;
  final Map<Long, JsonObject> users = new LinkedHashMap<>();
  final Map<String, Long> tokens = new HashMap<>();
  final Map<String, String> devices = new HashMap<>();
  final List<JsonObject> orders = new ArrayList<>();
  long nextId = 1000;
  HttpServer http;

  OrderingServer() {
    InputStream in = OrderingServer.class.getResourceAsStream("/orderingserver/seed.json");
    seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    brand = seed.getAsJsonObject("brand");
    stores = seed.getAsJsonArray("stores");
    book = seed.getAsJsonArray("addresses");
    JsonObject first = stores.get(0).getAsJsonObject();
    for (JsonElement e : stores) {
      for (String k : new String[]{"menu", "payment_methods", "texts", "about", "scheduling", "upsell", "loyaltyprogram", "member_get_member_voucher"}) {
        if (!e.getAsJsonObject().has(k)) e.getAsJsonObject().add(k, first.get(k));
      }
    }
  }

  /** The time the stand-in's hours, schedules and card checks go by: the machine's, unless a test fixes it. */
  static volatile Long fixedTime;

  public static void setTime(Long millis) {
    fixedTime = millis;
  }

  static Calendar now() {
    Calendar now = Calendar.getInstance();
    if (fixedTime != null) now.setTimeInMillis(fixedTime);
    return now;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("direto.server.port", 8089);
    System.out.println("ordering server stand-in listening on http://localhost:" + start(port) + "/");
  }

  /** Starts a server with fresh state from the seed on the port (0: any free port) and returns the bound port. */
  public static int start(int port) throws IOException {
    OrderingServer server = new OrderingServer();
    server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.http.createContext("/", server::handle);
    server.http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "ordering-server");
      t.setDaemon(true);
      return t;
    }));
    server.http.start();
    return server.http.getAddress().getPort();
  }

  // ---- HTTP -------------------------------------------------------------------------------

  /** One request: path without the leading '/', query parameters, the body's fields and the caller's token. */
  static final class Req {
    String method, path, token;
    Map<String, String> q = new HashMap<>();
    JsonObject body = new JsonObject();

    String q(String key) {
      String v = q.get(key);
      return v == null || v.isEmpty() ? null : v;
    }

    String f(String key) {
      JsonElement e = body.get(key);
      return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
  }

  void handle(HttpExchange ex) throws IOException {
    byte[] out;
    String type = "application/json; charset=utf-8";
    int code = 200;
    try {
      Req r = new Req();
      r.method = ex.getRequestMethod();
      r.path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
      parseForm(ex.getRequestURI().getRawQuery(), r.q);
      String raw = read(ex.getRequestBody());
      String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      Map<String, String> flat = new LinkedHashMap<>();
      if (contentType.contains("json") && !raw.trim().isEmpty()) {
        for (Map.Entry<String, JsonElement> e : GSON.fromJson(raw, JsonObject.class).entrySet()) {
          setPath(r.body, e.getKey(), e.getValue());
        }
      } else {
        parseForm(raw, flat);
        flat.forEach((k, v) -> setPath(r.body, k, new JsonPrimitive(v)));
      }
      r.token = r.q("token") != null ? r.q("token") : ex.getRequestHeaders().getFirst("X-User-Token");
      Object answer;
      synchronized (this) {
        answer = route(r);
      }
      if (answer == null) {
        code = 404;
        answer = fail("not_found", "No such path: " + r.method + " /" + r.path);
      }
      if (answer instanceof String) {
        type = "text/html; charset=utf-8";
        out = ((String) answer).getBytes(StandardCharsets.UTF_8);
      } else {
        out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
      }
    } catch (RuntimeException e) {
      code = 400;
      out = GSON.toJson(fail("bad_request", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  static String read(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
    return new String(b.toByteArray(), StandardCharsets.UTF_8);
  }

  static void parseForm(String raw, Map<String, String> into) throws IOException {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int i = pair.indexOf('=');
      String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
      into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
    }
  }

  /** Puts a value under a form key such as "address[street]", making the nested objects on the way. */
  static void setPath(JsonObject root, String key, JsonElement value) {
    String[] parts = key.replace("]", "").split("\\[");
    JsonObject o = root;
    for (int i = 0; i < parts.length - 1; i++) {
      if (!o.has(parts[i]) || !o.get(parts[i]).isJsonObject()) o.add(parts[i], new JsonObject());
      o = o.getAsJsonObject(parts[i]);
    }
    o.add(parts[parts.length - 1], value);
  }

  Object route(Req r) {
    JsonObject store = store(r.q("store"));
    JsonObject user = r.token == null || !tokens.containsKey(r.token) ? null : users.get(tokens.get(r.token));
    String m = r.method + " " + r.path;
    switch (m) {
      case "GET app/config": return obj("min_version", seed.getAsJsonObject("app").get("min_version"));
      case "POST devices": return registerDevice(r, user);
      case "GET brands/info": return brandInfo(r);
      case "GET brands/nearest-store": return nearestStore(r);
      case "GET find-zip": return findZipPage(r.q("q"));
      // No key parameter is read on these two Places paths, so requests without one are answered;
      // Google's Places web service refuses such requests with status REQUEST_DENIED.
      case "GET maps/api/place/autocomplete/json": return autocomplete(r.q("input"));
      case "GET maps/api/place/details/json": return placeDetails(r.q("placeid"));
      case "POST users": return signUp(r);
      case "POST users/login": return login(r);
      case "POST users/facebook-login": return facebookLogin(r);
      case "POST users/login-second-step": return loginSecondStep(r);
      case "POST users/password-reset": return resetPassword(r);
      case "GET users/me": return user == null ? fail("invalid_token", "Invalid session") : loginAnswer(user, r.token);
      default:
    }
    if (m.startsWith("GET stores/") || m.startsWith("GET vouchers") || m.startsWith("GET addresses") || m.startsWith("POST addresses")) {
      if (store == null && !m.startsWith("GET addresses") && !m.startsWith("POST addresses")) return fail("store_not_found", "Unknown store");
      switch (m) {
        case "GET stores/info": return ok(storeJson(store, null));
        case "GET stores/menu": return ok(store.get("menu"));
        case "GET stores/upsell-items": return upsell(store, r.q("items"));
        case "GET stores/hours": return ok(obj("hours", businessHours(store)));
        case "GET stores/scheduling-hours": return ok(obj("days", schedulingDays(store)));
        case "GET stores/texts": return texts(store);
        case "GET stores/about": return ok(store.get("about"));
        case "GET stores/delivery-fees": return ok(obj("fees", fees(store)));
        case "GET stores/payment-methods": return ok(obj("payment_forms", store.get("payment_methods")));
        case "GET stores/loyalty": return loyaltyInfo(store, user);
        case "GET vouchers/check": return checkVoucher(store, user, r.q("code"), parse(r.q("value")));
        case "GET addresses/zipcode": return addressByZip(r, store);
        case "GET addresses/location": return addressesNear(r);
        case "GET addresses/availability": return availability(r, store);
        case "POST addresses": return checkAddress(r, store);
        default: return null;
      }
    }
    if (!r.path.startsWith("users/") && !r.path.equals("orders")) return null;
    if (user == null) return fail("invalid_token", "Log in first");
    switch (m) {
      case "POST users/additional-info": return additionalInfo(r, user);
      case "GET users/info": return ok(publicUser(user));
      case "POST users/info": return saveUserInfo(r, user);
      case "POST users/password": return changePassword(r, user);
      case "GET users/optouts": return ok(user.get("optouts"));
      case "POST users/optouts": return saveOptouts(r, user);
      case "GET users/notifications": return notifications(user);
      case "GET users/addresses": return ok(obj("addresses", userAddresses(user, store, false)));
      // Before a store is chosen (the welcome screen's address picker) every saved address is offered.
      case "GET users/addresses/viable": return ok(obj("addresses", userAddresses(user, store, store != null)));
      case "POST users/addresses": return saveUserAddress(r, user, store);
      case "PUT users/addresses": return editUserAddress(r, user);
      case "DELETE users/addresses": return deleteUserAddress(r, user);
      case "GET users/cards": return ok(obj("cards", user.get("cards")));
      case "POST users/cards": return saveCard(r, user);
      case "DELETE users/cards": return deleteCard(user, Long.parseLong(r.q.get("id")));
      case "GET users/orders": return ok(obj("orders", userOrders(user, store)));
      case "POST orders": return store == null ? fail("store_not_found", "Unknown store") : submitOrder(r, user, store);
      case "GET users/loyalty": return store == null ? fail("store_not_found", "Unknown store") : userLoyalty(store, user);
      case "GET users/member-get-member": return memberPrize(user);
      case "GET users/member-get-member/code": return ok(obj("user_code", obj("code", user.get("referral_code")),
          "voucher", seed.getAsJsonObject("referral").get("friend_voucher"), "prizes_to_redeem", prizesToRedeem(user)));
      default: return null;
    }
  }

  // ---- JSON helpers -------------------------------------------------------------------------

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }
    return o;
  }

  static JsonObject ok(Object data) {
    return obj("status", "success", "message", null, "data", data);
  }

  static JsonObject error(String message) {
    return obj("status", "error", "message", message);
  }

  static JsonObject done() {
    return obj("status", "success", "message", null);
  }

  static JsonObject fail(String code, String message) {
    return obj("status", "fail", "code", code, "message", message, "data", null);
  }

  static String s(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  static double d(JsonObject o, String k) {
    Double v = parse(s(o, k));
    return v == null ? 0 : v;
  }

  static Double parse(String text) {
    if (text == null || text.trim().isEmpty()) return null;
    try {
      return Double.parseDouble(text.trim().replace(',', '.'));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  static JsonObject copy(JsonObject o) {
    return o == null ? null : o.deepCopy();
  }

  static String money(double value) {
    return String.format(Locale.US, "R$ %.2f", value).replace('.', ',');
  }

  static String fold(String text) {
    return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
  }

  static String digits(String text) {
    return text == null ? "" : text.replaceAll("\\D", "");
  }

  static String date(Date date) {
    return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
  }

  // ---- stores, hours, fees ------------------------------------------------------------------

  JsonObject store(String key) {
    if (key == null) return null;
    for (JsonElement e : stores) {
      JsonObject st = e.getAsJsonObject();
      if (key.equals(s(st, "encoded_name")) || key.equals(s(st, "id"))) return st;
    }
    return null;
  }

  /** The store as the app reads it: without the server's own keys, open or closed now, with its distance (metres) to a point. */
  JsonObject storeJson(JsonObject st, double[] point) {
    JsonObject o = copy(st);
    for (String k : new String[]{"menu", "delivery_fees", "payment_methods", "texts", "about", "scheduling", "upsell", "hours"}) o.remove(k);
    o.add("business_hours", businessHours(st));
    boolean open = openNow(st, now());
    o.addProperty("is_open_now", open);
    // The app takes a store for open only from settings.force_open (StorePresenter.calculateStoreTime).
    if (open && o.has("settings")) o.getAsJsonObject("settings").addProperty("force_open", 1);
    o.addProperty("formatted_minimum_order", money(d(st, "minimum_order")));
    JsonObject b = copy(brand);
    b.remove("stores");
    o.add("brand", b);
    JsonArray f = fees(st);
    if (f.size() > 0) o.addProperty("cheapest_delivery_fee", f.get(0).getAsJsonObject().get("price").getAsDouble());
    if (point != null) o.addProperty("distance", (double) Math.round(distance(st, point[0], point[1])));
    return o;
  }

  static final String[] WEEK_DAYS = {"domingo", "segunda-feira", "terça-feira", "quarta-feira", "quinta-feira", "sexta-feira", "sábado"};

  /** The week's hours; a shift is open when it runs now, a day is closed when it has no shift. */
  JsonArray businessHours(JsonObject st) {
    JsonArray out = new JsonArray();
    Calendar now = now();
    String today = WEEK_DAYS[now.get(Calendar.DAY_OF_WEEK) - 1];
    String time = String.format(Locale.US, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    for (int i = 0; i < 7; i++) {
      JsonArray shifts = st.getAsJsonObject("hours").has(WEEK_DAYS[i]) ? st.getAsJsonObject("hours").getAsJsonArray(WEEK_DAYS[i]) : new JsonArray();
      JsonArray outShifts = new JsonArray();
      for (JsonElement e : shifts) {
        String[] span = e.getAsString().split("-");
        boolean open = WEEK_DAYS[i].equals(today) && span[0].compareTo(time) <= 0 && time.compareTo(span[1]) < 0;
        outShifts.add(obj("start_time", span[0], "end_time", span[1], "is_open", open, "is_active", true));
      }
      // The app lists a day's first shift (BusinessHourViewHolder): a closed day has one, out of use.
      // A day of one shift is all day; the app lists the second shift of any other day.
      if (shifts.size() == 0) outShifts.add(obj("start_time", "00:00", "end_time", "00:00", "is_open", false, "is_active", false));
      out.add(obj("id", st.get("id").getAsLong() * 10 + i, "week_day", WEEK_DAYS[i], "position", i, "label", WEEK_DAYS[i],
          "is_closed", shifts.size() == 0, "is_all_day", outShifts.size() < 2, "note", null, "is_active", true, "shifts", outShifts));
    }
    return out;
  }

  boolean openNow(JsonObject st, Calendar at) {
    String day = WEEK_DAYS[at.get(Calendar.DAY_OF_WEEK) - 1];
    String time = String.format(Locale.US, "%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    JsonArray shifts = st.getAsJsonObject("hours").getAsJsonArray(day);
    if (shifts == null) return false;
    for (JsonElement e : shifts) {
      String[] span = e.getAsString().split("-");
      if (span[0].compareTo(time) <= 0 && time.compareTo(span[1]) < 0) return true;
    }
    return false;
  }

  /** Days (from today on, as far as the store schedules ahead) with their half-hour slots inside the shifts, at least the waiting time from now. */
  JsonArray schedulingDays(JsonObject st) {
    JsonObject sch = st.getAsJsonObject("scheduling");
    JsonArray days = new JsonArray();
    Calendar earliest = now();
    earliest.add(Calendar.MINUTE, sch.get("min_advance_minutes").getAsInt());
    for (int i = 0; i < sch.get("days_ahead").getAsInt(); i++) {
      Calendar day = now();
      day.add(Calendar.DAY_OF_MONTH, i);
      JsonArray shifts = st.getAsJsonObject("hours").getAsJsonArray(WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1]);
      JsonArray hours = new JsonArray();
      if (shifts != null) for (JsonElement e : shifts) {
        String[] span = e.getAsString().split("-");
        for (int minute = minutes(span[0]); minute < minutes(span[1]); minute += 30) {
          Calendar slot = (Calendar) day.clone();
          slot.set(Calendar.HOUR_OF_DAY, minute / 60);
          slot.set(Calendar.MINUTE, minute % 60);
          if (!slot.before(earliest)) hours.add(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
        }
      }
      day.set(Calendar.HOUR_OF_DAY, 0);
      day.set(Calendar.MINUTE, 0);
      day.set(Calendar.SECOND, 0);
      if (hours.size() > 0) days.add(obj("date", date(day.getTime()), "hours", hours));
    }
    return days;
  }

  static int minutes(String hhmm) {
    String[] p = hhmm.split(":");
    return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
  }

  static double distance(JsonObject st, double lat, double lng) {
    double la1 = Math.toRadians(d(st, "lat")), la2 = Math.toRadians(lat);
    double dLat = la2 - la1, dLng = Math.toRadians(lng - d(st, "lng"));
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** The store's delivery areas: rings around the store, min_radius to max_radius metres, cheapest first. */
  JsonArray fees(JsonObject st) {
    JsonArray out = new JsonArray();
    for (JsonElement e : st.getAsJsonArray("delivery_fees")) {
      JsonObject f = copy(e.getAsJsonObject());
      f.add("store_id", st.get("id"));
      f.add("store_lat", st.get("lat"));
      f.add("store_lng", st.get("lng"));
      f.add("center_lat", st.get("lat"));
      f.add("center_lng", st.get("lng"));
      f.addProperty("radius", f.get("max_radius").getAsDouble());
      f.addProperty("type", "radius");
      f.addProperty("price_type", "fixed");
      f.addProperty("formatted_price", money(f.get("price").getAsDouble()));
      out.add(f);
    }
    return out;
  }

  /** The fee of the ring that holds the point, or null when the store does not deliver there. */
  JsonObject feeAt(JsonObject st, double lat, double lng) {
    double dist = distance(st, lat, lng);
    for (JsonElement e : fees(st)) {
      JsonObject f = e.getAsJsonObject();
      if (dist >= f.get("min_radius").getAsDouble() && dist <= f.get("max_radius").getAsDouble()) return f;
    }
    return null;
  }

  /** The nearest store that delivers to the point, other than the one excluded. */
  JsonObject storeDelivering(double lat, double lng, JsonObject except) {
    JsonObject best = null;
    for (JsonElement e : stores) {
      JsonObject st = e.getAsJsonObject();
      if (st != except && feeAt(st, lat, lng) != null && (best == null || distance(st, lat, lng) < distance(best, lat, lng))) best = st;
    }
    return best;
  }

  Object brandInfo(Req r) {
    Double lat = parse(r.q("lat")), lng = parse(r.q("lng"));
    double[] point = lat == null || lng == null ? null : new double[]{lat, lng};
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement e : stores) list.add(storeJson(e.getAsJsonObject(), point));
    if (point != null) list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
    JsonObject b = copy(brand);
    b.add("stores", GSON.toJsonTree(list));
    return ok(obj("brand", b));
  }

  Object nearestStore(Req r) {
    Double lat = parse(r.q("lat")), lng = parse(r.q("lng"));
    if (lat == null || lng == null) return fail("no_location", "Location needed");
    JsonObject st = storeDelivering(lat, lng, null);
    return ok(obj("store", st == null ? null : storeJson(st, new double[]{lat, lng})));
  }

  Object texts(JsonObject st) {
    JsonArray out = new JsonArray();
    for (Map.Entry<String, JsonElement> e : st.getAsJsonObject("texts").entrySet()) {
      out.add(obj("stores_id", st.get("id"), "key", e.getKey(), "value", e.getValue()));
    }
    return ok(obj("texts", out));
  }

  Object upsell(JsonObject st, String ids) {
    List<String> inCart = ids == null ? new ArrayList<>() : java.util.Arrays.asList(ids.split(","));
    JsonArray out = new JsonArray();
    for (JsonElement id : st.getAsJsonArray("upsell")) {
      JsonObject item = menuItem(st, id.getAsLong());
      if (item != null && !inCart.contains(id.getAsString())) out.add(item);
    }
    return ok(obj("items", out));
  }

  JsonObject menuItem(JsonObject st, long id) {
    for (JsonElement c : st.getAsJsonObject("menu").getAsJsonArray("categories")) {
      for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
        if (i.getAsJsonObject().get("id").getAsLong() == id) return i.getAsJsonObject();
      }
    }
    return null;
  }

  // ---- addresses ----------------------------------------------------------------------------

  /** An address of the seed's address book as the app reads it, with the fee of the store (when given) for it. */
  JsonObject addressJson(JsonObject a, JsonObject st) {
    JsonObject o = obj("id", a.get("id"), "street", a.get("street"), "number", a.get("number"), "complement", a.get("complement"),
        "zipcode", a.get("zipcode"), "zip_code", a.get("zipcode"), "neighborhood", a.get("neighborhood"), "city", a.get("city"),
        "state", a.get("state"), "lat", s(a, "lat"), "lng", s(a, "lng"), "geo_lat", s(a, "lat"), "geo_lng", s(a, "lng"), "is_takeout", 0);
    o.addProperty("simple_formatted_address", s(a, "street") + (s(a, "number") == null ? "" : ", " + s(a, "number")) + " - " + s(a, "neighborhood"));
    JsonObject fee = st == null || s(a, "lat") == null ? null : feeAt(st, d(a, "lat"), d(a, "lng"));
    o.addProperty("availability_area", st == null || fee != null);
    o.add("delivery_fee", fee);
    return o;
  }

  JsonObject bookEntry(String key, String value) {
    for (JsonElement e : book) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
    return null;
  }

  /**
  * The answer about an address and a store: "success" when the store (or, without one, the nearest
  * store) delivers there; "fail" with code other_store_can_deliver and that store when another store
  * does; "fail" with failed_inactivated_zipcode when none does.
  */
  JsonObject addressAnswer(JsonObject a, JsonObject st) {
    JsonObject target = st != null ? st : storeDelivering(d(a, "lat"), d(a, "lng"), null);
    JsonObject address = addressJson(a, target);
    JsonObject data = obj("address", address, "store", null, "encoded_name", null, "brand_encoded_name", brand.get("encoded_name"));
    if (target != null && feeAt(target, d(a, "lat"), d(a, "lng")) != null) {
      data.add("store", storeJson(target, null));
      data.add("encoded_name", target.get("encoded_name"));
      return obj("status", "success", "code", null, "message", null, "data", data);
    }
    JsonObject other = storeDelivering(d(a, "lat"), d(a, "lng"), st);
    if (other != null) {
      data.add("store", storeJson(other, null));
      data.add("encoded_name", other.get("encoded_name"));
      return obj("status", "fail", "code", "other_store_can_deliver", "message", "Another store delivers to this address", "data", data);
    }
    return obj("status", "fail", "code", "failed_inactivated_zipcode", "message", "We do not deliver to this address yet", "data", data);
  }

  Object addressByZip(Req r, JsonObject st) {
    JsonObject a = bookEntry("zipcode", digits(r.q("zipcode")));
    if (a == null) return obj("status", "error", "code", "zipcode_not_found", "message", "Zip code not found", "data", null);
    return addressAnswer(a, st);
  }

  /** The address-book entries within 500 m of the point, nearest first. */
  Object addressesNear(Req r) {
    Double lat = parse(r.q("lat")), lng = parse(r.q("lng"));
    if (lat == null || lng == null) return fail("no_location", "Location needed");
    List<JsonObject> near = new ArrayList<>();
    for (JsonElement e : book) {
      JsonObject a = e.getAsJsonObject();
      if (distance(a, lat, lng) <= 500) near.add(a);
    }
    near.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
    JsonArray out = new JsonArray();
    JsonObject st = store(r.q("store"));
    for (JsonObject a : near) out.add(addressJson(a, st != null ? st : storeDelivering(d(a, "lat"), d(a, "lng"), null)));
    return ok(obj("addresses", out));
  }

  Object availability(Req r, JsonObject st) {
    Double lat = parse(r.q("lat")), lng = parse(r.q("lng"));
    if (lat == null || lng == null) return obj("status", "error", "code", "no_location", "message", "Location needed", "data", null);
    JsonObject a = obj("lat", r.q("lat"), "lng", r.q("lng"));
    JsonObject answer = addressAnswer(a, st);
    JsonObject data = answer.getAsJsonObject("data");
    data.add("delivery_fee", data.getAsJsonObject("address").get("delivery_fee"));
    return answer;
  }

  /** Checks an address the user typed: its place from the book (street and number, else zip code), then the store's fee for it. */
  Object checkAddress(Req r, JsonObject st) {
    JsonObject in = r.body.has("address") ? r.body.getAsJsonObject("address") : r.body;
    JsonObject a = copy(in);
    JsonObject known = null;
    for (JsonElement e : book) {
      JsonObject b = e.getAsJsonObject();
      if (fold(s(b, "street")).equals(fold(s(in, "street"))) && (known == null || digits(s(b, "zipcode")).equals(digits(s(in, "zipcode"))))) known = b;
    }
    if (known == null) known = bookEntry("zipcode", digits(s(in, "zipcode")));
    if (parse(s(in, "lat")) == null || r.body.has("refreshAddressCoords")) {
      if (known == null) return obj("status", "error", "code", "address_not_found", "message", "Address not found", "data", null);
      a.add("lat", known.get("lat"));
      a.add("lng", known.get("lng"));
    }
    for (String k : new String[]{"neighborhood", "city", "state", "zipcode"}) if (s(a, k) == null || s(a, k).isEmpty()) a.add(k, known == null ? null : known.get(k));
    if (r.q("address_id") != null) a.addProperty("id", Long.parseLong(r.q("address_id")));
    return addressAnswer(a, st);
  }

  Object autocomplete(String input) {
    JsonArray predictions = new JsonArray();
    String[] words = fold(input).split("[\\s,]+");
    // Candidates are only the seed's address-book entries, whereas Google's Place Autocomplete
    // searches its own place data for any matching place.
    for (JsonElement e : book) {
      JsonObject a = e.getAsJsonObject();
      String text = fold(s(a, "street") + " " + s(a, "neighborhood") + " " + s(a, "city") + " " + s(a, "zipcode"));
      boolean all = input != null && !input.trim().isEmpty();
      // A house number or a "-" between the parts ("street, number - city") narrows nothing here.
      for (String w : words) all &= text.contains(w) || w.matches("-|\\d{1,5}");
      // Each prediction here carries only description, place_id and reference; Google's
      // predictions also carry terms, types, matched_substrings and structured_formatting.
      if (all) predictions.add(obj("description", description(a), "place_id", a.get("place_id"), "reference", a.get("place_id")));
    }
    // A missing or blank input ends here as ZERO_RESULTS, since no entry can match; Google answers
    // a request without input with INVALID_REQUEST.
    return obj("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS", "predictions", predictions);
  }

  static String description(JsonObject a) {
    return s(a, "street") + " - " + s(a, "neighborhood") + ", " + s(a, "city") + " - " + s(a, "state");
  }

  Object placeDetails(String placeId) {
    JsonObject a = bookEntry("place_id", placeId);
    // A missing placeid also ends here with NOT_FOUND, as no book entry can equal null; Google
    // answers a request without one with INVALID_REQUEST.
    if (a == null) return obj("status", "NOT_FOUND", "result", null);
    JsonArray parts = new JsonArray();
    String[][] kinds = {{"street", "route"}, {"neighborhood", "political,sublocality,sublocality_level_1"}, {"city", "political,locality"},
        {"state", "political,administrative_area_level_1"}, {"zipcode", "postal_code"}};
    // long_name and short_name always hold the same value here, while Google often shortens
    // short_name, a state to its abbreviation for one; no street_number component is given either.
    for (String[] k : kinds) parts.add(obj("long_name", a.get(k[0]), "short_name", a.get(k[0]), "types", k[1].split(",")));
    return obj("status", "OK", "result", obj("place_id", placeId, "name", a.get("street"), "formatted_address", description(a),
        "address_components", parts, "geometry", obj("location", obj("lat", a.get("lat"), "lng", a.get("lng")))));
  }

  String findZipPage(String query) {
    StringBuilder html = new StringBuilder("<html><body><h1>Find your zip code</h1><form><input name=q value=\"")
        .append(query == null ? "" : query.replace("\"", "")).append("\"><button>Search</button></form><ul>");
    for (JsonElement p : ((JsonObject) autocomplete(query == null ? "" : query)).getAsJsonArray("predictions")) {
      JsonObject a = bookEntry("place_id", s(p.getAsJsonObject(), "place_id"));
      html.append("<li>").append(description(a)).append(": <b>").append(s(a, "zipcode")).append("</b></li>");
    }
    return html.append("</ul></body></html>").toString();
  }

  // ---- users ----------------------------------------------------------------------------------

  JsonObject publicUser(JsonObject u) {
    return obj("id", u.get("id"), "identifier", u.get("identifier"), "name", u.get("name"), "email", u.get("email"),
        "telephone", u.get("telephone"), "document", u.get("document"), "birthday", u.get("birthday"));
  }

  JsonObject loginAnswer(JsonObject u) {
    return loginAnswer(u, UUID.randomUUID().toString());
  }

  /** The log-in answer: the user and the token; its own status is "fail" while the profile misses fields. */
  JsonObject loginAnswer(JsonObject u, String token) {
    tokens.put(token, u.get("id").getAsLong());
    return ok(obj("status", missing(u).size() > 0 ? "fail" : "success", "user", publicUser(u), "token", obj("token", token)));
  }

  /** The profile fields an order needs that the user has not filled in (those that the second log-in step asks). */
  static JsonArray missing(JsonObject u) {
    JsonArray out = new JsonArray();
    for (String k : new String[]{"email", "telephone", "document"}) {
      if (s(u, k) == null || s(u, k).isEmpty()) out.add(obj("field", k, "label", k));
    }
    return out;
  }

  JsonObject userBy(String key, String value, JsonObject except) {
    if (value == null || value.isEmpty()) return null;
    for (JsonObject u : users.values()) {
      String mine = s(u, key);
      if (u != except && mine != null && (key.equals("document") ? digits(mine).equals(digits(value)) : mine.equalsIgnoreCase(value))) return u;
    }
    return null;
  }

  /** The refusal when another user (than u) already has the e-mail or document sent, or null. */
  JsonObject duplicate(Req r, JsonObject u) {
    for (String k : new String[]{"email", "document"}) {
      if (userBy(k, r.f(k), u) != null) return obj("status", "fail", "message", "This " + k + " is already registered", "detail", k + "_duplicate");
    }
    return null;
  }

  JsonObject newUser() {
    long id = ++nextId;
    JsonObject u = obj("id", id, "identifier", "u" + id, "addresses", new JsonArray(), "cards", new JsonArray(), "read", new JsonArray(),
        "optouts", obj("email_active", true, "has_app", true, "notification_active", true));
    users.put(id, u);
    return u;
  }

  Object signUp(Req r) {
    String email = r.f("email"), document = r.f("document"), password = r.f("password");
    if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return obj("status", "fail", "message", "Invalid e-mail", "detail", null);
    if (password == null || password.length() < 6) return obj("status", "fail", "message", "The password needs at least 6 characters", "detail", null);
    if (r.f("password_confirmation") != null && !password.equals(r.f("password_confirmation"))) return obj("status", "fail", "message", "The passwords differ", "detail", null);
    if (duplicate(r, null) != null) return duplicate(r, null);
    JsonObject u = newUser();
    u.addProperty("name", r.f("name"));
    u.addProperty("email", email);
    u.addProperty("document", document);
    u.addProperty("telephone", r.f("phone") != null ? r.f("phone") : r.f("telephone"));
    u.addProperty("birthday", r.f("birthday"));
    u.addProperty("password", password);
    u.addProperty("referral_code", (fold(r.f("name")).replaceAll("[^a-z]", "") + "xxxx").substring(0, 4).toUpperCase(Locale.ROOT) + u.get("id").getAsLong());
    JsonObject answer = loginAnswer(u);
    return obj("status", "success", "message", null, "detail", null, "data", answer.get("data"));
  }

  Object login(Req r) {
    JsonObject u = userBy("email", r.f("email"), null);
    if (u == null || !String.valueOf(r.f("password")).equals(s(u, "password"))) return fail("invalid_credentials", "Wrong e-mail or password");
    return loginAnswer(u);
  }

  /** A Facebook token stands for one person: the first log-in makes a user, who then completes the profile (second step). */
  Object facebookLogin(Req r) {
    String fb = r.f("facebook_token");
    if (fb == null || fb.isEmpty()) return fail("invalid_token", "No Facebook token");
    JsonObject u = userBy("facebook_token", fb, null);
    if (u == null) {
      u = newUser();
      u.addProperty("facebook_token", fb);
    }
    return loginAnswer(u);
  }

  Object loginSecondStep(Req r) {
    JsonObject u = userBy("identifier", r.f("identifier"), null);
    if (u == null) return fail("user_not_found", "Unknown user");
    if (duplicate(r, u) != null) return duplicate(r, u);
    for (String k : new String[]{"email", "telephone", "document", "birthday"}) if (r.f(k) != null) u.addProperty(k, r.f(k));
    return loginAnswer(u);
  }

  Object additionalInfo(Req r, JsonObject u) {
    if (r.f("user_id") != null && !r.f("user_id").equals(s(u, "id"))) return fail("forbidden", "Not your profile");
    if (duplicate(r, u) != null) return duplicate(r, u);
    for (String k : new String[]{"name", "email", "document", "birthday"}) if (r.f(k) != null && !r.f(k).isEmpty()) u.addProperty(k, r.f(k));
    return loginAnswer(u);
  }

  Object resetPassword(Req r) {
    JsonObject u = userBy("email", r.f("email"), null);
    if (u == null) u = userBy("document", r.f("document"), null);
    if (u == null) return fail("user_not_found", "No user with this e-mail or document");
    return obj("status", "success", "message", "We sent the instructions to " + s(u, "email"));
  }

  Object registerDevice(Req r, JsonObject user) {
    String id = r.f("registration_id");
    if (id == null || id.isEmpty()) return fail("invalid_registration", "No registration id");
    devices.put(id, user == null ? "" : s(user, "id"));
    return done();
  }

  Object saveUserInfo(Req r, JsonObject u) {
    String[][] keys = {{"name", "name"}, {"tel1", "telephone"}, {"document", "document"}, {"email", "email"}};
    for (String[] k : keys) {
      String v = r.f(k[0]);
      if (!r.body.has(k[0])) continue;
      if (v == null || v.trim().isEmpty()) return fail("invalid_" + k[1], "The " + k[1] + " can't be empty");
      if ((k[1].equals("email") || k[1].equals("document")) && userBy(k[1], v, u) != null) return fail(k[1] + "_duplicate", "This " + k[1] + " is already registered");
      u.addProperty(k[1], v.trim());
    }
    return done();
  }

  Object changePassword(Req r, JsonObject u) {
    if (!String.valueOf(r.f("current_password")).equals(s(u, "password"))) return fail("wrong_password", "The current password is wrong");
    String next = r.f("new_password");
    if (next == null || next.length() < 6) return fail("weak_password", "The password needs at least 6 characters");
    if (!next.equals(r.f("re_new_password"))) return fail("passwords_differ", "The passwords differ");
    u.addProperty("password", next);
    return done();
  }

  Object saveOptouts(Req r, JsonObject u) {
    for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
      u.getAsJsonObject("optouts").addProperty(e.getKey() + (e.getKey().endsWith("_active") ? "" : "_active"), e.getValue().getAsBoolean());
    }
    return done();
  }

  Object notifications(JsonObject u) {
    JsonArray out = new JsonArray();
    List<JsonElement> all = new ArrayList<>();
    seed.getAsJsonArray("notifications").forEach(all::add);
    for (JsonObject o : orders) if (o.get("users_id").equals(u.get("id"))) all.add(obj("id", o.get("id"), "title", "Order #" + s(o, "id"),
        "body", "We received your order: " + money(d(o, "total")), "created", o.get("created_at"), "type", "order", "url", null));
    for (JsonElement e : all) {
      JsonObject n = copy(e.getAsJsonObject());
      n.addProperty("read", u.getAsJsonArray("read").contains(n.get("id")));
      out.add(n);
    }
    u.add("read", new JsonArray());
    for (JsonElement e : all) u.getAsJsonArray("read").add(e.getAsJsonObject().get("id"));
    return ok(obj("notifications", out));
  }

  // ---- the user's addresses and cards -------------------------------------------------------

  JsonArray userAddresses(JsonObject u, JsonObject st, boolean onlyViable) {
    JsonArray out = new JsonArray();
    for (JsonElement e : u.getAsJsonArray("addresses")) {
      JsonObject a = e.getAsJsonObject();
      JsonObject fee = st == null || parse(s(a, "lat")) == null ? null : feeAt(st, d(a, "lat"), d(a, "lng"));
      if (onlyViable && fee == null) continue;
      JsonObject o = copy(a);
      o.add("delivery_fee", fee);
      o.addProperty("availability_area", st == null || fee != null);
      out.add(o);
    }
    return out;
  }

  Object saveUserAddress(Req r, JsonObject u, JsonObject st) {
    JsonObject in = r.body.has("address") ? r.body.getAsJsonObject("address") : r.body;
    if (s(in, "street") == null || s(in, "street").isEmpty()) return fail("invalid_address", "The street is missing");
    long id = ++nextId;
    JsonObject a = obj("id", id, "street", in.get("street"), "number", in.get("number"), "complement", in.get("complement"),
        "zipcode", in.get("zipcode"), "neighborhood", in.get("neighborhood"), "city", in.get("city"), "state", in.get("state"),
        "lat", in.get("lat"), "lng", in.get("lng"), "is_takeout", 0,
        "user_address", obj("id", id, "users_id", u.get("id"), "stores_id", st == null ? null : st.get("id"), "addresses_id", id, "description", in.get("description")));
    u.getAsJsonArray("addresses").add(a);
    return obj("status", "success", "message", null, "data", a);
  }

  JsonObject userAddress(JsonObject u, String id) {
    for (JsonElement e : u.getAsJsonArray("addresses")) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
    return null;
  }

  Object editUserAddress(Req r, JsonObject u) {
    JsonObject a = userAddress(u, String.valueOf(r.f("id")).replaceAll("\\.0$", ""));
    if (a == null) return fail("address_not_found", "Unknown address");
    a.getAsJsonObject("user_address").add("description", r.body.get("description"));
    return done();
  }

  Object deleteUserAddress(Req r, JsonObject u) {
    JsonObject a = userAddress(u, String.valueOf(r.f("id")).replaceAll("\\.0$", ""));
    if (a == null) return fail("address_not_found", "Unknown address");
    u.getAsJsonArray("addresses").remove(a);
    return done();
  }

  static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int n = number.charAt(number.length() - 1 - i) - '0';
      if (i % 2 == 1) n = n * 2 > 9 ? n * 2 - 9 : n * 2;
      sum += n;
    }
    return number.length() >= 12 && sum % 10 == 0;
  }

  static String cardBrand(String number) {
    if (number.matches("4.*")) return "visa";
    if (number.matches("5[1-5].*|2[2-7].*")) return "mastercard";
    if (number.matches("3[47].*")) return "amex";
    if (number.matches("(4011|4312|4389|4514|4576|5041|5066|5067|509|6277|6362|6363|650|6516|6550).*")) return "elo";
    return "diners";
  }

  /** A new card, checked (number by Luhn, expiry not past) and kept without its number and code; returns it or a fail answer. */
  Object newCard(JsonObject u, String holder, JsonObject card) {
    String number = digits(s(card, "number"));
    int month = (int) d(card, "exp_month"), year = (int) d(card, "exp_year");
    if (year < 100) year += 2000;
    Calendar now = now();
    if (!luhn(number)) return fail("invalid_card", "Invalid card number");
    if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) return fail("card_expired", "The card has expired");
    if (digits(s(card, "cvc")).length() < 3) return fail("invalid_cvc", "Invalid security code");
    JsonObject c = obj("id", ++nextId, "holder_name", holder, "exp_month", month, "exp_year", year,
        "last_digits", number.substring(number.length() - 4), "brand", cardBrand(number), "flag_image_url", null,
        "billing_address", card.has("billing_address") ? card.get("billing_address") : null);
    if (c.get("billing_address").isJsonObject()) c.getAsJsonObject("billing_address").remove("delivery_fee");
    u.getAsJsonArray("cards").add(c);
    return c;
  }

  Object saveCard(Req r, JsonObject u) {
    if (!r.body.has("card")) return fail("invalid_card", "No card");
    Object c = newCard(u, r.f("holder_name"), r.body.getAsJsonObject("card"));
    return s((JsonObject) c, "status") != null ? c : obj("status", "success", "message", null, "data", c);
  }

  Object deleteCard(JsonObject u, long id) {
    for (JsonElement e : u.getAsJsonArray("cards")) {
      if (e.getAsJsonObject().get("id").getAsLong() == id) {
        u.getAsJsonArray("cards").remove(e);
        return done();
      }
    }
    return fail("card_not_found", "Unknown card");
  }

  // ---- vouchers, loyalty, referral ------------------------------------------------------------

  int userOrderCount(JsonObject u, JsonObject st) {
    int n = 0;
    for (JsonObject o : orders) if (o.get("users_id").equals(u.get("id")) && (st == null || o.get("stores_id").equals(st.get("id")))) n++;
    return n;
  }

  /**
  * A voucher code against its rules: it exists (a seed voucher, or another user's referral code for
  * a user without orders), is valid at this store, is in force, the order reaches its minimum and
  * the user has not used it before. The answer is that of VoucherCodeResponse.
  */
  JsonObject checkVoucher(JsonObject st, JsonObject u, String code, Double value) {
    if (code == null) return error("Type a voucher code");
    JsonObject v = null;
    for (JsonElement e : seed.getAsJsonArray("vouchers")) if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) v = e.getAsJsonObject();
    JsonObject owner = userBy("referral_code", code.trim(), null);
    if (v == null && owner != null) {
      if (u == null || owner == u) return error("This referral code is for your friends");
      if (userOrderCount(u, null) > 0) return error("Referral codes are for a first order");
      v = copy(seed.getAsJsonObject("referral").getAsJsonObject("friend_voucher"));
      v.addProperty("code", code.trim());
    }
    if (v == null) return error("Voucher not found");
    if (v.has("stores") && !v.getAsJsonArray("stores").contains(st.get("id"))) return error("This voucher is not valid at this store");
    if (v.has("valid_until") && date(new Date()).compareTo(s(v, "valid_until")) > 0) return error("This voucher has expired");
    if (value != null && value < d(v, "min_order")) return error("The order must reach " + money(d(v, "min_order")));
    if (u != null) for (JsonObject o : orders) {
      if (o.get("users_id").equals(u.get("id")) && code.trim().equalsIgnoreCase(s(o, "voucher_code"))) return error("You already used this voucher");
    }
    JsonObject out = copy(v);
    out.remove("stores");
    out.remove("valid_until");
    out.addProperty("value_text", v.get("is_percent").getAsBoolean() ? (int) d(v, "value") + "%" : money(d(v, "value")));
    return obj("status", "success", "message", null, "data", obj("voucher", out));
  }

  static double discount(JsonObject voucher, double subtotal) {
    double off = voucher.get("is_percent").getAsBoolean() ? subtotal * d(voucher, "value") / 100 : d(voucher, "value");
    return Math.min(off, subtotal);
  }

  Object loyaltyInfo(JsonObject st, JsonObject u) {
    JsonObject p = st.getAsJsonObject("loyaltyprogram");
    int needed = (int) d(p, "value_base_count");
    int done = u == null ? 0 : userOrderCount(u, st) % (needed + 1);
    JsonObject info = obj("Loyaltyprograms", obj("description", p.get("description"), "base_count_type", p.get("base_count_type"),
            "value_base_count_formatted", needed + " orders"),
        "is_expired", false, "approved", done, "approved_percent", Math.min(100.0, 100.0 * done / needed), "pending", Math.max(0, needed - done),
        "pending_percent", Math.max(0.0, 100.0 - 100.0 * done / needed), "total", needed, "sum_subtotal_minus_discount", (needed - done) + " more",
        "prize_available", done >= needed, "returning_text", p.get("returning_text"), "value_base_count", needed, "value_base_count_formatted", needed + " orders");
    return ok(obj("loyaltyprogramInfo", info));
  }

  /** The user's loyalty reward at the store: valid once the user has as many orders as the programme asks. */
  Object userLoyalty(JsonObject st, JsonObject u) {
    JsonObject p = st.getAsJsonObject("loyaltyprogram");
    int needed = (int) d(p, "value_base_count");
    boolean valid = userOrderCount(u, st) % (needed + 1) >= needed;
    return ok(obj("description", p.get("description"), "type", p.get("benefit_type"), "value", p.get("benefit_value"), "auto_apply", false, "is_valid", valid));
  }

  int prizesToRedeem(JsonObject u) {
    int n = 0;
    for (JsonObject o : orders) if (String.valueOf(s(u, "referral_code")).equalsIgnoreCase(s(o, "voucher_code"))) n++;
    for (JsonObject o : orders) if (o.get("users_id").equals(u.get("id")) && o.get("member_get_member_used").getAsBoolean()) n--;
    return Math.max(0, n);
  }

  Object memberPrize(JsonObject u) {
    if (prizesToRedeem(u) == 0) return ok(obj("member", null));
    return ok(obj("member", obj("voucher", seed.getAsJsonObject("referral").get("prize_voucher"))));
  }

  // ---- orders ---------------------------------------------------------------------------------

  /** One ordered item's unit price from the menu: the item's price plus its options by each property's rule (sum, AVERAGE, HIGHER, SMALLER). */
  static double unitPrice(JsonObject menuItem, JsonArray chosen) {
    double price = d(menuItem, "numeric_price");
    if (chosen == null) return price;
    for (JsonElement pe : chosen) {
      JsonObject cp = pe.getAsJsonObject();
      JsonObject prop = null;
      for (JsonElement mp : menuItem.getAsJsonArray("properties")) if (s(mp.getAsJsonObject(), "id").equals(s(cp, "id"))) prop = mp.getAsJsonObject();
      if (prop == null) throw new IllegalArgumentException("unknown property " + s(cp, "id"));
      List<Double> prices = new ArrayList<>();
      int count = 0;
      for (JsonElement oe : cp.getAsJsonArray("options")) {
        JsonObject co = oe.getAsJsonObject();
        JsonObject opt = null;
        for (JsonElement mo : prop.getAsJsonArray("options")) if (s(mo.getAsJsonObject(), "id").equals(s(co, "id"))) opt = mo.getAsJsonObject();
        if (opt == null) throw new IllegalArgumentException("unknown option " + s(co, "id"));
        int amount = co.has("amount") ? Math.max(1, (int) d(co, "amount")) : 1;
        for (int i = 0; i < amount; i++) prices.add(d(opt, "price"));
        count += amount;
      }
      if (count < (int) d(prop, "combo_min_choices") || (d(prop, "combo_max_choices") > 0 && count > (int) d(prop, "combo_max_choices"))) {
        throw new IllegalArgumentException("choose " + s(prop, "combo_min_choices") + " to " + s(prop, "combo_max_choices") + " of " + s(prop, "name"));
      }
      if (prices.isEmpty()) continue;
      String rule = String.valueOf(s(prop, "price_calculation_type"));
      double sum = 0, max = Double.MIN_VALUE, min = Double.MAX_VALUE;
      for (double x : prices) {
        sum += x;
        max = Math.max(max, x);
        min = Math.min(min, x);
      }
      price += rule.equals("AVERAGE") ? sum / prices.size() : rule.equals("HIGHER") ? max : rule.equals("SMALLER") ? min : sum;
    }
    return price;
  }

  Object submitOrder(Req r, JsonObject u, JsonObject st) {
    JsonArray missing = missing(u);
    if (missing.size() > 0) return obj("status", "fail", "code", "user_missing_information", "message", "Complete your profile", "data", obj("order", null, "missing_fields", missing));
    JsonArray items = r.body.getAsJsonArray("items");
    if (items == null || items.size() == 0) return fail("empty_cart", "The cart is empty");
    JsonObject scheduling = r.body.has("scheduling_order") ? r.body.getAsJsonObject("scheduling_order") : null;
    if (scheduling == null && !openNow(st, now())) return fail("store_closed", "The store is closed now");
    JsonArray lines = new JsonArray();
    double subtotal = 0;
    try {
      for (JsonElement ie : items) {
        JsonObject in = ie.getAsJsonObject();
        JsonObject item = menuItem(st, (long) d(in, "id"));
        if (item == null || !"ACTIVE".equals(s(item, "status"))) return fail("item_unavailable", "An item is not available: " + s(in, "name"));
        int amount = Math.max(1, (int) d(in, "amount"));
        double unit = unitPrice(item, in.getAsJsonArray("properties"));
        subtotal += unit * amount;
        JsonObject line = copy(item);
        line.addProperty("amount", amount);
        line.addProperty("total", unit);
        line.addProperty("formatted_total", money(unit));
        line.add("observation", in.get("comments"));
        line.add("properties", in.get("properties"));
        lines.add(line);
      }
    } catch (IllegalArgumentException e) {
      return fail("invalid_item", e.getMessage());
    }
    if (subtotal < d(st, "minimum_order")) return fail("minimum_order", "The minimum order is " + money(d(st, "minimum_order")));
    JsonObject address = r.body.has("address") ? copy(r.body.getAsJsonObject("address")) : new JsonObject();
    boolean takeout = d(address, "is_takeout") == 1;
    double fee = 0;
    address.add("delivery_fee", null);
    if (!takeout) {
      JsonObject f = parse(s(address, "lat")) == null ? null : feeAt(st, d(address, "lat"), d(address, "lng"));
      if (f == null) return fail("out_of_area", "The store does not deliver to this address");
      address.add("delivery_fee", f);
      fee = d(f, "price");
      double free = d(st.getAsJsonObject("settings"), "free_delivery_minimum_order");
      if (free > 0 && subtotal >= free) fee = 0;
    }
    String code = r.body.has("voucher") ? s(r.body.getAsJsonObject("voucher"), "code") : null;
    if (code != null && (code.equals("0") || code.isEmpty())) code = null;
    double off = 0;
    if (code != null) {
      JsonObject check = checkVoucher(st, u, code, subtotal);
      if (!"success".equals(s(check, "status"))) return fail("invalid_voucher", s(check, "message"));
      off += discount(check.getAsJsonObject("data").getAsJsonObject("voucher"), subtotal);
    }
    boolean reward = r.body.has("has_reward") && r.body.get("has_reward").getAsBoolean();
    if (reward) {
      JsonObject loyalty = ((JsonObject) userLoyalty(st, u)).getAsJsonObject("data");
      if (!loyalty.get("is_valid").getAsBoolean()) return fail("no_reward", "No loyalty reward yet");
      off += "percentage".equals(s(loyalty, "type")) ? subtotal * d(loyalty, "value") / 100 : d(loyalty, "value");
    }
    boolean mgm = r.body.has("has_member_get_member") && r.body.get("has_member_get_member").getAsBoolean();
    if (mgm) {
      if (prizesToRedeem(u) == 0) return fail("no_prize", "No referral prize to redeem");
      off += discount(seed.getAsJsonObject("referral").getAsJsonObject("prize_voucher"), subtotal);
    }
    JsonObject payment = r.body.getAsJsonObject("payment");
    String paymentType = payment == null ? null : s(payment, "type");
    if (payment != null && "1".equals(s(payment, "new_card")) && payment.has("card")) {
      Object card = newCard(u, s(payment, "holder_name"), payment.getAsJsonObject("card"));
      if (s((JsonObject) card, "status") != null) return card;
      if (!"1".equals(s(payment, "save_card"))) u.getAsJsonArray("cards").remove((JsonObject) card);
    } else if (payment != null && s(payment, "cards_id") != null && !s(payment, "cards_id").isEmpty()) {
      boolean mine = false;
      for (JsonElement c : u.getAsJsonArray("cards")) mine |= s(c.getAsJsonObject(), "id").equals(s(payment, "cards_id").replaceAll("\\.0$", ""));
      if (!mine) return fail("card_not_found", "Unknown card");
    }
    double total = Math.round((Math.max(0, subtotal - off) + fee) * 100) / 100.0;
    JsonObject order = obj("id", ++nextId, "users_id", u.get("id"), "stores_id", st.get("id"), "count", lines.size(), "is_paid", payment != null && (payment.has("card") || s(payment, "cards_id") != null && !s(payment, "cards_id").isEmpty()),
        "timestamp", System.currentTimeMillis(), "address", address, "contact", r.body.get("contact"), "invoice", r.body.get("invoice"),
        "payment_type", "delivery".equals(paymentType) ? 0 : 1, "items", lines, "note", r.body.get("notes"), "notes", r.body.get("notes"),
        "voucher", code == null ? null : obj("code", code), "voucher_code", code, "code", String.valueOf(nextId), "created_at", date(new Date()),
        "delivered_at", null, "customer_name", u.get("name"), "is_cancelled", false, "points", reward ? 0 : 1, "is_scheduled", scheduling != null,
        "title", st.get("name"), "phone", st.get("formatted_contact_telephone"), "currency", st.getAsJsonObject("settings").get("currency"),
        "subtotal", subtotal, "discount", off, "delivery_fee", fee, "total", total, "member_get_member_used", mgm);
    orders.add(order);
    return obj("status", "success", "code", null, "message", null, "data", obj("order", obj("id", order.get("id"), "total", total), "missing_fields", null));
  }

  JsonArray userOrders(JsonObject u, JsonObject st) {
    JsonArray out = new JsonArray();
    for (int i = orders.size() - 1; i >= 0; i--) {
      JsonObject o = orders.get(i);
      if (!o.get("users_id").equals(u.get("id")) || (st != null && !o.get("stores_id").equals(st.get("id")))) continue;
      boolean available = true;
      for (JsonElement line : o.getAsJsonArray("items")) {
        JsonObject item = menuItem(store(s(o, "stores_id")), line.getAsJsonObject().get("id").getAsLong());
        available &= item != null && "ACTIVE".equals(s(item, "status"));
      }
      o.addProperty("can_be_repeated", available);
      out.add(o);
    }
    return out;
  }
}
