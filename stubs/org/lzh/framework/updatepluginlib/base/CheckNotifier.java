package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.UpdatePreference;

/** Stand-in for UpdatePlugin's CheckNotifier: the dialog that offers a new version. */
public abstract class CheckNotifier {

    public UpdateBuilder builder;
    public Update update;

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public abstract Dialog create(Activity activity);

    /** The user wants the update: it is downloaded. */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    public final void sendUserCancel() {
    }

    /** The user skips this version: it is not offered again. */
    public final void sendUserIgnore() {
        UpdatePreference.saveIgnoreVersion(update.getVersionCode());
    }
}
