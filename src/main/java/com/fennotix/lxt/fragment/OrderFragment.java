package com.fennotix.lxt.fragment;

// SKELETON: to be written by its issue
public abstract class OrderFragment extends BaseFragment implements com.fennotix.lxt.mvp.view.RefundView {
}
