/*
 * Gives the base fragment a presenter whose lifetime follows the fragment's view. The presenter is
 * created and attached when the view is created, and detached and dropped when the view is
 * destroyed.
 */
package com.seltalia.app.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.seltalia.app.base.presenter.AbstractPresenter;

public abstract class BaseMVPFragment<T extends AbstractPresenter> extends BaseMVCFragment{

    public T mPresenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The subclass must assign mPresenter here; if it stays null, attachment is skipped.
        initPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
        // Runs after attachment so the presenter is already usable inside initView.
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract void initPresenter();
}
