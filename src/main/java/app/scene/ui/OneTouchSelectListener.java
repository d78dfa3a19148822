/*
 * Returns the tapped one-touch scene to the caller of the activity. The row's name and numeric id
 * go into a result Intent with the position fixed at construction, and the activity then finishes
 * with RESULT_OK.
 */
package app.scene.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class OneTouchSelectListener implements AdapterView.OnItemClickListener {
    public final IntelAutoSelectOneTouchActivity activity;
    public final ArrayList<HashMap<String, String>> data;
    public final int position;

    public OneTouchSelectListener(IntelAutoSelectOneTouchActivity intelAutoSelectOneTouchActivity, ArrayList arrayList, int position) {
        this.activity = intelAutoSelectOneTouchActivity;
        this.data = arrayList;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long rowId) {
        IntelAutoSelectOneTouchActivity intelAutoSelectOneTouchActivity = this.activity;
        ArrayList<HashMap<String, String>> arrayList = this.data;
        int resultPosition = this.position;
        int defaultValue = IntelAutoSelectOneTouchActivity.DEFAULT_VALUE;
        // Each row map must hold "id" as a decimal string; a missing id throws at requireNonNull,
        // and non-numeric text throws NumberFormatException from parseInt.
        HashMap<String, String> map = arrayList.get(index);
        Intent intent = new Intent();
        intent.putExtra("name", map.get("name"));
        String str = map.get("id");
        Objects.requireNonNull(str);
        intent.putExtra("id", Integer.parseInt(str));
        // This is the position given to the constructor, not the tapped index.
        intent.putExtra("position", resultPosition);
        // -1 equals Activity.RESULT_OK.
        intelAutoSelectOneTouchActivity.setResult(-1, intent);
        intelAutoSelectOneTouchActivity.finish();
    }
}
