package cn.bingoogolapple.qrcode.zxing;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;

/**
 * Stand-in for BGAQRCode's QRCodeEncoder (cn.bingoogolapple.qrcode.zxing.QRCodeEncoder): only the
 * encoding hints that the app hands to zxing's QRCodeWriter (UTF-8, high error correction, no
 * margin, as the library sets them).
 */
public class QRCodeEncoder {

    public static final EnumMap<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QRCodeEncoder() {
    }
}
