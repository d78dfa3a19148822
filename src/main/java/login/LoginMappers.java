package login;

import app.thermostat.function.ValueMapper;

/**
 * Mappers of the sign-in services' responses.
 */
public final class LoginMappers {
    /** QQ user info answer: a non-zero "ret" ends in an error, otherwise the node passes. */
    public static final ValueMapper qqUserMapper = ValueMapper.RESPONSE_CHECKER;

    private LoginMappers() {
    }
}
