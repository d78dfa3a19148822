/*
 * Keeps a two-way map between ISO region codes and their display names in the default locale, plus
 * a list of extra code and name pairs. create() fills both maps from the platform's region list,
 * and getInstance() builds one such lookup on first use and caches it in a static field. Name
 * lookups fall back to the extra pairs, and the name list puts the extra names ahead of the sorted
 * ones. extraEntries and overrides are one list, so an entry added through either one is seen by
 * both.
 */
package app.device.ui;

import android.text.TextUtils;
import android.util.Log;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import app.dispatch.SortComparator;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class CountryLookup {

    /**
     * If two codes share a display name, the code that comes later in the ISO list wins.
     */
    public final HashMap<String, String> codeByName = new HashMap<>();

    public final HashMap<String, String> nameByCode = new HashMap<>();

    public final ArrayList<Map.Entry<String, String>> extraEntries;
    /** The same list as extraEntries, under the name LoginActivity uses. */
    public final ArrayList<Map.Entry<String, String>> overrides;

    /** The shared lookup LoginActivity reads (its extra entries persist between resumes). */
    public static CountryLookup instance;

    public CountryLookup() {
        ArrayList<Map.Entry<String, String>> arrayList = new ArrayList<>();
        this.extraEntries = arrayList;
        this.overrides = arrayList;
    }

    public static CountryLookup getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    /**
     * Looks in nameByCode first, then takes the value of the first extra pair whose key equals the
     * code, and returns the common_unknown string when both give nothing or give an empty name.
     */
    public final String getCountryName(final String code) {
        String name = this.nameByCode.get(code);
        if (name == null) {
            Iterator<Map.Entry<String, String>> it = this.extraEntries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                final Map.Entry<String, String> next = it.next();
                if (code.equals(next.getKey())) {
                    name = next.getValue();
                    break;
                }
            }
        }
        String result = name;
        if (TextUtils.isEmpty(name)) {
            result = App.instance.getString(R.string.common_unknown);
        }
        return result;
    }

    public final ArrayList<String> getCountryNames() {
        ArrayList<String> arrayList = new ArrayList<>(this.codeByName.keySet());
        Collections.sort(arrayList, SortComparator.STRING_COLLATOR);
        Iterator<Map.Entry<String, String>> it = this.extraEntries.iterator();
        while (it.hasNext()) {
            // Each extra name is inserted at the front, so the extras appear in reverse list
            // order: extras A then B give B, A, followed by the collated names.
            arrayList.add(0, it.next().getValue());
        }
        return arrayList;
    }

    public static CountryLookup create() {
        CountryLookup lookup = new CountryLookup();
        String[] isoCountries = Locale.getISOCountries();
        for (String code : isoCountries) {
            String displayCountry = new Locale("", code).getDisplayCountry();
            // Codes without a display name are logged and left out of both maps.
            if (TextUtils.isEmpty(displayCountry)) {
                Log.w("country", code + " 已忽略");
            } else {
                // These regions are shown with a "中国" prefix
                if (displayCountry.startsWith("香港") || displayCountry.startsWith("澳门") || displayCountry.startsWith("台湾")) {
                    displayCountry = ViewUtils.concatTwo("中国", displayCountry);
                }
                lookup.nameByCode.put(code, displayCountry);
                lookup.codeByName.put(displayCountry, code);
                Log.i("country", displayCountry + ":" + code);
            }
        }
        return lookup;
    }
}
