/*
 * Adds a presenter to the base screen. initPresenter runs and the view is attached before
 * super.onCreate, so the presenter is ready when initView and initData run. On destroy, the
 * presenter is detached and cleared after the base teardown.
 */
package com.seltalia.app.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.seltalia.app.base.presenter.AbstractPresenter;

public abstract class BaseMVPActivity<T extends AbstractPresenter> extends BaseMVCActivity {

    public T mPresenter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 初始化具体的Presenter
        this.initPresenter();
        if (null != this.mPresenter) {
            // 注册UI到Presenter
            this.mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != this.mPresenter) {
            //Presenter销毁
            this.mPresenter.detachView();
            this.mPresenter = null;
        }
    }

    /**
     * 初始化具体的Presenter
     */
    public abstract void initPresenter();
}
