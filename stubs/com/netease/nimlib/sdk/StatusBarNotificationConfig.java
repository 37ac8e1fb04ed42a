// Stand-in for the NetEase NIM SDK's StatusBarNotificationConfig (com.netease.nimlib.sdk): how new messages are
// announced in the status bar (this stand-in announces none).
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
