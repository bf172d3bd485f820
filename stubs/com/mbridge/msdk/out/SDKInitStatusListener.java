// Stand-in for the Mintegral SDK, which is not served here: no ad server can be reached.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
