package com.tencent.connect.common;

/** Stand-in for the QQ open SDK's BaseApi: the install channel settings of an OEM build. */
public class BaseApi {

    public static boolean isOEM = false;
    public static String installChannel = null;
    public static String registerChannel = null;
    public static String businessId = null;
}
