/*
 * Reads the launch extras and puts one page into the webviewFL container. When an "id" extra is
 * present, it fetches info detail content and shows the returned HTML. Otherwise it passes the
 * URL, title bar, share, close and back options straight to an H5Fragment. showErrorPage swaps
 * whatever fragment is in the container for an H5ErrorFragment.
 */
package com.seltalia.app.activity.h5;

import android.text.TextUtils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.errorpage.H5ErrorFragment;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.InfoDetailRequest;
import com.seltalia.app.model.response.InfoDetailResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.RxUtils;

public class H5Activity extends BaseMVCActivity {

    private String url;

    private String appId;

    private String page;

    private String title;

    private String id;

    private boolean showTitleBar;

    private boolean showShareBtn;

    private String shareTitle;

    private String shareContent;

    private String shareUrl;

    private boolean showFooter;

    private boolean showCloseBtn;

    /**
     * Resolved from the "backToActivity" class-name extra. It stays null when that extra is
     * missing or names no loadable class.
     */
    private Class backToActivity;

    private boolean webviewCanGoBack = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public TitleBar getTitleBar() {
        // The screen offers no title bar of its own, because the H5Fragment layout carries its own
        // bar.
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        appId = getIntent().getStringExtra("appId");
        page = getIntent().getStringExtra("page");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        // Defaults: the title bar and web-history back are on unless the extra says false, while
        // share, footer and close are off.
        showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
        showShareBtn = getIntent().getBooleanExtra("showShareBtn", false);
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        showFooter = getIntent().getBooleanExtra("showFooter", false);
        showCloseBtn = getIntent().getBooleanExtra("showCloseBtn", false);
        String backToActivityString = getIntent().getStringExtra("backToActivity");
        webviewCanGoBack = getIntent().getBooleanExtra("webviewCanGoBack", true);
        try {
            // forName throws for a null or unknown name. The catch logs it and leaves
            // backToActivity null, which the fragment's close button treats as a plain finish.
            backToActivity = Class.forName(backToActivityString);
        } catch (Exception e) {
            MPLogUtils.error("Class.forName backToActivity class not found");
        }

        // A non-empty id wins over url. The content is fetched and shown as HTML with only the
        // title, so appId, url and the share and close options are not passed on.
        if (!TextUtils.isEmpty(id)) {
            getInfoContent();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.webviewFL, new H5Fragment(appId, url,
                    showTitleBar, title, showShareBtn, shareTitle, shareContent, shareUrl, showFooter,
                    showCloseBtn, backToActivity, webviewCanGoBack)).commit();
        }

    }

    private void getInfoContent() {
        InfoDetailRequest requestBody = new InfoDetailRequest();
        requestBody.infoId = id;
        DataService.getInstance().fetchInfoDetail(requestBody).compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<InfoDetailResponseData>(this) {
                    @Override
                    public void onSuccess(InfoDetailResponseData responseData) {
                        // The fragment is built from the fetched html and the title from the
                        // intent.
                        getSupportFragmentManager().beginTransaction().replace(R.id.webviewFL, new H5Fragment(responseData.html,title)).commit();
                    }

                    @Override
                    public void onFailure(String code, String message) {

                    }
                });
    }

    /**
     * Replaces any fragment currently in webviewFL, whether the URL page or the HTML page.
     */
    public void showErrorPage() {
        getSupportFragmentManager().beginTransaction().replace(R.id.webviewFL, new H5ErrorFragment()).commit();
    }
}
