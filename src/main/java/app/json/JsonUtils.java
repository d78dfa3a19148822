/*
 * Wraps one shared Jackson ObjectMapper in static helpers that create empty object and array
 * nodes, parse JSON text into a tree, and turn Java values and arrays into trees. Many of the
 * methods are aliases that only delegate to newObjectNode, newArrayNode or readTree. Each call to
 * one of these helpers returns a fresh node.
 */
package app.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class JsonUtils {

    /**
     * ObjectMapper is thread-safe once configured, so one instance serves all callers; no
     * configuration is applied here, so Jackson defaults hold.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    public static ArrayNode newArrayNode() {
        return mapper.createArrayNode();
    }

    public static JsonNode nullNode() {
        return mapper.nullNode();
    }

    public static ObjectNode newObjectNode() {
        return mapper.createObjectNode();
    }

    public static JsonNode valueToTree(Object obj) {
        return mapper.valueToTree(obj);
    }

    public static JsonNode readTree(String content) throws JsonProcessingException {
        // Throws JsonProcessingException when the text is not well-formed JSON.
        return mapper.readTree(content);
    }

    public static ArrayNode toArrayNode(Object[] things) {
        return mapper.valueToTree(things);
    }

    /** An int array (ActivityDeviceTimerV1's timer words) as a JSON array of numbers. */
    public static ArrayNode toArrayNode(int[] things) {
        // Each int becomes a numeric element in the same order, for example {1, 2} gives [1,2].
        return mapper.valueToTree(things);
    }

    // The same helpers under the other names that callers use.

    public static ObjectNode createObjectNode() {
        return newObjectNode();
    }

    public static ObjectNode newObject() {
        return newObjectNode();
    }

    public static ObjectNode createObject() {
        return newObjectNode();
    }

    public static ObjectNode emptyObject() {
        return newObjectNode();
    }

    public static ObjectNode emptyNode() {
        return newObjectNode();
    }

    public static ObjectNode createEmptyNode() {
        return newObjectNode();
    }

    public static ObjectNode createEmpty() {
        return newObjectNode();
    }

    public static ArrayNode createArrayNode() {
        return newArrayNode();
    }

    public static JsonNode parse(String content) throws JsonProcessingException {
        return readTree(content);
    }

    public static JsonNode parseJson(String content) throws JsonProcessingException {
        return readTree(content);
    }

    /**
     * A Java array of any element type, primitive ones included, becomes a JSON array.
     */
    public static ArrayNode toArray(Object array) {
        // valueToTree takes its return type from the assignment, so a value that does not
        // serialize to a JSON array, such as a plain object, makes the implicit cast throw
        // ClassCastException.
        return mapper.valueToTree(array);
    }
}
