/*
 * Contract for presenters that attach a view of type V and later detach it.
 */
package com.fennotix.lxt.mvp;

/**
 * view从属于presenter
 */
public interface Presenter<V> {
    void attachView(V v);

    void detachView();
}
