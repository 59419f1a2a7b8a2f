// Stand-in for the Getui push SDK's command-result message holder (only passed through and logged).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
