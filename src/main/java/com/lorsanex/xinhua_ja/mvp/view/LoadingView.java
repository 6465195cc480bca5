/*
 * Lets a presenter put a screen into its loading state or show a loading error.
 */
package com.lorsanex.xinhua_ja.mvp.view;

public interface LoadingView {
    void showLoading();
    void showLoadingError(String error);
}
