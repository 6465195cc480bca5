/*
 * Two ways a screen shows failure text: an error and a plain message.
 */
package com.lorsanex.xinhua_ja.mvp.view;

public interface FailureView {
    void showFailure(String error);

    void showFailureMessage(String message);
}
