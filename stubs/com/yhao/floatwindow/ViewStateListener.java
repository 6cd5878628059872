package com.yhao.floatwindow;

/**
 * Replacement for the floating-window library's ViewStateListener (not served here). This
 * replacement tells onShow (the window was added) and onDismiss (FloatWindow.destroy removed it);
 * it does not move or hide windows, so the other calls never come.
 */
public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
