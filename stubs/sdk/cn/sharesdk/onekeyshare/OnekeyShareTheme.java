// Stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare, served by no registry).
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
