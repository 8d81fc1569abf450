/*
 * A stand-in for the app's quiz server, which cannot be had here. It does the real work of every
 * QuizAPI method (users, quiz content, scores and chat) over the seed data in seed.json, keeping
 * all state in memory for the life of the server.
 *
 * The app keeps its hard-coded base URL http://api.example/quizzing/; pointing the JVM proxy
 * properties http.proxyHost/http.proxyPort at this server makes the requests arrive here in
 * absolute form (POST http://api.example/quizzing/api.php?login HTTP/1.1). The API method is the
 * raw query of the URI. Every API answer is HTTP 200 with a JSON body shaped like the app's
 * WS/Response class, with code 200 on success and another code plus a message on failure.
 */
package quizserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class QuizServer {
    /** The app's base URL; uploaded images are served back under it. */
    static final String BASE_URL = "http://api.example/quizzing/";
    private static final String CONTEXT = "/quizzing/";
    private static final String UPLOADS = CONTEXT + "uploads/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final ExecutorService executor;

    // Seed content, read once and never changed.
    private final JsonObject seed;
    /**
     * Indexes into the seed that loadSeed fills, keyed by cid, sub-category id and qz_id.
     * Insertion order keeps the seed's order, so catList lists categories as the seed does.
     */
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> subCategories = new LinkedHashMap<>();
    private final Map<String, JsonObject> quizzes = new LinkedHashMap<>();

    // State changed by requests; guarded by this object's lock.
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Maps an upload key, the path after /quizzing/uploads/, to the stored bytes. saveImage writes
     * it and handle reads it through upload().
     */
    private final Map<String, Upload> uploads = new HashMap<>();
    /**
     * A second score from the same user on the same quiz replaces the first, so ranking counts
     * each user once per quiz.
     */
    private final Map<String, Map<String, Score>> scores = new HashMap<>(); // qz_id -> user id -> latest
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /**
     * Counters that hand out ids "1", "2" and so on. Nothing is deleted, so no id is handed out
     * twice. addRoom also moves nextRoomId past the largest seed room id.
     */
    private int nextUserId = 1;
    private int nextUpload = 1;
    private int nextRoomId = 1;
    private int nextMessageId = 1;

    /**
     * GET methods. Each key must equal the raw query exactly, so api.php?cat_list matches but
     * api.php?cat_list&x=1 does not. The list lambdas ignore the request.
     */
    private final Map<String, Function<Request, JsonObject>> getMethods = Map.of(
            "cat_list", this::catList,
            "news_list", r -> list("news_list", "news", "news_title", "news_desc", "news_image", "news_date"),
            "current_affair_list", r -> list("current_affair_list", "current_affairs",
                    "current_affair_name", "current_affair_desc", "current_affair_image", "current_affair_date"),
            "notification_list", r -> list("notification_list", "notifications", "notification_title", "description"),
            "aboutus_detail", this::aboutUs);

    /**
     * POST methods. Any HTTP method other than GET is looked up here. A name found only in the
     * other map answers 405 instead of 404.
     */
    private final Map<String, Function<Request, JsonObject>> postMethods = Map.ofEntries(
            Map.entry("registerUser", this::registerUser),
            Map.entry("login", this::login),
            Map.entry("fb_register", this::fbRegister),
            Map.entry("forgot_password", this::forgotPassword),
            Map.entry("user_profile", this::userProfile),
            Map.entry("update_profile", this::updateProfile),
            Map.entry("change_password", this::changePassword),
            Map.entry("get_sub_cat_list", this::subCategoryList),
            Map.entry("quiz_detail_list", this::quizDetailList),
            Map.entry("getQuestion", this::questions),
            Map.entry("score_store", this::storeScore),
            Map.entry("get_score_detail", this::scoreDetail),
            Map.entry("chatRoom", this::chatRooms),
            Map.entry("chatroomCreate", this::createChatRoom),
            Map.entry("message", this::sendMessage),
            Map.entry("chatroomMessage", this::roomMessages));

    /**
     * Field initializers, including both method maps and the state maps, run before this body.
     * loadSeed can therefore fill categories and call addRoom, and a bad seed fails before the
     * port is bound.
     */
    private QuizServer(int port) throws IOException {
        seed = loadSeed();
        // Listens on loopback only. Port 0 lets the system pick a free port, and a backlog of 0
        // asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Each exchange runs on a pooled daemon thread named quizserver. Idle threads are reused,
        // and none of them on its own keeps the JVM alive.
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "quizserver");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        // Every path under /quizzing/ reaches handle. HttpServer itself answers paths outside it.
        server.createContext(CONTEXT, this::handle);
    }

    /** Starts a server on 127.0.0.1 at a free port, with the seed loaded. */
    public static QuizServer start() throws IOException {
        return start(0);
    }

    private static QuizServer start(int port) throws IOException {
        QuizServer quizServer = new QuizServer(port);
        quizServer.server.start();
        return quizServer;
    }

    public int port() {
        // Reports the bound port, which is the system's pick when 0 was asked for.
        return server.getAddress().getPort();
    }

    public void stop() {
        // Stops at once without waiting for open exchanges. shutdownNow then interrupts the worker
        // threads.
        server.stop(0);
        executor.shutdownNow();
    }

    /** For manual use: java quizserver.QuizServer [port]; prints the port it listens on. */
    public static void main(String[] args) throws IOException {
        // Port 0 is used when no argument is given. A non-numeric argument throws
        // NumberFormatException before anything starts.
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        // The finally closes every exchange, even when send throws.
        try {
            String path = exchange.getRequestURI().getPath();
            // The upload lookup runs only for a GET under uploads/. The decoded path after the
            // prefix must equal a stored key exactly.
            Upload upload = path.startsWith(UPLOADS) && exchange.getRequestMethod().equals("GET")
                    ? upload(path.substring(UPLOADS.length())) : null;
            // api.php with any HTTP method gets HTTP 200. The body is read in full before the
            // method is dispatched.
            if (path.equals(CONTEXT + "api.php")) {
                JsonObject answer = answer(exchange, exchange.getRequestBody().readAllBytes());
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            } else if (upload != null) {
                send(exchange, 200, upload.contentType(), upload.bytes());
            } else {
                // Anything else, including a POST under uploads/ or an unknown upload key, gets a
                // plain-text 404.
                send(exchange, 404, "text/plain; charset=utf-8", ("Not found: " + path + "\n").getBytes(UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * Picks the handler from the raw query and the HTTP method. For example, GET api.php?login
     * finds nothing among GET methods but finds login among POST methods, so it answers 405. GET
     * api.php?foo answers 404, and a missing query answers 400.
     */
    private JsonObject answer(HttpExchange exchange, byte[] body) {
        String method = exchange.getRequestURI().getRawQuery();
        String httpMethod = exchange.getRequestMethod();
        try {
            require(method != null && !method.isEmpty(), 400, "No API method given; call api.php?<method>");
            Function<Request, JsonObject> handler = (httpMethod.equals("GET") ? getMethods : postMethods).get(method);
            if (handler == null) {
                require(!getMethods.containsKey(method) && !postMethods.containsKey(method),
                        405, "api.php?" + method + " cannot be called with " + httpMethod);
                throw new Refusal(404, "Unknown API method: " + method);
            }
            // Parsing runs outside the lock. A malformed body throws a Refusal with code 400,
            // which the catch below turns into a reply.
            Request request = Request.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            // Handlers share the maps and counters, so each call runs under this object's lock,
            // the same one upload() takes.
            synchronized (this) {
                return handler.apply(request);
            }
        } catch (Refusal refusal) {
            // The refusal's code goes into the JSON body only; the HTTP status is still 200.
            return reply(refusal.code, refusal.getMessage());
        } catch (RuntimeException e) {
            // Any other runtime failure, such as an undecodable form escape or a seed array that
            // is not there, answers code 500 with the exception's text.
            return reply(500, "Server error: " + e);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The length is the exact byte count, so the exchange sends a fixed Content-Length.
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    /**
     * Synchronized because handle calls it outside answer's lock.
     */
    private synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    private static JsonObject reply(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    /** A success answer carrying one list or object under the given name. */
    private static JsonObject reply(String message, String name, JsonElement value) {
        JsonObject answer = reply(200, message);
        answer.add(name, value);
        return answer;
    }

    /** Adds name/value pairs of text to target and returns it. */
    private static JsonObject with(JsonObject target, String... pairs) {
        // Pairs alternate name, value. An odd count throws ArrayIndexOutOfBoundsException, which
        // answer reports as a 500.
        for (int i = 0; i < pairs.length; i += 2) {
            target.addProperty(pairs[i], pairs[i + 1]);
        }
        return target;
    }

    /** Refuses the call with this code and message unless the condition holds. */
    private static void require(boolean condition, int code, String message) {
        if (!condition) {
            // Refusal is unchecked, so it unwinds out of any handler depth to answer's catch.
            throw new Refusal(code, message);
        }
    }

    // ---- Users ----

    private JsonObject registerUser(Request r) {
        // need refuses a missing or blank field with code 400. The checks run before anything is
        // stored, so a refused call leaves no partial user.
        String name = r.need("name");
        String email = r.need("email");
        String password = r.need("password");
        require(email.contains("@"), 400, "Not a valid email address: " + email);
        require(userByEmail(email) == null, 409, "The email " + email + " is already registered");
        User user = newUser(name, email, r.get("phone"));
        user.password = password;
        // An absent field gives "", never null, through get.
        user.deviceId = r.get("deviceId");
        saveImage(user, r.files.get("image"));
        return userAnswer(user, "Registration successful");
    }

    private JsonObject login(Request r) {
        User user = userByEmail(r.need("email"));
        // The checks run in this order: the email must be known, the account must have a password,
        // then the password must match.
        require(user != null, 404, "No account is registered with this email");
        require(user.password != null, 401, "This account was created with Facebook and has no password");
        require(user.password.equals(r.need("password")), 401, "Wrong password");
        // Replaces the device id with this login's, or with "" when none is sent.
        user.deviceId = r.get("deviceId");
        return userAnswer(user, "Login successful");
    }

    private JsonObject fbRegister(Request r) {
        String fbId = r.need("fb_id");
        // Looks for a user by fb_id first, then by email. orElse evaluates userByEmail even when
        // the fb_id matched. An empty email finds nobody.
        User user = users.values().stream().filter(u -> fbId.equals(u.fbId)).findFirst()
                .orElse(userByEmail(r.get("email")));
        String message = "Login successful";
        if (user == null) {
            user = newUser(r.need("name"), r.get("email"), r.get("phone"));
            message = "Registration successful";
        }
        // A user found by email gets this fb_id, replacing any earlier one. The account keeps its
        // password.
        user.fbId = fbId;
        // The sent image URL is used only when the user has none. If none is sent, the image stays
        // "".
        if (user.image.isEmpty()) {
            user.image = r.get("image");
        }
        return userAnswer(user, message);
    }

    private JsonObject forgotPassword(Request r) {
        String email = r.need("email");
        require(userByEmail(email) != null, 404, "No account is registered with this email");
        // Only checks that the email is known. No state changes.
        return reply(200, "Password reset instructions have been sent to " + email);
    }

    private JsonObject userProfile(Request r) {
        // The user id arrives in a field named user_profile.
        return userAnswer(user(r.need("user_profile")), "User profile");
    }

    private JsonObject updateProfile(Request r) {
        User user = user(r.need("user_id"));
        String name = r.need("name");
        String email = r.need("email");
        User owner = userByEmail(email);
        // The email may stay the user's own, but it may not be taken from another account. The
        // comparison is by identity, not by text.
        require(owner == null || owner == user, 409, "The email " + email + " is already used by another account");
        user.name = name;
        user.email = email;
        // Omitting phone clears it to "". The image changes only when a non-empty file part named
        // image is sent.
        user.phone = r.get("phone");
        saveImage(user, r.files.get("image"));
        return userAnswer(user, "Profile updated");
    }

    private JsonObject changePassword(Request r) {
        User user = user(r.need("id"));
        // A Facebook-created user has a null password, so equals(null) is false and the call
        // answers 401.
        require(r.need("old_password").equals(user.password), 401, "The old password is wrong");
        user.password = r.need("new_password");
        return reply(200, "Password changed");
    }

    private User newUser(String name, String email, String phone) {
        // Ids are consecutive decimal strings starting at "1". They are never reused, because
        // users are never removed.
        User user = new User(String.valueOf(nextUserId++), name, email, phone);
        users.put(user.id, user);
        return user;
    }

    private User user(String id) {
        User user = users.get(id);
        require(user != null, 404, "No user with id " + id);
        return user;
    }

    private User userByEmail(String email) {
        // An empty email matches nobody, so accounts created without an email never collide with
        // each other.
        return email.isEmpty() ? null
                : users.values().stream().filter(u -> email.equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    /** Keeps an uploaded image in memory and points the user's image URL at it. */
    private void saveImage(User user, Part part) {
        // A missing part or an empty file leaves the user's image unchanged.
        if (part == null || part.data().length == 0) {
            return;
        }
        // The greedy match drops everything up to the last / or \, then every other character
        // outside A-Z, a-z, 0-9, ., _ and - becomes _. For example, C:\pics\my photo.png becomes
        // my_photo.png, and user 3's first upload gets key 3_1_my_photo.png.
        String filename = part.filename().replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String key = user.id + "_" + nextUpload++ + "_" + (filename.isEmpty() ? "image" : filename);
        // The part's own Content-Type is used first. Otherwise the type is guessed from the file
        // name, and application/octet-stream is used when no guess exists.
        String type = part.contentType() != null ? part.contentType() : URLConnection.guessContentTypeFromName(filename);
        uploads.put(key, new Upload(Objects.requireNonNullElse(type, "application/octet-stream"), part.data()));
        // handle serves this URL's path, /quizzing/uploads/<key>, from the uploads map.
        user.image = BASE_URL + "uploads/" + key;
    }

    private static JsonObject userAnswer(User user, String message) {
        // The user's fields sit at the top level of the answer, beside code and message.
        return with(reply(200, message), "userId", user.id, "userName", user.name, "userEmail", user.email,
                "userPhone", user.phone, "userImage", user.image);
    }

    // ---- Quiz content ----

    private JsonObject catList(Request r) {
        JsonArray list = new JsonArray();
        categories.values().forEach(c -> list.add(pick(c, "cid", "category_name", "category_image")));
        return reply("Category list", "quizcategory_list", list);
    }

    private JsonObject subCategoryList(Request r) {
        // The category id arrives in the field sub_cat_list. An unknown id gives an empty list
        // with code 200, not a refusal.
        String cid = r.need("sub_cat_list");
        JsonArray list = new JsonArray();
        JsonObject category = categories.get(cid);
        if (category != null) {
            for (JsonElement sub : category.getAsJsonArray("sub_categories")) {
                list.add(pick(sub.getAsJsonObject(), "id", "cid", "category_name", "category_image"));
            }
        }
        return reply(list.size() == 0 ? "No sub-categories for category " + cid : "Sub-category list", "sub_cat_list", list);
    }

    private JsonObject quizDetailList(Request r) {
        String cid = r.need("quiz_detail_list");
        String subId = r.need("sub_quiz_detail_list");
        JsonArray list = new JsonArray();
        JsonObject sub = subCategories.get(subId);
        // The sub-category must belong to the given category through the cid that loadSeed stamped
        // on it. Otherwise the list stays empty.
        if (sub != null && str(sub, "cid").equals(cid)) {
            for (JsonElement element : sub.getAsJsonArray("quizzes")) {
                JsonObject quiz = element.getAsJsonObject();
                // category_name is read from the category map. cid matched the sub-category's own,
                // so that category exists.
                list.add(with(new JsonObject(), "cat_id", cid, "sub_cat_id", subId, "qz_id", str(quiz, "qz_id"),
                        "quiz_date", str(quiz, "quiz_date"), "quiz_title", str(quiz, "quiz_title"),
                        "no_of_question", String.valueOf(quiz.getAsJsonArray("questions").size()),
                        "quiz_time", str(quiz, "quiz_time"), "paid_price", str(quiz, "paid_price"),
                        "category_name", str(categories.get(cid), "category_name")));
            }
        }
        return reply(list.size() == 0 ? "No quizzes in this sub-category" : "Quiz list", "quiz_detail_list", list);
    }

    private JsonObject questions(Request r) {
        // The quiz id arrives in the field sub_quiz_list.
        String qzId = r.need("sub_quiz_list");
        JsonObject quiz = quizzes.get(qzId);
        require(quiz != null, 404, "No quiz with id " + qzId);
        JsonArray list = new JsonArray();
        JsonArray questions = quiz.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            // index_no counts from 1, so the third question reads "3". no_of_choice is "5" only
            // when Choice_E has text.
            JsonObject row = with(new JsonObject(), "index_no", String.valueOf(i + 1), "id", str(q, "id"),
                    "qz_id", qzId, "question", str(q, "question"), "type", str(q, "type"),
                    "no_of_choice", str(q, "Choice_E").isEmpty() ? "4" : "5");
            for (String key : new String[] {"Choice_A", "Choice_B", "Choice_C", "Choice_D", "Choice_E", "answer", "explanation"}) {
                row.addProperty(key, str(q, key));
            }
            // quiz_image is always sent as "".
            list.add(with(row, "quiz_image", ""));
        }
        return reply("Question list", "sub_quiz_list", list);
    }

    /** Answers the seed array seedKey under the name listName, each row with just the given fields. */
    private JsonObject list(String listName, String seedKey, String... fields) {
        JsonArray list = new JsonArray();
        // If the seed has no array under seedKey, getAsJsonArray gives null and the call answers
        // code 500.
        seed.getAsJsonArray(seedKey).forEach(e -> list.add(pick(e.getAsJsonObject(), fields)));
        return reply(list.size() == 0 ? "Nothing to show" : "List", listName, list);
    }

    private JsonObject aboutUs(Request r) {
        return reply("About us", "aboutus_detail", with(new JsonObject(), "description", str(seed, "about_us")));
    }

    // ---- Scores ----

    private JsonObject storeScore(Request r) {
        String qzId = r.need("qz_id");
        // The quiz, the user and a numeric score are checked in that order. The other score fields
        // are optional and are stored as "" when absent.
        require(quizzes.containsKey(qzId), 404, "No quiz with id " + qzId);
        User user = user(r.need("user_id"));
        String score = r.need("score");
        // Called only for its check: a score that does not parse answers 400 before anything is
        // stored.
        number(score);
        scores.computeIfAbsent(qzId, k -> new LinkedHashMap<>()).put(user.id,
                new Score(score, r.get("quiz_time"), r.get("total_score"), r.get("total_time")));
        return reply(200, "Your score has been saved");
    }

    private JsonObject scoreDetail(Request r) {
        String userId = r.need("user_id");
        String qzId = r.need("qz_id");
        // The user id is not looked up among users; only a stored score is needed.
        Map<String, Score> played = scores.getOrDefault(qzId, Map.of());
        Score mine = played.get(userId);
        require(mine != null, 404, "No score stored for user " + userId + " on quiz " + qzId);
        // The rank is one more than the number of scores strictly higher, so ties share a rank.
        // For example, with stored scores 7, 9 and 7 and mine at 7, one is higher, giving rank 2
        // of count 3.
        long higher = played.values().stream().filter(s -> number(s.score()) > number(mine.score())).count();
        return reply("Score detail", "rank_list", with(new JsonObject(), "qz_id", qzId, "score", mine.score(),
                "quiz_time", mine.quizTime(), "total_score", mine.totalScore(), "total_time", mine.totalTime(),
                "user_id", userId, "rank", String.valueOf(higher + 1), "count", String.valueOf(played.size())));
    }

    private static double number(String text) {
        try {
            // Stored scores already passed this parse, so ranking does not refuse.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Not a number: " + text);
        }
    }

    // ---- Chat ----

    private JsonObject chatRooms(Request r) {
        // Lists seed rooms first, then created rooms, in creation order.
        JsonArray list = new JsonArray();
        for (Room room : rooms.values()) {
            list.add(with(new JsonObject(), "chatRoomid", room.id(), "topic", room.topic(), "status", room.status()));
        }
        return reply("Chat rooms", "chatroom", list);
    }

    private JsonObject createChatRoom(Request r) {
        // The user must exist, but the room does not record who created it.
        user(r.need("userId"));
        String title = r.get("chatRoomtitle");
        require(!title.isEmpty(), 400, "The chat room title must not be empty");
        // The new room takes nextRoomId, which addRoom then moves one past it. New rooms start
        // with status "1".
        addRoom(String.valueOf(nextRoomId), title, "1");
        return reply(200, "Chat room \"" + title + "\" created");
    }

    private JsonObject sendMessage(Request r) {
        User user = user(r.need("userId"));
        Room room = room(r.need("chatRoomid"));
        String text = r.get("message");
        require(!text.isEmpty(), 400, "The message must not be empty");
        // Message ids run across all rooms. The time is the server's local clock on a 24-hour
        // pattern.
        room.messages().add(new Message(String.valueOf(nextMessageId++), user.id, text, LocalDateTime.now().format(TIME)));
        return with(reply(200, "Message sent"), "Message", text, "userId", user.id, "chatroomId", room.id());
    }

    private JsonObject roomMessages(Request r) {
        // The room id arrives in the field chatroomMessage.
        Room room = room(r.need("chatroomMessage"));
        JsonArray list = new JsonArray();
        for (Message m : room.messages()) {
            // The name is looked up at read time, so renaming a user changes the name on earlier
            // messages. The user is always found, because users are never removed.
            list.add(with(new JsonObject(), "messageId", m.id(), "message", m.text(), "userId", m.userId(),
                    "name", users.get(m.userId()).name, "time", m.time()));
        }
        return reply(list.size() == 0 ? "No messages yet" : "Messages", "messageList", list);
    }

    private Room room(String id) {
        Room room = rooms.get(id);
        require(room != null, 404, "No chat room with id " + id);
        return room;
    }

    private void addRoom(String id, String topic, String status) {
        rooms.put(id, new Room(id, topic, status, new ArrayList<>()));
        // Keeps new ids past every id seen. For example, seed rooms 1 and 5 leave nextRoomId at 6.
        // A non-numeric seed id throws NumberFormatException and stops startup.
        nextRoomId = Math.max(nextRoomId, Integer.parseInt(id) + 1);
    }

    // ---- Seed ----

    private JsonObject loadSeed() throws IOException {
        JsonObject data;
        // The name is relative, so the resource is looked up in the quizserver package beside this
        // class.
        try (InputStream in = QuizServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path next to QuizServer");
            }
            data = GSON.fromJson(new InputStreamReader(in, UTF_8), JsonObject.class);
        }
        // Question ids must be unique across the whole seed, not only within one quiz.
        Map<String, JsonObject> questionIds = new HashMap<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            putUnique(categories, str(category, "cid"), category);
            for (JsonElement s : category.getAsJsonArray("sub_categories")) {
                JsonObject sub = s.getAsJsonObject();
                // Stamps the parent category id on each sub-category. Both subCategoryList and
                // quizDetailList read it.
                sub.addProperty("cid", str(category, "cid"));
                putUnique(subCategories, str(sub, "id"), sub);
                for (JsonElement q : sub.getAsJsonArray("quizzes")) {
                    JsonObject quiz = q.getAsJsonObject();
                    putUnique(quizzes, str(quiz, "qz_id"), quiz);
                    for (JsonElement question : quiz.getAsJsonArray("questions")) {
                        JsonObject item = question.getAsJsonObject();
                        putUnique(questionIds, str(item, "id"), item);
                        // answer names a choice key, and that choice must have text. For example,
                        // answer Choice_C needs a non-empty Choice_C. An empty answer looks up key
                        // "" and fails too.
                        if (str(item, str(item, "answer")).isEmpty()) {
                            throw new IllegalStateException("seed.json: question " + str(item, "id") + " answers an empty choice");
                        }
                    }
                }
            }
        }
        for (JsonElement room : data.getAsJsonArray("chat_rooms")) {
            JsonObject r = room.getAsJsonObject();
            addRoom(str(r, "chatRoomid"), str(r, "topic"), str(r, "status"));
        }
        return data;
    }

    private static void putUnique(Map<String, JsonObject> map, String id, JsonObject value) {
        // An empty id or a repeated id stops startup. The map is already overwritten by then, but
        // the exception ends construction.
        if (id.isEmpty() || map.put(id, value) != null) {
            throw new IllegalStateException("seed.json: missing or repeated id '" + id + "'");
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing key or a JSON null reads as "", and a number reads as its text.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        // Keys missing from the source come out as "".
        Arrays.stream(keys).forEach(key -> copy.addProperty(key, str(source, key)));
        return copy;
    }

    // ---- Small types ----

    private static final class User {
        final String id;
        /**
         * password stays null for users created through fb_register. The other text fields come
         * from get and are never null.
         */
        String name, email, phone, password, deviceId, fbId;
        String image = "";

        User(String id, String name, String email, String phone) {
            this.id = id;
            this.name = name;
            this.email = email;
            this.phone = phone;
        }
    }

    /**
     * The record's message list is a mutable ArrayList that sendMessage appends to.
     */
    private record Room(String id, String topic, String status, List<Message> messages) {}

    private record Message(String id, String userId, String text, String time) {}

    private record Score(String score, String quizTime, String totalScore, String totalTime) {}

    private record Upload(String contentType, byte[] bytes) {}

    /**
     * contentType is null when the part had no Content-Type header.
     */
    private record Part(String filename, String contentType, byte[] data) {}

    /** A refused call: answered with this code and message instead of 200. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The fields of a form-urlencoded or multipart body; multipart parts with a filename go to files. */
    private record Request(Map<String, String> fields, Map<String, Part> files) {
        /**
         * Takes a quoted or a bare boundary value. For example, boundary="a b" gives a b, and
         * boundary=xyz; charset=utf-8 gives xyz.
         */
        private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(?:\"([^\"]+)\"|([^;\\s]+))");

        String get(String name) {
            String value = fields.get(name);
            // Values are trimmed, so "  " counts as empty for need.
            return value == null ? "" : value.trim();
        }

        String need(String name) {
            String value = get(name);
            require(!value.isEmpty(), 400, "Missing field: " + name);
            return value;
        }

        /**
         * The type is lowercased only for the check. The boundary is taken from the original
         * header because its value is case-sensitive.
         */
        static Request parse(String contentType, byte[] body) {
            Request request = new Request(new HashMap<>(), new HashMap<>());
            String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/form-data")) {
                Matcher m = BOUNDARY.matcher(contentType);
                require(m.find(), 400, "Multipart body without a boundary");
                request.parseMultipart(body, m.group(1) != null ? m.group(1) : m.group(2));
            } else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")) {
                // A pair without = gets an empty value, and a repeated name keeps its last value.
                // URLDecoder turns + into a space and throws on a bad % escape.
                for (String pair : new String(body, UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    // Skips the empty pieces left by an empty body or by && in it.
                    if (!pair.isEmpty()) {
                        request.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                                URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
                    }
                }
            }
            return request;
        }

        private void parseMultipart(byte[] body, String boundary) {
            // Prefixing CRLF lets the first delimiter be found like all the others.
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            // ISO-8859-1 maps each character of the boundary to exactly one byte.
            byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
            int at = indexOf(data, delimiter, 0);
            while (at >= 0) {
                int headStart = at + delimiter.length;
                // Two dashes right after a delimiter mark the closing delimiter and end the parse.
                if (headStart + 1 < data.length && data[headStart] == '-' && data[headStart + 1] == '-') {
                    break; // the closing delimiter
                }
                // A part's headers end at the first blank line. Its content runs from there to the
                // next delimiter, whose leading CRLF is left out of the content.
                int headEnd = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), headStart);
                int next = headEnd < 0 ? -1 : indexOf(data, delimiter, headEnd + 4);
                // A part missing either its blank line or a following delimiter refuses the whole
                // request.
                require(next >= 0, 400, "Malformed multipart body");
                String name = null;
                String filename = null;
                String partType = null;
                for (String line : new String(data, headStart, headEnd - headStart, UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    // Header lines without a colon are ignored.
                    String header = colon < 0 ? "" : line.substring(0, colon).trim();
                    if (header.equalsIgnoreCase("Content-Disposition")) {
                        name = parameter(line.substring(colon + 1), "name");
                        filename = parameter(line.substring(colon + 1), "filename");
                    } else if (header.equalsIgnoreCase("Content-Type")) {
                        partType = line.substring(colon + 1).trim();
                    }
                }
                byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
                // Any filename parameter, even an empty one, makes the part a file. saveImage then
                // names it image.
                if (name != null && filename != null) {
                    files.put(name, new Part(filename, partType, content));
                } else if (name != null) {
                    fields.put(name, new String(content, UTF_8));
                }
                // Resumes the search at the delimiter that ended this part, so it is tested for
                // the closing dashes.
                at = next;
            }
        }

        private static String parameter(String header, String key) {
            // The (?:^|;) anchor stops key name from matching inside filename. In form-data;
            // name="a"; filename="b.png", name gives a and filename gives b.png. Quoted values are
            // kept as they are, and bare ones are trimmed.
            Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=(?:\"([^\"]*)\"|([^;]*))").matcher(header.trim());
            return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2).trim()) : null;
        }

        private static int indexOf(byte[] data, byte[] target, int from) {
            outer:
            for (int i = from; i <= data.length - target.length; i++) {
                for (int j = 0; j < target.length; j++) {
                    if (data[i + j] != target[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
