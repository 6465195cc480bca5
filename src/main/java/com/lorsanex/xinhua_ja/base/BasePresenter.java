/*
 * Holds the view that a presenter reports to, set in the constructor.
 */
package com.lorsanex.xinhua_ja.base;

public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
