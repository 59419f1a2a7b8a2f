// Stand-in for the Getui push SDK's notification message holder (only passed through).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
