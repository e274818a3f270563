package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own backend, which can't be had: every api.ApiInterface endpoint, the
 * version check, the member QR image and the images its data names, on the JDK's HTTP server.
 * Merchant data comes from stubs/server/merchant.json; users and what they do live in memory.
 * Codes that the backend would send by SMS or mail are printed to the console.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.StandInServer [-Dexec.args="port datafile"]
 */
public class StandInServer {

    // The error_code values of api.Constants.ApiErrorCode.
    private static final String SUCCESS = "0", NOT_FOUND = "1", FB_NOT_REGISTERED = "2", INVALID_NUMBER = "3",
            NO_PROMO = "4", ALREADY_REDEEMED = "5", MOBILE_EXIST = "6", EMAIL_EXIST = "7", ERROR = "99";
    private static final String MOBILE = "0?9\\d{9}";

    private static class Account {
        JsonObject user = new JsonObject();
        String pin, otp, emailCode, referralCode;
        JsonArray activities = new JsonArray(), redeemed = new JsonArray(), transactions = new JsonArray();
        JsonObject card;
        Map<String, String> device;
        boolean likedOnFb;
    }

    private final HttpServer http;
    private final JsonObject data;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Random random = new Random();

    private StandInServer(int port, String dataFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/server/merchant.json");
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    /** Starts a server on the given port (0 = a free one) with the default data file. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, "stubs/server/merchant.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP printed for the user with this id or mobile number. */
    public synchronized String lastOtp(String userIdOrMobile) {
        Account a = find("id", userIdOrMobile);
        return (a != null ? a : find("mobile_no", userIdOrMobile)).otp;
    }

    /** The last email code printed for the user with this id. */
    public synchronized String lastEmailCode(String userId) {
        return find("id", userId).emailCode;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        // The raw form, so that a doubled slash (<base>//api/...) is not read as a host by getPath().
        String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/").substring(1);
        Scanner scanner = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";
        int status = 200;
        String type = path.endsWith(".jpg") ? "image/jpeg" : "image/png";
        byte[] out;
        try {
            if (path.startsWith("images/")) {
                out = photos.containsKey(path) ? photos.get(path) : png(64, (x, y) -> path.hashCode() & 0xFFFFFF);
            } else if (path.startsWith("api/qrcode/") && path.endsWith(".png")) {
                BitMatrix m = new QRCodeWriter().encode(path.substring(11, path.length() - 4), BarcodeFormat.QR_CODE, 300, 300);
                out = png(m.getWidth(), (x, y) -> m.get(x, y) ? 0 : 0xFFFFFF);
            } else if (path.startsWith("api/")) {
                JsonObject answer = new JsonObject();
                if (path.equals("api/app/version"))
                    answer.add("version", data.get("version"));
                else
                    answer = api(path.substring(4), form(body));
                out = new Gson().toJson(answer).replaceAll("\"(images|api/qrcode)/", "\"" + base + "$1/").getBytes("UTF-8");
                type = "application/json";
            } else {
                status = 404;
                out = "Not found".getBytes("UTF-8");
                type = "text/plain";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes("UTF-8");
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private JsonObject api(String name, Map<String, String> f) {
        switch (name) {
            case "merchantDesign": return ok(data.get("design"));
            case "getBranches": return ok(data.get("branches"));
            case "getFAQs": return ok(data.get("faqs"));
            case "getSponsors": return ok(data.get("sponsors"));
            case "getEvents": return ok(data.get("events"));
            case "getMyTrip": return ok(data.get("trips"));
            case "getHotDeals": return ok(data.get("hot_deals"));
            case "getGuides": return ok(data.get("guides"));
            case "register": return register(f);
            case "customerLogin": return login(f);
            case "forgotPIN":
                Account user = find("mobile_no", f.get("mobile_no"));
                if (user == null) return answer(NOT_FOUND, "No account uses this mobile number.", null);
                System.out.println("PIN reminder for " + f.get("mobile_no") + ": your PIN is " + user.pin);
                return answer(SUCCESS, "Your PIN has been sent to " + f.get("mobile_no") + " by SMS.", null);
        }
        Account a = find("id", f.get("user_id"));
        if (a == null) return answer(NOT_FOUND, "Customer not found.", null);
        JsonObject promo = promo(), branch = branch(f.get("stamp_key"));
        switch (name) {
            case "verifyMobileNumberViaOTP":
                sendOtp(a);
                return ok(null);
            case "confirmMobileNumber":
                if (!f.get("code").equals(a.otp)) return answer(ERROR, "Invalid verification code.", null);
                a.user.addProperty("mobile_verified", true);
                return ok(a.user);
            case "deviceSet":
                a.device = new HashMap<>(f);
                return ok(null);
            case "getCustomerDetails": return ok(a.user);
            case "getReferralCode": return ok(new JsonPrimitive(a.referralCode));
            case "getTransactions":
                JsonArray transactions = new JsonArray();
                for (int i = a.transactions.size() - 1; i >= 0; i--) transactions.add(a.transactions.get(i));
                return ok(transactions);
            case "getMembershipCard":
                // No card is no data: the app tells a first link ("linked") from a change by a null card.
                if (a.card == null) return ok(null);
                JsonObject card = a.card.deepCopy();
                card.addProperty("qr", "api/qrcode/" + a.card.get("qr").getAsString() + ".png");
                return ok(card);
            case "membershipCardLink":
                String linkError = link(a, f.get("card_no"), f.get("qr"));
                return linkError != null ? answer(ERROR, linkError, null) : api("getMembershipCard", f);
            case "getCard":
                if (promo == null) return answer(NO_PROMO, "There is no ongoing promo.", null);
                JsonObject stamps = new JsonObject();
                stamps.addProperty("stamps", a.activities.size());
                stamps.add("promo", promo);
                stamps.add("activities", a.activities);
                stamps.add("rewards", a.redeemed);
                return ok(stamps);
            case "getCardRewards":
                if (promo == null) return answer(NO_PROMO, "There is no ongoing promo.", null);
                JsonArray rewards = new JsonArray();
                for (JsonElement r : a.redeemed) {
                    JsonObject reward = reward(promo, r.getAsJsonObject().get("reward_id").getAsString()), item = new JsonObject();
                    item.add("id", reward.get("id"));
                    item.add("name", reward.get("name"));
                    item.add("image_url", reward.get("image_url"));
                    item.addProperty("status", 1);
                    item.add("date", r.getAsJsonObject().get("date"));
                    rewards.add(item);
                }
                return ok(rewards);
            case "earnStamps":
                if (promo == null) return answer(NO_PROMO, "There is no ongoing promo.", null);
                if (branch == null) return answer(ERROR, "Invalid QR code.", null);
                if (a.activities.size() >= promo.get("stamps").getAsInt())
                    return answer(ERROR, "Your card is full. Please redeem your rewards.", null);
                addStamp(a, branch.get("id").getAsString(), branch.get("logo_url").getAsString());
                JsonObject earned = transaction(a, 1);
                earned.addProperty("stamps", 1);
                earned.add("branch", branch.get("name"));
                return ok(branch.get("id"));
            case "redeemReward":
                JsonObject reward = promo == null ? null : reward(promo, f.get("reward_id"));
                if (reward == null) return answer(ERROR, "This reward is not available.", null);
                for (JsonElement r : a.redeemed)
                    if (r.getAsJsonObject().get("reward_id").equals(reward.get("id")))
                        return answer(ALREADY_REDEEMED, "You have already redeemed this reward.", null);
                if (a.activities.size() < reward.get("stamps").getAsInt())
                    return answer(ERROR, "You need " + reward.get("stamps") + " stamps for this reward.", null);
                if (branch == null || !reward.getAsJsonArray("branches").contains(branch.get("id")))
                    return answer(ERROR, "Invalid QR code for this reward.", null);
                JsonObject redeemed = new JsonObject();
                redeemed.add("reward_id", reward.get("id"));
                redeemed.addProperty("date", now("yyyy-MM-dd"));
                a.redeemed.add(redeemed);
                JsonObject spent = transaction(a, 2);
                spent.add("reward", reward.get("name"));
                spent.add("branch", branch.get("name"));
                return ok(branch.get("id"));
            case "merchantAchievementLikeOnFB":
                if (!a.likedOnFb && promo != null && a.activities.size() < promo.get("stamps").getAsInt()) {
                    a.likedOnFb = true;
                    addStamp(a, "", data.getAsJsonObject("design").getAsJsonObject("merchant").get("stamp_url").getAsString());
                    JsonObject liked = transaction(a, 3), achievement = new JsonObject();
                    liked.addProperty("stamps", 1);
                    achievement.addProperty("name", "like_on_fb");
                    liked.add("achievement", achievement);
                }
                return ok(data.get("facebook_page"));
            case "inviteFriends":
                String numbers = f.get("mobile_numbers");
                if (numbers.isEmpty()) return answer(ERROR, "Please enter a mobile number.", null);
                for (String number : numbers.split(","))
                    if (norm(number).equals(norm(a.user.get("mobile_no").getAsString())))
                        return answer(ERROR, "You can't invite your own mobile number.", null);
                for (String number : numbers.split(","))
                    System.out.println("Invite for " + number + ": " + a.user.get("name").getAsString()
                            + " invites you. Sign up with referral code " + a.referralCode);
                return ok(null);
            case "sendReport":
                if (f.get("message").trim().isEmpty()) return answer(ERROR, "Please enter your message.", null);
                System.out.println("Report from user " + a.user.get("id").getAsString() + ": " + f.get("message"));
                return ok(null);
            case "verifyEmail":
                a.emailCode = code();
                System.out.println("Email code for " + a.user.get("email").getAsString() + ": " + a.emailCode);
                return ok(null);
            case "confirmEmail":
                if (!f.get("code").equals(a.emailCode)) return answer(ERROR, "Invalid verification code.", null);
                a.user.addProperty("email_verified", true);
                return ok(null);
            case "uploadCustomerPhoto":
                byte[] photo = Base64.getMimeDecoder().decode(f.get("photo_base64"));
                if (photo.length == 0) return answer(ERROR, "No photo was sent.", null);
                photos.put("images/photo-" + f.get("user_id") + ".jpg", photo);
                a.user.addProperty("photo", "images/photo-" + f.get("user_id") + ".jpg");
                return ok(a.user);
            case "updateProfile":
                if (f.get("name").isEmpty()) return answer(ERROR, "Please enter your name.", null);
                a.user.addProperty("name", f.get("name"));
                a.user.addProperty("gender", f.get("gender"));
                a.user.addProperty("birthdate", f.get("birthdate"));
                return ok(a.user);
            case "verifyPIN":
                return a.pin.equals(f.get("pin")) ? ok(null) : answer(ERROR, "Incorrect PIN.", null);
            case "updatePIN":
                if (!a.pin.equals(f.get("old_pin"))) return answer(ERROR, "Incorrect PIN.", null);
                if (f.get("new_pin").isEmpty()) return answer(ERROR, "Please enter your new PIN.", null);
                a.pin = f.get("new_pin");
                return ok(null);
            case "updateMobileNumber":
                Account other = find("mobile_no", f.get("mobile_no"));
                if (!f.get("mobile_no").matches(MOBILE)) return answer(ERROR, "Please enter a valid mobile number.", null);
                if (other != null && other != a) return answer(MOBILE_EXIST, "This mobile number is already registered.", null);
                a.user.addProperty("mobile_no", f.get("mobile_no"));
                return ok(a.user);
            case "updateEmailAddress":
                other = find("email", f.get("email"));
                if (f.get("email").isEmpty()) return answer(ERROR, "Please enter your email address.", null);
                if (other != null && other != a) return answer(EMAIL_EXIST, "This email address is already registered.", null);
                a.user.addProperty("email", f.get("email"));
                a.user.addProperty("email_verified", false);
                return ok(a.user);
        }
        return answer(ERROR, "Unknown API: " + name, null);
    }

    private JsonObject register(Map<String, String> f) {
        if (f.get("name").isEmpty() || f.get("email").isEmpty() || f.get("pin").isEmpty() || !f.get("mobile_no").matches(MOBILE))
            return answer(ERROR, "Please enter your name, email, a valid mobile number and a PIN.", null);
        if (find("mobile_no", f.get("mobile_no")) != null)
            return answer(MOBILE_EXIST, "This mobile number is already registered.", null);
        if (find("email", f.get("email")) != null)
            return answer(EMAIL_EXIST, "This email address is already registered.", null);
        boolean referred = f.get("referral_code").isEmpty();
        for (Account o : accounts) referred |= o.referralCode.equalsIgnoreCase(f.get("referral_code"));
        if (!referred) return answer(ERROR, "Invalid referral code.", null);
        Account a = new Account();
        String id = String.valueOf(accounts.size() + 1), profileId = String.format("%06d", accounts.size() + 1);
        a.user.addProperty("id", id);
        a.user.addProperty("profile_id", profileId);
        for (String key : new String[]{"name", "email", "mobile_no", "fb_id"}) a.user.addProperty(key, f.get(key));
        a.user.addProperty("birthdate", "");
        a.user.addProperty("gender", "");
        a.user.addProperty("qr", "api/qrcode/" + id + ".png");
        a.user.addProperty("photo", "");
        a.user.addProperty("email_verified", false);
        a.user.addProperty("mobile_verified", false);
        a.user.addProperty("registration_date", now("yyyy-MM-dd HH:mm:ss"));
        a.pin = f.get("pin");
        a.referralCode = "REF" + profileId;
        accounts.add(a);
        String linkError = f.get("card_no").isEmpty() ? null : link(a, f.get("card_no"), "");
        if (linkError != null) {
            accounts.remove(a);
            return answer(ERROR, linkError, null);
        }
        sendOtp(a);
        return ok(a.user);
    }

    private JsonObject login(Map<String, String> f) {
        if (!f.get("fb_id").isEmpty()) {
            Account a = find("fb_id", f.get("fb_id"));
            return a != null ? ok(a.user) : answer(FB_NOT_REGISTERED, "This Facebook account is not registered yet.", null);
        }
        if (!f.get("mobile_no").matches(MOBILE)) return answer(INVALID_NUMBER, "Please enter a valid mobile number.", null);
        Account a = find("mobile_no", f.get("mobile_no"));
        if (a == null) return answer(NOT_FOUND, "No account uses this mobile number.", null);
        return a.pin.equals(f.get("pin")) ? ok(a.user) : answer(ERROR, "Incorrect PIN.", null);
    }

    /** Links the data's membership card with this number or QR value; answers an error message or null. */
    private String link(Account a, String cardNo, String qr) {
        for (JsonElement e : data.getAsJsonArray("membership_cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("card_no").getAsString().equals(cardNo) || card.get("qr").getAsString().equals(qr)) {
                for (Account o : accounts)
                    if (o != a && o.card == card) return "This card is linked to another account.";
                a.card = card;
                return null;
            }
        }
        return "Membership card not found.";
    }

    /** The promo, or null when there is none or today is outside its dates. */
    private JsonObject promo() {
        JsonObject promo = data.getAsJsonObject("promo");
        if (promo == null) return null;
        JsonObject duration = promo.getAsJsonObject("duration");
        String today = now("yyyy-MM-dd");
        boolean running = today.compareTo(duration.get("start").getAsString()) >= 0
                && today.compareTo(duration.get("end").getAsString()) <= 0;
        return running ? promo : null;
    }

    private static JsonObject reward(JsonObject promo, String id) {
        for (JsonElement r : promo.getAsJsonArray("rewards"))
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) return r.getAsJsonObject();
        return null;
    }

    private JsonObject branch(String stampKey) {
        for (JsonElement b : data.getAsJsonArray("branches"))
            if (b.getAsJsonObject().get("qr_code").getAsString().equals(stampKey)) return b.getAsJsonObject();
        return null;
    }

    private static void addStamp(Account a, String branchId, String logoUrl) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", branchId);
        activity.addProperty("logo_url", logoUrl);
        a.activities.add(activity);
    }

    private static JsonObject transaction(Account a, int type) {
        JsonObject t = new JsonObject();
        t.addProperty("type", type);
        t.addProperty("date", now("yyyy-MM-dd HH:mm:ss"));
        t.addProperty("void", false);
        a.transactions.add(t);
        return t;
    }

    private void sendOtp(Account a) {
        a.otp = code();
        System.out.println("OTP for " + a.user.get("mobile_no").getAsString() + ": " + a.otp);
    }

    private String code() {
        return String.format("%04d", random.nextInt(10000));
    }

    /** The account whose user field matches the value; a leading 0 and letter case don't count. */
    private Account find(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Account a : accounts)
            if (norm(a.user.get(key).getAsString()).equals(norm(value))) return a;
        return null;
    }

    private static String norm(String s) {
        return s.trim().replaceFirst("^0", "").toLowerCase();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static JsonObject ok(JsonElement data) {
        return answer(SUCCESS, "Success", data);
    }

    private static JsonObject answer(String code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    /** Form fields; a field that was left out reads as "". */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> f = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return f;
    }

    private static byte[] png(int size, IntBinaryOperator rgb) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++) image.setRGB(x, y, rgb.applyAsInt(x, y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
