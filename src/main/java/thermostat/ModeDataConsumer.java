/*
 * Rx consumer for the high-order mode list screen, with `type` choosing the role. Type 0 runs on
 * subscription and posts a UI action on the activity. Any other type takes the loaded
 * configuration JSON: it sets `valueHolder` from `no_conf_act` and appends each element of
 * `advce_conf` to `modeAdapter`.
 */
package thermostat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ModeDataConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatHighOrderMode mode;

    public ModeDataConsumer(ActivityDeviceThermostatHighOrderMode highOrderMode, int i) {
        this.type = i;
        this.mode = highOrderMode;
    }

    @Override // functions.Consumer2
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                BaseActivity activity = this.mode;
                Disposable event = (Disposable) obj;
                int defaultIndex = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                // The Disposable itself is unused; only the moment of subscription matters here.
                activity.postUiAction();
                return;
            }
            default: {
                ActivityDeviceThermostatHighOrderMode highOrderMode = this.mode;
                int defaultIndex = ActivityDeviceThermostatHighOrderMode.defaultIndex;

                JsonNode jSONObject = (JsonNode) obj;
                // A missing or non-numeric no_conf_act yields 0.
                highOrderMode.valueHolder.setValue(jSONObject.path("no_conf_act").asInt(0));

                // A missing advce_conf gives a path node of size 0, so no rows are added.
                JsonNode kd = jSONObject.path("advce_conf");
                if (kd != null) {
                    int length = kd.size();
                    for (int i = 0; i < length; i++) {
                        // Entries are appended in array order after any rows already in the
                        // adapter.
                        highOrderMode.modeAdapter.addData((JsonNode) kd.path(i));
                    }
                }
                return;
            }
        }
    }
}
