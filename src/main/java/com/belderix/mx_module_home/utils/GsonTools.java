package com.belderix.mx_module_home.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Merges Gson JSON objects.
 */
public class GsonTools {

    /**
     * THROW_EXCEPTION stops at the first clash. PREFER_SECOND_OBJ lets the later value replace the
     * earlier one.
     */
    public enum ConflictStrategy {
        THROW_EXCEPTION, PREFER_SECOND_OBJ
    }

    public static class JsonObjectExtensionConflictException extends Exception {
        public JsonObjectExtensionConflictException(String message) {
            super(message);
        }
    }

    /**
     * Copies the objects into destination in order. An object standing under the same key in both
     * is merged key by key; any other value standing twice follows the strategy.
     */
    public static void extendJsonObject(JsonObject destination, ConflictStrategy conflictStrategy, JsonObject... objs)
            throws JsonObjectExtensionConflictException {
        // Objects are applied left to right, so under PREFER_SECOND_OBJ the last object holding a
        // key wins.
        for (JsonObject obj : objs) {
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // A key holding JSON null returns JsonNull, not null, so it counts as a clash
                // rather than as an empty slot.
                JsonElement current = destination.get(entry.getKey());
                if (current == null) {
                    // The value is copied so that later merges into destination leave the source
                    // objects unchanged.
                    destination.add(entry.getKey(), entry.getValue().deepCopy());
                } else if (current.isJsonObject() && entry.getValue().isJsonObject()) {
                    // Nested objects are merged in place. A clash deep inside throws after earlier
                    // keys were already written, leaving destination partly extended.
                    extendJsonObject(current.getAsJsonObject(), conflictStrategy, entry.getValue().getAsJsonObject());
                } else if (conflictStrategy == ConflictStrategy.PREFER_SECOND_OBJ) {
                    destination.add(entry.getKey(), entry.getValue().deepCopy());
                } else {
                    throw new JsonObjectExtensionConflictException("Key " + entry.getKey() + " stands in two objects");
                }
            }
        }
    }
}
