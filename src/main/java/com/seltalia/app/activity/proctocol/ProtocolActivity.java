/*
 * Shows a screen of four agreement links under a white status bar. Tapping one of the four text
 * views opens its own fixed web page through startUrl, and the clicked view's id alone picks the
 * page.
 */
package com.seltalia.app.activity.proctocol;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;

public class ProtocolActivity extends BaseMVCActivity {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initView() {
        // The status bar call reads titleBar through getTitleBar, so it relies on the view binding
        // having filled that field before initView runs.
        setStatusBarColor(getResources().getColor(R.color.white), true, getTitleBar());
        setTitle("会员手册");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocal;
    }

    /**
     * Nothing is loaded here, because every page address is fixed inside clickListener.
     */
    @Override
    public void initData() {
    }


    /**
     * Only the four ids listed in the annotation reach this handler, and each id matches exactly
     * one branch, so one tap opens exactly one page.
     */
    @OnClick({R.id.userProtocalTv, R.id.privateTv, R.id.buyTicketKnowTv, R.id.memberProtocalTv})
    public void clickListener(View view) {
        // 用户协议
        if (view.getId() == R.id.userProtocalTv) {
            startUrl("https://protocol.example/cp/ad-serving/1639120005992/p/5/index.html");
        } else if (view.getId() == R.id.privateTv) {
            // 隐私政策
            startUrl("https://protocol.example/cp/ad-serving/1639120005992/p/6/index.html");
            // 购票须知
        } else if (view.getId() == R.id.buyTicketKnowTv) {
            startUrl("https://protocol.example/cp/ad-serving/1639120005992/p/7/index.html");
            // 会员守则
        } else if (view.getId() == R.id.memberProtocalTv) {
            startUrl("https://protocol.example/cp/ad-serving/1639120005992/p/8/index.html");
        }
    }
}
