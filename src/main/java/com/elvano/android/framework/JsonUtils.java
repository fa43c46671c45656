/*
 * Wraps one shared Gson set up for bean binding, and turns gson's tree model into
 * JSONObject/JSONArray for untyped parsing. The naming strategy and both Skip instances read the
 * same JSONField annotation, so a field's wire name and whether it is written or read are decided
 * in one place. toValue is the one conversion path. It is used by parseObject(String) and
 * parseArray and by the adapters registered for JSONObject and JSONArray, so such fields inside
 * beans get the same number typing.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.android.framework.json.annotation.JSONField;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * JSON reading and writing. Beans are bound field by field through gson, under the names that
 * {@link JSONField} gives and skipping what it marks not to serialize / deserialize; untyped JSON
 * becomes {@link JSONObject} / {@link JSONArray}.
 */
public class JsonUtils {

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(f -> {
                JSONField field = f.getAnnotation(JSONField.class);
                // An empty annotation name falls back to the Java field name, so a JSONField that
                // only sets serialize or deserialize keeps the field's own name.
                return field != null && field.name().length() > 0 ? field.name() : f.getName();
            })
            .addSerializationExclusionStrategy(new Skip(true))
            .addDeserializationExclusionStrategy(new Skip(false))
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<Object>) (json, t, c) -> toValue(json))
            .registerTypeAdapter(JSONArray.class, (JsonDeserializer<Object>) (json, t, c) -> toValue(json))
            .create();

    private static class Skip implements ExclusionStrategy {
        private final boolean serializing;

        Skip(boolean serializing) {
            this.serializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            JSONField field = f.getAnnotation(JSONField.class);
            // A field is skipped only when it carries JSONField and the flag for the current
            // direction is false; unannotated fields are always bound. A field with
            // serialize=false is still read from input.
            return field != null && !(serializing ? field.serialize() : field.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is excluded; only the field rule above applies.
            return false;
        }
    }

    /** The text as a JSONObject; null for null or empty text. */
    public static JSONObject parseObject(String text) {
        // Whitespace-only text also yields null and never reaches the parser.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // The cast throws ClassCastException when the top level of the text is an array or a
        // scalar; parseArray has the mirror rule.
        return (JSONObject) toValue(JsonParser.parseString(text));
    }

    public static JSONArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return (JSONArray) toValue(JsonParser.parseString(text));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return GSON.fromJson(text, clazz);
    }

    /**
     * The bytes are always decoded as UTF-8 before parsing.
     */
    public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
        return parseObject(new String(bytes, StandardCharsets.UTF_8), clazz);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    private static Object toValue(JsonElement element) {
        // Both a missing element and JSON null become Java null, which is handed to put or add as
        // is.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                object.put(entry.getKey(), toValue(entry.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JSONArray array = new JSONArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(toValue(item));
            }
            return array;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String number = primitive.getAsString();
            // A number with no '.', 'e' or 'E' is an integer. 42 becomes Integer, 3000000000
            // becomes Long, and 99999999999999999999 overflows Long.parseLong and becomes
            // BigDecimal. Anything else, such as 1.0 or 1e3, becomes Double.
            if (number.indexOf('.') < 0 && number.indexOf('e') < 0 && number.indexOf('E') < 0) {
                try {
                    long value = Long.parseLong(number);
                    // Casting to int and comparing detects 32-bit overflow: 3000000000 cast to int
                    // differs from itself, so it stays a Long.
                    return value == (int) value ? (Object) (int) value : (Object) value;
                } catch (NumberFormatException e) {
                    return new BigDecimal(number);
                }
            }
            return Double.parseDouble(number);
        }
        // Any remaining primitive is a string.
        return primitive.getAsString();
    }
}
