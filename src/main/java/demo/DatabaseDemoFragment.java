/*
 * Shows the device table in a two-line ListView and wires five buttons that insert, update, query
 * and delete rows through DatabaseClickListener and DatabaseUpdateClickListener. onCreateView
 * inflates and binds the views; onViewCreated then attaches the listeners, fills items from
 * queryDevices and creates the adapter over items. The listeners change the database, refill items
 * in place and call notifyDataSetChanged, so items and adapter are state shared with them, and the
 * listeners depend on adapter having been set in onViewCreated.
 */
package demo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenmedex.oure.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.binding.PickerDialogBinding;
import app.data.DeviceDatabase;
import app.device.ui.BaseFragment;
import views.ViewFinder;

public class DatabaseDemoFragment extends BaseFragment {
    public SimpleAdapter adapter;
    /**
     * Holds row maps with keys "title" and "subtitle". The adapter reads this exact list, so it is
     * only cleared and refilled, never replaced.
     */
    public final ArrayList<Map<String, Object>> items = new ArrayList<>();
    public PickerDialogBinding binding;
    public static final int defaultFlag=0;

    public DatabaseDemoFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewroot = inflater.inflate(R.layout.fragment_demo_database, container, false);
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // names that missing view.
        int i = R.id.button_clear;
        Button button_clear = (Button) ViewFinder.findChildViewById(viewroot, i);
        if (button_clear != null) {
            i = R.id.button_delete;
            Button button_delete = (Button) ViewFinder.findChildViewById(viewroot, i);
            if (button_delete != null) {
                i = R.id.button_insert;
                Button button_insert = (Button) ViewFinder.findChildViewById(viewroot, i);
                if (button_insert != null) {
                    i = R.id.button_query;
                    Button button_query = (Button) ViewFinder.findChildViewById(viewroot, i);
                    if (button_query != null) {
                        i = R.id.button_update;
                        Button button_update = (Button) ViewFinder.findChildViewById(viewroot, i);
                        if (button_update != null) {
                            i = R.id.list_view;
                            ListView list_view = (ListView) ViewFinder.findChildViewById(viewroot, i);
                            if (list_view != null) {
                                binding = new PickerDialogBinding((LinearLayout) viewroot, button_clear, button_delete, button_insert, button_query, button_update, list_view);
                                return binding.getRootLayout();
                            }
                        }
                    }
                }
            }
        }
        // Resolves the resource name of the first ID not found; for example, a layout without
        // button_query puts that ID's name in the message.
        String s = viewroot.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(s));
    }

    /**
     * Attaches DatabaseClickListener modes 0, 1 and 2 (insert, query, delete all) and
     * DatabaseUpdateClickListener modes 0 and 1 (rename, delete rows with type below 20). It then
     * loads the first rows into items before creating the adapter over that list.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.pickerOne).setOnClickListener(new DatabaseClickListener(DatabaseDemoFragment.this, 0));

        ((Button) binding.messageText).setOnClickListener(new DatabaseUpdateClickListener(DatabaseDemoFragment.this, 0));

        ((Button) binding.actionText).setOnClickListener(new DatabaseClickListener(DatabaseDemoFragment.this, 1));

        ((Button) binding.okButton).setOnClickListener(new DatabaseUpdateClickListener(DatabaseDemoFragment.this, 1));

        ((Button) binding.closeButton).setOnClickListener(new DatabaseClickListener(DatabaseDemoFragment.this, 2));

        //List view
        items.addAll(queryDevices());
        // Maps "title" to text1 and "subtitle" to text2 of the platform two-line item layout.
        adapter = new SimpleAdapter(requireContext(), items, android.R.layout.simple_list_item_2, new String[]{"title", "subtitle"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) binding.titleText).setAdapter(adapter);
    }

    public final List<Map<String,Object>> queryDevices(){
        final SQLiteDatabase sdb = DeviceDatabase.getInstance(getContext()).getReadableDatabase();
        final List<Map<String,Object>> rows=new ArrayList<>();
        // Only rows whose type is at least 0 are returned.
        final Cursor cur = sdb.rawQuery("select * from device where type >= ?", new String[]{"0"});

        while (cur.moveToNext()) {
            final String sn = cur.getString(cur.getColumnIndexOrThrow("sn"));
            // Builds the second line as name, colon, type; for example, name "abc" with type 7
            // gives "abc:7".
            final String subtitle = cur.getString(cur.getColumnIndexOrThrow("name")) + ":" + cur.getInt(cur.getColumnIndexOrThrow("type"));
            final Map.Entry<String,Object>[] entries = new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>("title", sn),
                    new AbstractMap.SimpleEntry<>("subtitle", subtitle)};
            // immutable two-key map, rejecting null keys/values and duplicates
            final HashMap<String,Object> map = new HashMap<>(2);
            for (Map.Entry<String,Object> entry : entries) {
                // A NULL sn column gives a null string here, and requireNonNull then throws
                // NullPointerException. The subtitle is never null because it comes from string
                // concatenation.
                final String key = Objects.requireNonNull(entry.getKey());
                final Object value = Objects.requireNonNull(entry.getValue());
                if (map.put(key, value) != null) {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
            }
            // Each row map is read-only, while the returned list is a plain ArrayList that callers
            // copy into items.
            rows.add(Collections.unmodifiableMap(map));
        }
        cur.close();
        return rows;
    }

}
