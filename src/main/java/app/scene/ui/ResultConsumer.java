/*
 * Receives the result of an asynchronous request for the IntelAutoFragment it holds. With id 0,
 * the value is read as a JSON response, its "intel_auto" array is copied into a list sorted by the
 * int key from IntKeyExtractor.BY_AUTO_ID, and that list goes to updateList. Any other id takes
 * the value as a Throwable and shows its localized message as a toast.
 */
package app.scene.ui;

import app.ui.widget.ToastUtil;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final int id;
    public final IntelAutoFragment state;

    public ResultConsumer(IntelAutoFragment state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final void accept(Object arg0) {
        switch (id) {
            case 0: {
                IntelAutoFragment fragment = state;
                com.fasterxml.jackson.databind.JsonNode response = (com.fasterxml.jackson.databind.JsonNode) arg0;
                com.fasterxml.jackson.databind.JsonNode arr = response.path("intel_auto");
                List<com.fasterxml.jackson.databind.JsonNode> nodes = new ArrayList<>();
                // A missing "intel_auto" field comes back from path as a missing node with size 0,
                // so the fragment then receives an empty list rather than null.
                for (int i = 0; i < arr.size(); i++) {
                    nodes.add(arr.path(i));
                }
                Collections.sort(nodes, Comparator.comparingInt(IntKeyExtractor.BY_AUTO_ID));
                // The cast holds because nodes was created as an ArrayList above.
                fragment.updateList((ArrayList<com.fasterxml.jackson.databind.JsonNode>) nodes);
                return;
            }
        }
        // Any other id handles the error path
        IntelAutoFragment fragment = state;
        // Reached only when id is not 0, so arg0 must be a Throwable here or the cast fails.
        Throwable throwable = (Throwable) arg0;
        ToastUtil.show(fragment.requireActivity(), throwable.getLocalizedMessage());
    }
}
