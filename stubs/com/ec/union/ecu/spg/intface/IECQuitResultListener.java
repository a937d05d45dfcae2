/* Stand-in for the SDK's quit dialog answer. */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();
    void onCancel();
}
