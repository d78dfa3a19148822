package com.tencent.open.utils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the QQ open SDK's ApkExternalInfoTool, which reads the channel properties that an
 * OEM build writes into the APK's zip comment.
 */
public final class ApkExternalInfoTool {

    private ApkExternalInfoTool() {
    }

    /** The APK's zip comment, or null when it has none. */
    public static byte[] readComment(RandomAccessFile apkFile) throws IOException {
        long length = apkFile.length();
        // The end-of-central-directory record is 22 bytes plus a comment of at most 64 KiB.
        long start = Math.max(0, length - 22 - 0xffff);
        for (long pos = length - 22; pos >= start; pos--) {
            apkFile.seek(pos);
            if (apkFile.read() == 0x50 && apkFile.read() == 0x4b && apkFile.read() == 0x05 && apkFile.read() == 0x06) {
                apkFile.seek(pos + 20);
                int commentLength = apkFile.read() | (apkFile.read() << 8);
                if (commentLength == 0) {
                    return null;
                }
                byte[] comment = new byte[commentLength];
                apkFile.readFully(comment);
                return comment;
            }
        }
        return null;
    }

    /** The properties found in a zip comment. */
    public static class ApkExternalInfo {

        public Properties p = new Properties();

        public void decode(byte[] data) throws IOException {
            p.load(new java.io.StringReader(new String(data, StandardCharsets.UTF_8)));
        }
    }
}
