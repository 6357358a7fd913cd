/*
 * Shows the shop web page by loading an H5Fragment with the URL from Constant.getH5ShopUrl into
 * layout_root, pushed below the status bar by a top margin. showErrorPage swaps that same
 * container's root fragment for H5ErrorFragment.
 */
package com.seltalia.app.activity.store;

import com.blankj.utilcode.util.BarUtils;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.H5Fragment;
import com.seltalia.app.activity.h5.errorpage.H5ErrorFragment;
import com.seltalia.app.base.fragment.BaseMVCFragment;
import com.seltalia.app.constant.Constant;

public class StoreFragment extends BaseMVCFragment {
    private String url = Constant.getH5ShopUrl();

    @Override
    public void initData() {
        // Adding a top margin equal to the status bar height keeps the web content from sitting
        // under the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(_mFragmentView.findViewById(R.id.layout_root));
        getSupportDelegate().loadRootFragment(R.id.layout_root, new H5Fragment(url, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView() {

    }

    /**
     * 商城页加载出错时切换错误页
     */
    public void showErrorPage() {
        getSupportDelegate().loadRootFragment(R.id.layout_root, new H5ErrorFragment());
    }
}
