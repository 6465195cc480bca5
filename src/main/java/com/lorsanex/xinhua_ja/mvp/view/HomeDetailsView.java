/*
 * Receives article details as an EsHomeDetailsBean, or an error or message string to show.
 */
package com.lorsanex.xinhua_ja.mvp.view;

import com.lorsanex.xinhua_ja.bean.home.EsHomeDetailsBean;

public interface HomeDetailsView {
    void showDetails(EsHomeDetailsBean data);
    void showDetailsError(String error);
    void showDetailsMessage(String msg);
}
