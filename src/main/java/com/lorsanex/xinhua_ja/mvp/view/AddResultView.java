/*
 * Callbacks a screen implements to learn whether an add request succeeded or failed.
 */
package com.lorsanex.xinhua_ja.mvp.view;

public interface AddResultView {
    void addSuccess();
    void addError(String msg);
}
