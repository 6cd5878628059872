package com.yhao.floatwindow;

/**
 * Replacement for the floating-window library's PermissionListener (not served here): told on
 * show() whether the window could be added (onSuccess) or the system refused it, e.g. for want of
 * the overlay permission (onFail).
 */
public interface PermissionListener {
    void onSuccess();

    void onFail();
}
