package wechat;

import android.content.Context;
import android.widget.Toast;

import com.fenmedex.app.exception.CanceledException;
import com.fenmedex.app.exception.UnclassifiedException;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared handling of WeChat pay and login results.
 */
public final class WechatPayUtil {

    public static final Logger logger = LoggerFactory.getLogger(WechatPayUtil.class);

    private WechatPayUtil() {
    }

    public static void showError(Context context, String message) {
        logger.error(message);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns when WeChat reports success; a cancel by the user throws CanceledException, any
     * other code an UnclassifiedException with WeChat's text (or the code when it gives none).
     */
    public static void handleResult(Context context, BaseResp resp) throws Exception {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                throw new CanceledException();
            default:
                String text = resp.errStr;
                throw new UnclassifiedException(text == null || text.isEmpty() ? "WeChat error " + resp.errCode : text);
        }
    }
}
