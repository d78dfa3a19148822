/*
 * Builds time-stamped media file names and converts camera error codes into CameraException
 * subclasses whose messages come from string resources.
 */
package com.fenmedex.app.utils;

import app.util.ContentUtils;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

import java.util.Calendar;

public final class C1CameraUtils {
    /**
     * Produces "oure_" followed by yyyyMMdd_HHmmss in local time, with each part below 10 padded
     * with a zero. It adds ".jpg" for type 1, ".mp4" for type 0, and no extension otherwise. Names
     * have one-second resolution, so two calls within the same second return the same name.
     */
    public static String createFileName(int type) {
        Calendar calendar = Calendar.getInstance();
        // Calendar field numbers: 1 year, 2 month (counted from 0, hence the + 1), 5 day of month,
        // 11 hour of day on a 24-hour clock, 12 minute, 13 second.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        calendar.get(14);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("OURE".toLowerCase() + "_");
        stringBuffer.append(year);
        if (month < 10)
            stringBuffer.append('0');
        stringBuffer.append(month);
        if (day < 10)
            stringBuffer.append('0');
        stringBuffer.append(day);
        stringBuffer.append('_');
        if (hour < 10)
            stringBuffer.append('0');
        stringBuffer.append(hour);
        if (minute < 10)
            stringBuffer.append('0');
        stringBuffer.append(minute);
        if (second < 10)
            stringBuffer.append('0');
        stringBuffer.append(second);
        if (type == 1) {
            stringBuffer.append(".jpg");
        } else if (type == 0) {
            stringBuffer.append(".mp4");
        }
        return stringBuffer.toString();
    }

    /**
     * Code 0 passes. The five listed codes map to their own subclasses, checked in this order. Any
     * other nonzero code throws a plain CameraException whose message is built from the code and
     * the connection-failed text.
     */
    public static void throwIfError(int errorCode) throws CameraException {
        if (errorCode == -20009)
            throw new InvalidPasswordException();
        if (errorCode == -90)
            throw new OfflineException();
        if (errorCode == -48)
            throw new ExceedMaxConnectionException();
        if (errorCode == -41)
            throw new NetworkUnreachableException();
        if (errorCode == -10)
            throw new NoLicenseException();
        if (errorCode != 0) {
            String str = App.instance.getString(R.string.msg_error_connection_failed);
            throw new CameraException(String.format(ContentUtils.concatInt("%s：", errorCode), str));
        }
    }

    /**
     * Every subclass takes its message from a string resource through App.instance. Catching
     * CameraException covers all of them.
     */
    public static class CameraException extends Exception {
        public CameraException(String message) {
            super(message);
        }
    }
    public static class InvalidPasswordException extends C1CameraUtils.CameraException {
        public InvalidPasswordException() {
            super(App.instance.getString(R.string.msg_common_passwd_error));
        }
    }

    public static class NetworkUnreachableException extends C1CameraUtils.CameraException {
        public NetworkUnreachableException() {
            super(App.instance.getString(R.string.msg_error_notwork_not_up_to_reach));
        }
    }

    public static class ExceedMaxConnectionException extends C1CameraUtils.CameraException {
        public ExceedMaxConnectionException() {
            super(App.instance.getString(R.string.msg_error_exceed_connection_limit));
        }
    }

    public static class OfflineException extends C1CameraUtils.CameraException {
        public OfflineException() {
            super(App.instance.getString(R.string.label_status_offline));
        }
    }

    public static class NoLicenseException extends C1CameraUtils.CameraException {
        public NoLicenseException() {
            super(App.instance.getString(R.string.msg_error_uid_is_not_authorized));
        }
    }
}
