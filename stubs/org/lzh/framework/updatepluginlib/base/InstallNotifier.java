package org.lzh.framework.updatepluginlib.base;

import android.app.Activity;
import android.app.Dialog;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.util.UpdatePreference;

import java.io.File;

/** Stand-in for UpdatePlugin's InstallNotifier: the dialog that offers to install a download. */
public abstract class InstallNotifier {

    public UpdateBuilder builder;
    public Update update;
    public File file;

    public final void setBuilder(UpdateBuilder builder) {
        this.builder = builder;
    }

    public final void setUpdate(Update update) {
        this.update = update;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public abstract Dialog create(Activity activity);

    public final void sendToInstall() {
        builder.install(update, file);
    }

    public final void sendUserCancel() {
    }

    public final void sendCheckIgnore() {
        UpdatePreference.saveIgnoreVersion(update.getVersionCode());
    }
}
