/*
 * Callback reporting an operation's success flag and a message.
 */
package com.brabevel.powertool.AD;

public interface OnBasicListener {
    public void result(boolean isSuccess,String message);
}
