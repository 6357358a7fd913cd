/*
 * First step of account cancellation. It embeds an H5 page showing the cancellation terms into the
 * content frame, and the confirm button opens CancelAccountCodeActivity. The page is created
 * through the framework's H5Service, using a Bundle whose "url" entry names the page to load.
 */
package com.seltalia.app.activity.cancelaccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.mpaas.framework.adapter.api.MPFramework;
import com.sunyuan.debounce.lib.DebounceCheck;

public class ConfirmCancelAccountActivity extends BaseMVCActivity {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.contentFL)
    public FrameLayout contentFL;
    @BindView(R.id.confirmBtn)
    public Button confirmBtn;

    private H5Service h5Service;
    private H5Page h5Page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_cancel_account;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initView() {
        setTitle("账户注销");
        setStatusBarColor(getResources().getColor(R.color.white), true);
        initH5Page("https://app.example/cp/ad-serving/1639120005992/p/3/index.html");
        confirmBtn.setOnClickListener(v -> {
            // When DebounceCheck reports a shake, the tap is ignored and nothing is opened.
            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                return;
            }
            ActivityUtils.startActivity(CancelAccountCodeActivity.class);
        });
    }

    @Override
    public void initData() {

    }

    private void initH5Page(String url) {
        // The H5 service is looked up from MPFramework by class name and cast, and the page is
        // created against this activity.
        h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());
        Bundle bundle = new Bundle();
        // A null or empty url leaves the bundle without a "url" entry.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        h5Page = h5Service.createPage(ConfirmCancelAccountActivity.this, h5Bundle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        // The page's content view is added to the frame at full width and height with zero
        // margins.
        contentFL.addView(h5Page.getContentView(), params);
    }
}
