package com.mylhyl.acp;

import java.util.List;

/**
 * Replacement for the runtime-permission library's AcpListener (not served here): all asked
 * permissions held (onGranted), or the ones the user refused (onDenied).
 */
public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
