/*
 * Callback that reports a success flag together with a message.
 */
package com.zenmeza.ycfloatcopy.AD;

public interface OnBasicListener {
    void result(boolean isSuccess,String msg);
}
