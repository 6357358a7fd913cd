/*
 * Fills the mine tab from the presenter. refresh always reloads the service menu. It then loads
 * the user summary when logged in, or resets to the logged-out view otherwise. refresh runs on
 * initData, when the tab becomes visible, on resume while visible, and on login. Logout, a failed
 * summary load and the logged-out branch all reset through showLoggedOut. indexMine keeps the last
 * summary for the member-tip click, and every click other than settings requires login first.
 */
package com.seltalia.app.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.seltalia.app.R;
import com.seltalia.app.activity.setting.set.SettingActivity;
import com.seltalia.app.activity.setting.userinfo.UserInfoActivity;
import com.seltalia.app.activity.smileverify.SmileVerifyActivity;
import com.seltalia.app.adapter.mine.MineOrderAdapter;
import com.seltalia.app.base.fragment.BaseMVPFragment;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.entity.MyOrderBean;
import com.seltalia.app.model.response.IndexMineResponse;
import com.seltalia.app.model.response.PersonalMenuData;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的" tab: the user's name, avatar, real-name and member state, coupons and points, the order
 * grid and the service menu. Logged out, it shows a login prompt and every entry asks for login.
 */
public class MineFragment extends BaseMVPFragment<MinePresenter> implements MineContract.View {

    @BindView(R.id.mineSettingIv)
    public ImageView mineSettingIv;
    @BindView(R.id.myOrderRv)
    public RecyclerView myOrderRv;
    @BindView(R.id.myServiceRv)
    public RecyclerView myServiceRv;
    @BindView(R.id.mineNickNameTv)
    public TextView mineNickNameTv;
    @BindView(R.id.mineAvatarIv)
    public ImageView mineAvatarIv;
    @BindView(R.id.mineAuthLL)
    public BLLinearLayout mineAuthLL;
    @BindView(R.id.mineAuthIv)
    public ImageView mineAuthIv;
    @BindView(R.id.mineAuthTv)
    public TextView mineAuthTv;
    @BindView(R.id.mineMemberLL)
    public BLLinearLayout mineMemberLL;
    @BindView(R.id.couponValueTv)
    public TextView couponValueTv;
    @BindView(R.id.integralValueTv)
    public TextView integralValueTv;
    @BindView(R.id.memberTipIv)
    public ImageView memberTipIv;
    @BindView(R.id.myAppointmentCL)
    public BLConstraintLayout myAppointmentCL;

    /**
     * 订单入口对应的小程序页面，与订单页一致
     */
    private static final String[] ORDER_PAGES = {
            "/pages/appointment/orderList/index",
            "/pages/appointment/orderList/index?status=waitPay",
            "/pages/appointment/orderList/index?status=waitTrip",
            "/pages/appointment/insureList/index"};

    /**
     * Last loaded summary. It is null when logged out or after a failed load; the member-tip click
     * reads it.
     */
    private IndexMineResponse indexMine;

