/*
 * Shows the order hub screen: a bold title bar and a set of tappable rows, each opening an order
 * list. One click handler maps the tapped view's id to a destination. It first checks isLogin()
 * and calls startLoginPage() instead when that returns false. A destination is either a path given
 * to _mActivity.startDefaultApp (some with a status query) or a web address given to
 * _mActivity.startUrl. OrderPresenter adds nothing beyond its constructor, and initData does
 * nothing.
 */
package com.seltalia.app.activity.order;

import android.graphics.Typeface;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.fragment.BaseMVPFragment;
import com.seltalia.app.constant.Constant;

public class OrderFragment extends BaseMVPFragment<OrderPresenter> implements OrderContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    /**
     * Seven views share this handler. Each branch repeats the same login gate, so a new
     * destination needs its id added here and its own branch below.
     */
    @OnClick({R.id.shipOrderRL, R.id.pendingPaymentTv, R.id.waitTravelTv, R.id.shoppingOrderRL
            , R.id.ticketOrderRL, R.id.hotelOrderRL, R.id.shipInsuranceRL})
    public void clickListener(View view){
        // An id that matches none of the branches falls through, and the tap does nothing.
        int vId = view.getId();
        if (vId == R.id.shipOrderRL){
            if(!isLogin()){
                startLoginPage();
            }else{
                _mActivity.startDefaultApp("/pages/appointment/orderList/index");
            }
        }else if (vId == R.id.pendingPaymentTv){
            if(!isLogin()){
                startLoginPage();
            }else{
                // Same list path as shipOrderRL, narrowed by the waitPay status parameter;
                // waitTravelTv below uses waitTrip the same way.
                _mActivity.startDefaultApp("/pages/appointment/orderList/index?status=waitPay");
            }
        }else if (vId == R.id.waitTravelTv){
            if(!isLogin()){
                startLoginPage();
            }else{
                _mActivity.startDefaultApp("/pages/appointment/orderList/index?status=waitTrip");
            }
        }else if (vId == R.id.shoppingOrderRL){
            if(!isLogin()){
                startLoginPage();
            }else{
                // The shopping order address comes from Constant.getOrderUrl() rather than a
                // literal like the two rows below.
                _mActivity.startUrl(Constant.getOrderUrl());
            }
        }else if (vId == R.id.ticketOrderRL){
            if(!isLogin()){
                startLoginPage();
            }else{
                _mActivity.startUrl("https://market.m.taobao.com/app/trip/h5-olist/pages/order/index.html?spm=181.13891846.fliggyTitlebar.dMenu0&spmUrl=181.13807700.channel.4&_projVer=1.8.10");
            }
        }else if (vId == R.id.hotelOrderRL){
            if(!isLogin()){
                startLoginPage();
            }else{
                _mActivity.startUrl("https://market.m.taobao.com/app/trip/h5-olist/pages/order/index.html?bizType=%5B%22hotel%22%5D&_projVer=1.8.10&spm=181.7437877.8994534.HotelOrder&ttid=&coordinate=120.36300907055751%2C31.49441631550969&userCityCode=320200&spmUrl=181.7474825.entry.d2&_preProjVer=1.28.1");
            }
        }else if (vId == R.id.shipInsuranceRL){
            if(!isLogin()){
                startLoginPage();
            }else{
                _mActivity.startDefaultApp("/pages/appointment/insureList/index");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initPresenter() {
        // Hands the fragment's lifecycleProvider to OrderPresenter, which forwards it unchanged to
        // BasePresenter.
        mPresenter = new OrderPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        // Sets a bold title and hides the bar's left view. It then sets a white status bar,
        // passing the true flag and titleBar to setStatusBarColor.
        titleBar.setTitle("订单").setTitleStyle(Typeface.BOLD);
        titleBar.getLeftView().setVisibility(View.GONE);
        setStatusBarColor(getResources().getColor(R.color.white),true,titleBar);
    }

    @Override
    public void initData() {

    }
}
