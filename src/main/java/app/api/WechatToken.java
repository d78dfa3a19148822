package app.api;

/**
 * When built by MultiFunction kind 0, absent response fields hold empty strings.
 */
public final class WechatToken {
    // Access Token 网络请求凭证
    public String accessToken;
    // Access Token 凭证刷新时使用
    public String refreshToken;
    // 微信用户ID
    public String openId;
    public String unionId;
}
