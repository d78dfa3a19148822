/*
 * Service binding callback that only logs connect and disconnect events and keeps no reference to
 * the returned binder.
 */
package app.callback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.orhanobut.logger.Logger;

public final class LoggingServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.i("onServiceConnected");
    }

    /**
     * Android calls this when the bound service's process is lost, not on a normal unbind.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Logger.i("onServiceDisconnected");
    }
}
