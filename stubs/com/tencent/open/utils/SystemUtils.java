package com.tencent.open.utils;

/** Stand-in for the QQ open SDK's SystemUtils: the action that a request code stands for. */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static String getActionFromRequestcode(int requestCode) {
        switch (requestCode) {
            case 11101:
                return "action_login";
            case 10103:
                return "action_share";
            case 10104:
                return "action_share_qzone";
            default:
                return null;
        }
    }
}
