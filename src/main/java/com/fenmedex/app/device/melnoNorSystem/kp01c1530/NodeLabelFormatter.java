/*
 * Chart value formatter that turns a number into the text of the JSON element at that index.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import com.fasterxml.jackson.databind.JsonNode;

import com.github.mikephil.charting.formatter.ValueFormatter;

// 按数值作为下标在节点中查找并返回标签
public final class NodeLabelFormatter extends ValueFormatter {

    public final JsonNode node;

    public NodeLabelFormatter(final JsonNode node) {
        this.node = node;
    }

    @Override
    public final String getFormattedValue(final float value) {
        // The float is truncated to an int, so 2.9 reads index 2. path returns a missing node
        // rather than null for an absent index.
        return node.path((int) value).asText();
    }
}
