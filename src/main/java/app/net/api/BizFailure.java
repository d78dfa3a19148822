package app.net.api;

import com.fenmedex.app.exception.AppException;

/**
 * A ubus call the server answered with an error; error tells which kind.
 */
public class BizFailure extends AppException {

    public final BizError error;

    public BizFailure(BizError error) {
        this.error = error;
    }

    @Override
    public final String getMessage() {
        return getResourceString(error.messageRes);
    }
}
