// Stand-in for the recipe webservice ({baseUrl}/webservices/Page.php), which can't be had here.
// It serves on loopback from memory, seeded from recipes-seed.json beside this file: getPages,
// recipeList, bookmark, saveRecipe and addReview; "0" or "" in a filter means "any". It also
// serves the header fonts in fonts/, plain images of a colour (/images/RRGGBB.png) and uploaded
// images.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class RecipeServer {
    private static final Path DIR = Paths.get("stubs", "standin");
    private final HttpServer server;
    private final String baseUrl;
    private final JSONObject seed;
    private final JSONArray recipes;
    private final Map<String, Set<String>> bookmarks = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public RecipeServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(DIR.resolve("recipes-seed.json")), StandardCharsets.UTF_8);
        seed = new JSONObject(text.replace("{baseUrl}", baseUrl));
        recipes = seed.getJSONArray("recipes");
        server.createContext("/webservices/Page.php", this::page);
        server.createContext("/fonts/", this::font);
        server.createContext("/images/", this::image);
        server.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void page(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = answer(body);
            send(exchange, answer == null ? 400 : 200, "application/json",
                    (answer == null ? new JSONObject().put("error", "unknown method") : answer).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    synchronized JSONObject answer(JSONObject body) throws JSONException {
        switch (body.optString("method")) {
            case "getPages":
                return new JSONObject().put("pageData", seed.get("pageData")).put("cuisine", seed.get("cuisine"))
                        .put("category", seed.get("category"));
            case "recipeList":
                return recipeList(body);
            case "bookmark":
                Set<String> marks = bookmarksOf(body.optString("userId"));
                if ("add".equals(body.optString("action"))) {
                    marks.add(body.optString("recipeId"));
                } else {
                    marks.remove(body.optString("recipeId"));
                }
                return new JSONObject().put("status", "success");
            case "saveRecipe":
                return new JSONObject().put("recipe", saveRecipe(body));
            case "addReview":
                JSONObject recipe = find(body.optString("recipeId"));
                if (recipe == null || body.optString("comment").trim().isEmpty()) {
                    return new JSONObject().put("status", "failed");
                }
                recipe.getJSONArray("reviews").put(new JSONObject().put("rating", body.optString("rating"))
                        .put("comment", body.optString("comment")).put("username", body.optString("username"))
                        .put("addedon", System.currentTimeMillis() / 1000));
                return new JSONObject().put("status", "success").put("reviews", recipe.getJSONArray("reviews"));
            default:
                return null;
        }
    }

    private JSONObject recipeList(JSONObject body) throws JSONException {
        String userId = body.optString("userId");
        String isFrom = body.optString("isFrom");
        String categoryId = any(body.optString("categoryId"));
        JSONArray categories = new JSONArray();
        JSONArray all = seed.getJSONArray("category");
        for (int i = 0; categoryId != null && i < all.length(); i++) {
            if (categoryId.equals(all.getJSONObject(i).optString("parentId"))) {
                categories.put(all.getJSONObject(i));
            }
        }
        JSONArray found = new JSONArray();
        for (int i = 0; i < recipes.length(); i++) {
            JSONObject recipe = recipes.getJSONObject(i);
            boolean match;
            if ("BookMarks".equals(isFrom)) {
                match = bookmarksOf(userId).contains(recipe.getString("id"));
            } else if ("Update".equals(isFrom)) {
                match = userId.equals(recipe.optString("userId"));
            } else {
                match = is(categoryId, recipe.optString("categoryId"))
                        && is(any(body.optString("food_type")), recipe.optString("foodType"))
                        && is(any(body.optString("cuisineList")), recipe.optString("cuisineId"))
                        && is(any(body.optString("selectLabel")), recipe.optString("level"))
                        && (any(body.optString("caloriesvalue")) == null
                            || recipe.optInt("calories") <= body.optInt("caloriesvalue"))
                        && (any(body.optString("cookingtime")) == null
                            || timeBand(recipe.optInt("hours") * 60 + recipe.optInt("minuts")) == body.optInt("cookingtime"));
            }
            if (match) {
                JSONObject copy = new JSONObject(recipe.toString());
                copy.put("isBookMark", bookmarksOf(userId).contains(recipe.getString("id")) ? "1" : "0");
                copy.put("reviewRating", averageRating(recipe.getJSONArray("reviews")));
                found.put(copy);
            }
        }
        return new JSONObject().put("category", categories).put("recipes", found);
    }

    /** The cooking-time buttons in order: up to 5, 15, 30, 60, 120 minutes, then longer. */
    static int timeBand(int minutes) {
        int[] limits = {5, 15, 30, 60, 120};
        for (int i = 0; i < limits.length; i++) {
            if (minutes <= limits[i]) {
                return i + 1;
            }
        }
        return 6;
    }

    private static double averageRating(JSONArray reviews) throws JSONException {
        double sum = 0;
        for (int i = 0; i < reviews.length(); i++) {
            sum += reviews.getJSONObject(i).optDouble("rating", 0);
        }
        return reviews.length() == 0 ? 0 : sum / reviews.length();
    }

    private JSONObject saveRecipe(JSONObject body) throws JSONException {
        JSONObject recipe = find(body.optString("id"));
        if (recipe == null) {
            recipe = new JSONObject().put("id", String.valueOf(recipes.length() + 1)).put("reviews", new JSONArray());
            recipes.put(recipe);
        }
        String[] fields = {"recipeName", "userId", "username", "categoryId", "cuisineId", "cuisineName", "foodType",
                "level", "hours", "minuts", "calories", "calKcal"};
        for (String field : fields) {
            recipe.put(field, body.optString(field));
        }
        JSONArray images = new JSONArray();
        JSONArray sent = body.optJSONArray("images");
        for (int i = 0; sent != null && i < sent.length(); i++) {
            images.put(new JSONObject().put("type", "image").put("multiImagePath", upload(sent.getString(i)))
                    .put("multiImageName", body.optString("recipeName")));
        }
        recipe.put("multiImages", images);
        JSONArray steps = new JSONArray();
        JSONArray sentSteps = body.optJSONArray("steps");
        for (int i = 0; sentSteps != null && i < sentSteps.length(); i++) {
            JSONObject step = sentSteps.getJSONObject(i);
            steps.put(new JSONObject().put("stepNeme", step.optString("stepNeme"))
                    .put("stepImage", step.optString("image").isEmpty() ? "" : upload(step.optString("image"))));
        }
        recipe.put("steps", steps);
        recipe.put("ingredients", body.optJSONArray("ingredients") == null ? new JSONArray() : body.getJSONArray("ingredients"));
        recipe.put("calorieValues", new JSONArray().put(new JSONObject().put("calorieValue", body.optString("calories") + " kcal")));
        return recipe;
    }

    private String upload(String base64) {
        String name = "upload-" + (uploads.size() + 1) + ".png";
        uploads.put(name, Base64.getMimeDecoder().decode(base64));
        return baseUrl + "/images/" + name;
    }

    private JSONObject find(String id) throws JSONException {
        for (int i = 0; i < recipes.length(); i++) {
            if (recipes.getJSONObject(i).getString("id").equals(id)) {
                return recipes.getJSONObject(i);
            }
        }
        return null;
    }

    private Set<String> bookmarksOf(String userId) {
        return bookmarks.computeIfAbsent(userId, k -> new HashSet<>());
    }

    private static String any(String value) {
        return value == null || value.isEmpty() || value.equals("0") || value.equals("null") ? null : value;
    }

    private static boolean is(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private void font(HttpExchange exchange) throws IOException {
        Path file = DIR.resolve("fonts").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "font/ttf", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        byte[] uploaded;
        synchronized (this) {
            uploaded = uploads.get(name);
        }
        if (uploaded != null) {
            send(exchange, 200, "image/png", uploaded);
        } else if (name.matches("[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(name.substring(0, 6), 16);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
