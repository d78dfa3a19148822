/*
 * Receives a date picked in the camera screen, stores it as the screen's calendar and refreshes
 * the date display. It then clears the file selection in both the screen and its adapter, using -1
 * for none.
 */
package app.camera;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;

import java.util.GregorianCalendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ActivityAppPetDeviceC1Camera camera;

    public DateSetListener(ActivityAppPetDeviceC1Camera camera){
        this.camera = camera;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        ActivityAppPetDeviceC1Camera activityAppPetCameraGallery = camera;
        // DatePicker months start at 0, like GregorianCalendar's, so the month is passed through
        // unchanged. The time of day is midnight.
        activityAppPetCameraGallery.calendar = new GregorianCalendar(year, month, dayOfMonth);
        activityAppPetCameraGallery.refreshDate();
        // Any file chosen before belongs to the old date, so the selected index goes back to -1 in
        // both places.
        camera.selectedFileIndex = -1;
        ActivityAppPetDeviceC1Camera.FileListAdapter.setSelectedPosition(camera.fileAdapter, -1);

    }

}