    /**
     * Kept as a field so the click listener and loadPersonalMenuSuccess can reach its data.
     */
    private BaseQuickAdapter<PersonalMenuData, BaseViewHolder> serviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        // These entries must keep the same count and order as ORDER_PAGES, because a click indexes
        // that array by position.
        List<MyOrderBean> orders = new ArrayList<>();
        orders.add(new MyOrderBean("全部订单", R.mipmap.mine_order_all));
        orders.add(new MyOrderBean("待支付", R.mipmap.mine_order_wait_pay));
        orders.add(new MyOrderBean("待出行", R.mipmap.mine_order_wait_trip));
        orders.add(new MyOrderBean("保险订单", R.mipmap.mine_order_insure));
        MineOrderAdapter orderAdapter = new MineOrderAdapter(orders);
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isLogin()) {
                startLoginPage();
            } else {
                startDefaultApp(ORDER_PAGES[position]);
            }
        });
        // One grid column per entry, so all four sit in a single row.
        myOrderRv.setLayoutManager(new GridLayoutManager(getContext(), orders.size()));
        myOrderRv.setAdapter(orderAdapter);

        serviceAdapter = new BaseQuickAdapter<PersonalMenuData, BaseViewHolder>(R.layout.item_mine_service) {
            @Override
            protected void convert(@NotNull BaseViewHolder holder, PersonalMenuData item) {
                holder.setText(R.id.serviceNameTv, item.name);
                GlideApp.with(getContext()).load(item.icon).into((ImageView) holder.getView(R.id.serviceIconIv));
            }
        };
        serviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the adapter's current list by the clicked position.
            PersonalMenuData item = serviceAdapter.getData().get(position);
            Utils.openPage(_mActivity, item.jumpType, item.jumpUrl);
        });
        myServiceRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        myServiceRv.setAdapter(serviceAdapter);
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time showTab makes this tab visible. It is skipped while no presenter
        // exists.
        if (!hidden && mPresenter != null) {
            refresh();
        }
    }

    /**
     * 从设置、个人信息等页面返回时刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so coming back to the activity with another tab selected does not
        // reload this one.
        if (!isHidden() && mPresenter != null) {
            refresh();
        }
    }

    private void refresh() {
        // The menu is loaded whatever the login state.
        mPresenter.loadPersonalMenu();
        if (isLogin()) {
            mPresenter.loadIndexMine();
        } else {
            showLoggedOut();
        }
    }

    private void showLoggedOut() {
        // Cleared so that the member-tip click no longer sees an old member state.
        indexMine = null;
        mineNickNameTv.setText("登录/注册");
        mineAvatarIv.setImageResource(R.mipmap.app_ic_launcher);
        mineAuthLL.setVisibility(View.GONE);
        mineMemberLL.setVisibility(View.GONE);
        couponValueTv.setText("--");
        integralValueTv.setText("--");
    }

    public void onClick(View view) {
        int id = view.getId();
        // Settings is the only entry that opens without login.
        if (id == R.id.mineSettingIv) {
            ActivityUtils.startActivity(SettingActivity.class);
        } else if (!isLogin()) {
            startLoginPage();
        } else if (id == R.id.mineNickNameTv || id == R.id.mineAvatarIv || id == R.id.ly_top) {
            ActivityUtils.startActivity(UserInfoActivity.class);
        } else if (id == R.id.memberTipIv) {
            // Only isMember equal to exactly "1" counts. A null summary or any other value leads
            // to the verify screen.
            if (indexMine != null && TextUtils.equals(indexMine.isMember, "1")) {
                showAlert("会员说明", "您已是会员，可享受会员优惠");
            } else {
                // 实名认证通过后成为会员
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                ActivityUtils.startActivity(bundle, SmileVerifyActivity.class);
            }
        } else if (id == R.id.myAppointmentCL) {
            // Opens the same page as the all-orders entry.
            startDefaultApp(ORDER_PAGES[0]);
        } else if (id == R.id.integralLL) {
            startDefaultApp("/pages/member/integral/index");
        } else if (id == R.id.couponLL) {
            startDefaultApp("/pages/member/coupon/index");
        }
    }

    @Override
    public void getIndexMineSuccess(IndexMineResponse data) {
        indexMine = data;
        mineNickNameTv.setText(data.nickName);
        // The avatar comes from the stored user info, not from this response. When its icon is
        // empty, the previous image stays.
        if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().icon)) {
            GlideApp.with(this).load(getUserInfo().icon).into(mineAvatarIv);
        }
        // Only "1" counts as verified; null or any other value shows unverified.
        boolean verified = TextUtils.equals(data.isVrf, "1");
        mineAuthLL.setVisibility(View.VISIBLE);
        mineAuthTv.setText(verified ? "已实名" : "未实名");
        mineAuthIv.setImageResource(verified ? R.mipmap.mine_auth_yes : R.mipmap.mine_auth_no);
        mineMemberLL.setVisibility(TextUtils.equals(data.isMember, "1") ? View.VISIBLE : View.GONE);
        // Empty or null counts show 0 here, while the logged-out view shows "--".
        couponValueTv.setText(TextUtils.isEmpty(data.couponNum) ? "0" : data.couponNum);
        integralValueTv.setText(TextUtils.isEmpty(data.totalCredit) ? "0" : data.totalCredit);
    }

    @Override
    public void getIndexMineFail() {
        // A failed load shows the logged-out view even while a login exists.
        showLoggedOut();
    }

    @Override
    public void loadPersonalMenuSuccess(List<PersonalMenuData> data) {
        // Replaces the whole menu list with the new data.
        serviceAdapter.setList(data);
    }

    @Override
    public void beUserMemberSuccess() {
        // Reloads the summary so the member row and tip reflect the new state.
        mPresenter.loadIndexMine();
    }

    /**
     * 实名认证成功（从本页发起）后刷新会员状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAuthStatus(MessageUtils.SmileVerifySuccess event) {
        // Runs on the main thread, as the Subscribe annotation requests.
        mPresenter.refreshAuthStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(MessageUtils.LoginSuccess event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(MessageUtils.LoginOutEvent event) {
        // Resets the view only; the menu is not reloaded here.
        showLoggedOut();
    }
}
