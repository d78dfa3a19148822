/*
 * RxJava function that pairs each incoming JSON node with the key given at construction, turning
 * node n into the Pair (key, n).
 */
package app.callback;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;

import app.chart2.EnvironmentalDataFragment;
import io.reactivex.rxjava3.functions.Function;

public final class PairMapper implements Function {

    public final String key;

    public PairMapper(String str) {
        this.key = str;
    }

    @Override
    public final Object apply(Object v0) {
        String str = this.key;

        JsonNode n = (JsonNode)v0;

        int i = EnvironmentalDataFragment.TYPE_NONE;
        {
            // The input is cast first, so a value that is not a JsonNode throws ClassCastException
            // before any pair is built.
            return Pair.create(str, n);
        }
    }
}
