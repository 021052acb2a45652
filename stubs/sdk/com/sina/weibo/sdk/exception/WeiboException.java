// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, old auth API), which no registry serves:
// a sign-in service stand-in; see SsoHandler.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
