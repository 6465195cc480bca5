/*
 * Tells a screen its content was refreshed, or gives it a content error message.
 */
package com.lorsanex.xinhua_ja.mvp.view;

public interface ContentView {
    void onContentRefreshed();

    void showContentError(String error);
}
