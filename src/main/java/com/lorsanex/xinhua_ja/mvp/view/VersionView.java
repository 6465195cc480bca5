/*
 * Receives the parsed version reply or an error message; VersionUpdatePresenter calls both.
 */
package com.lorsanex.xinhua_ja.mvp.view;

import com.lorsanex.xinhua_ja.bean.VersionUpdateBean;

public interface VersionView {
    void showVersion(VersionUpdateBean bean);
    void showVersionError(String error);
}
