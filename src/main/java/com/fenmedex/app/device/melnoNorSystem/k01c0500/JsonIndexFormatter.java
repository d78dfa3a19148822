package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import com.fasterxml.jackson.databind.JsonNode;

import y3.d_2;

public final class JsonIndexFormatter extends d_2 {
    public final JsonNode node;

    public JsonIndexFormatter(JsonNode node) {
        this.node = node;
    }

    @Override
    public final String a(float value) {
        // The value is truncated to an index, so 2.7 reads element 2. An index outside the array
        // gives "".
        return node.path((int)value).asText();
    }
}
