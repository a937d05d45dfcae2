package com.ec.union.ecu.spg.intface;

/** Stand-in for the SDK's quit dialog answer. */
public interface IECQuitResultListener {
    void onQuit();
    void onCancel();
}
