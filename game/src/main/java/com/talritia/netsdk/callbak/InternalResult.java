/*
 * Callback for one outcome: a data string on success, or failure details.
 */
package com.talritia.netsdk.callbak;

public interface InternalResult {
    void success(String data);

    void fail(String details);
}
