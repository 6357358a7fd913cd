/*
 * Shows an account-deletion screen that puts an mPaaS H5 page inside a frame and uses one button
 * that must be pressed twice. initView builds the H5 page. The first press loads the page URL into
 * the page's WebView and relabels the button. The second press opens a confirmation dialog, and
 * its confirm button calls the presenter's deleteAccount. On success the presenter calls
 * cancellationAccountSuccess, which starts MainActivity and forces a logout. The step field is the
 * only state carried from one press to the next.
 */
package com.seltalia.app.activity.setting.account.cancelaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.util.UserUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.mpaas.framework.adapter.api.MPFramework;

//注销账号
public class CancellationAccountActivity extends BaseMVPActivity<CancellationAccountPresenter> implements CancellationAccountContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.contentH5View)
    public FrameLayout contentH5View;
    @BindView(R.id.commitBtn)
    public Button commitBtn;
    private H5Service h5Service;
    private H5Page h5Page;

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }


    @Override
    public void initPresenter() {
        // The activity's lifecycleProvider is handed to the presenter so its request can be tied
        // to this screen's lifecycle.
        mPresenter = new CancellationAccountPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        // h5Page is set here, and clickListener later dereferences it with no null check, so this
        // has to run before any button press.
        initH5Page("https://app.example/cp/ad-serving/1639120005992/p/3/index.html");
        setTitle("账号注销");
    }

    @Override
    public void initData() {

    }


    private void initH5Page(String url) {
        // The H5 service is fetched from MPFramework by its class name, and createPage below then
        // builds a page with this activity as its context.
        h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());
        Bundle params = new Bundle();
        // A null or empty url leaves the "url" key out of the params bundle altogether, not stored
        // as an empty value.
        if (!TextUtils.isEmpty(url)) {
            params.putString("url", url);
        }
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(params);
        h5Page = h5Service.createPage(this, bundle);
        // MATCH_PARENT for both sizes fills the FrameLayout with the H5 content view.
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLp.setMargins(0, 0, 0, 0);
        // The page's content view becomes a child of contentH5View, so the H5 content shows inside
        // the layout's frame, not as a separate screen.
        contentH5View.addView(h5Page.getContentView(), contentLp);
    }

    private int step = 0;//0：加载页面，1：弹窗确认注销

    @Override
    public void cancellationAccountSuccess() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
        // above it, this one included, are finished and MainActivity comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity(intent);
        // The logout call comes after the navigation request, so it runs while this activity is
        // still the current context.
        UserUtils.forceLogout(mActivity);
    }

    @OnClick({R.id.commitBtn})
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.commitBtn:

                if (step == 0) {
                    // If the WebView is null, step stays 0 and the label stays the same, so the
                    // next press tries the load again.
                    if (h5Page.getWebView() != null) {
                        h5Page.getWebView().loadUrl("https://app.example/cp/ad-serving/1639120005992/p/3/index.html");
                        commitBtn.setText("确定注销");
                        step = 1;
                    }
                } else if (step == 1) {
                    // Confirm calls the presenter's deleteAccount; cancel does nothing else. step
                    // stays 1 in both cases, so each later press shows this dialog again.
                    showMessageDialog("账号注销", "该操作将不可恢复，确定注销账号?", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            mPresenter.deleteAccount();
                            return false;
                        }
                    }, "取消", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


}
