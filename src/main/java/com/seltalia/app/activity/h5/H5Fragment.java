/*
 * Hosts an H5 container page, taken from the H5Service that MPFramework supplies, inside
 * contentH5View. The page loads either a url/appId/page bundle or a raw HTML string. Constructors
 * only store options. initView wires the title bar's back, close and share buttons, sets
 * visibility and builds the plugin list, and initH5Page, called from initData, creates the page
 * and registers that list. TitleBarPlugin turns page title and progress events into title bar
 * updates. The back button and back key step through web history when allowed, and onDestroy
 * destroys the WebView.
 */
package com.seltalia.app.activity.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.util.H5Utils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.errorpage.H5ErrorPageViewImpl;
import com.seltalia.app.activity.h5.plugin.MapPlugin;
import com.seltalia.app.activity.h5.plugin.PayPlugin;
import com.seltalia.app.activity.h5.plugin.SmileVerifyPlugin;
import com.seltalia.app.activity.h5.plugin.UserPlugin;
import com.seltalia.app.activity.share.CustomShareDialog;
import com.seltalia.app.base.fragment.BaseMVCFragment;
import com.seltalia.app.model.entity.ShareData;
import com.mpaas.framework.adapter.api.MPFramework;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

public class H5Fragment extends BaseMVCFragment {

  private H5Page h5Page;

  private H5Service h5Service;

  private String htmlData;

  /**
   * Empty by default, so TitleBarPlugin falls back to the web page's own title.
   */
  private String title = "";

  /**
   * When false, both the back button and the back key skip web history and go straight to the base
   * handling or finish.
   */
  private boolean webviewCanGoBack = true;

  /**
   * Used by the system when it makes the fragment again; the host screen then puts a new fragment,
   * built from its own state, in this one's place.
   */
  public H5Fragment() {
  }

  /**
   * Forces the title bar on; all other options keep their field defaults.
   */
  public H5Fragment(String url) {
    this.url = url;
    this.showTitleBar = true;
  }

  public H5Fragment(String url, boolean showTitleBar) {
    this.url = url;
    this.showTitleBar = showTitleBar;
  }

  public H5Fragment(String appId, String url, boolean showTitleBar) {
    this.appId = appId;
    this.url = url;
    this.showTitleBar = showTitleBar;
  }

  public H5Fragment(String appId, String url, String page, boolean showTitleBar) {
    this.appId = appId;
    this.url = url;
    this.page = page;
    this.showTitleBar = showTitleBar;
  }

  /**
   * Stores every option as given; nothing is built until initView and initData run.
   */
  public H5Fragment(String appId,
                    String url,
                    boolean showTitleBar,
                    String title,
                    boolean showShareBtn,
                    String shareTitle,
                    String shareContent,
                    String shareUrl,
                    boolean showFooter,
                    boolean showCloseBtn,
                    Class backToActivity,
                    boolean webviewCanGoBack
  ) {
    this.appId = appId;
    this.url = url;
    this.showTitleBar = showTitleBar;
    this.title = title;
    this.showShareBtn = showShareBtn;
    this.shareTitle = shareTitle;
    this.shareContent = shareContent;
    this.shareUrl = shareUrl;
    this.showFooter = showFooter;
    this.showCloseBtn = showCloseBtn;
    this.backToActivity = backToActivity;
    this.webviewCanGoBack = webviewCanGoBack;
  }

  /**
   * Leaves url, appId and page null, so initH5Page takes the raw-HTML branch.
   */
  public H5Fragment(String htmlData, String title) {
    this.htmlData = htmlData;
    this.title = title;
    this.showTitleBar = true;
  }


  @BindView(R.id.h5_title_bar)
  public RelativeLayout h5_title_bar;
  @BindView(R.id.h5_nav_title)
  public TextView h5_nav_title;
  @BindView(R.id.h5_nav_share)
  public ImageView h5_nav_share;
  @BindView(R.id.h5_nav_progress)
  public ProgressBar h5_nav_progress;
  /**
   * This second progress bar is used when the title bar is hidden.
   */
  @BindView(R.id.h5_nav_progress_fr)
  public ProgressBar h5_nav_progress_fr;
  @BindView(R.id.ll_h5_nav_close)
  public LinearLayout h5_nav_close;
  @BindView(R.id.ll_h5_tv_nav_back)
  public LinearLayout h5_tv_nav_back;

  @BindView(R.id.contentH5View)
  public FrameLayout contentH5View;


  private boolean showTitleBar;
  private String url;
  private String appId;
  private String page;

  private boolean showShareBtn;
  private String shareTitle;
  private String shareContent;
  private String shareUrl;
  private boolean showFooter;
  private boolean showCloseBtn;
  private Class backToActivity;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_h5;
  }

  /**
   * 初始化h5
   */
  private void initH5Page(String mUrl) {

    // Installs H5ErrorPageViewImpl as the H5ErrorPageView provider before any page is created.
    H5Utils.setProvider(H5ErrorPageView.class.getName(), new H5ErrorPageViewImpl());
    h5Service = (H5Service) MPFramework.getExternalService(H5Service.class.getName());

    LinearLayout.LayoutParams params1;
    // Any non-empty url, appId or page picks the bundle branch, and htmlData is then ignored. For
    // example, H5Fragment(html, "News") leaves all three null, so the else branch runs.
    if (!TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(appId) || !TextUtils.isEmpty(page)) {
      // 加载H5页面
      final Bundle bundle = new Bundle();
      // Only non-empty values are put, so the container sees absent keys rather than empty
      // strings.
      if (!TextUtils.isEmpty(mUrl)) {
        bundle.putString("url", mUrl);
      }
      if (!TextUtils.isEmpty(appId)) {
        bundle.putString("appId", appId);
      }
      if (!TextUtils.isEmpty(page)) {
        bundle.putString("page", page);
      }


      final H5Bundle h5Bundle = new H5Bundle();
      h5Bundle.setParams(bundle);
      h5Page = h5Service.createPage(_mActivity, h5Bundle);
      // Registers the list built in initView, so initView must already have run at this point.
      h5Page.getPluginManager().register(plugins);
      params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      params1.setMargins(0, 0, 0, 0);
      contentH5View.addView(h5Page.getContentView(), params1);

    } else {
      // With htmlData also empty, no page is created and h5Page stays null. loadUrl,
      // onBackPressedSupport and onDestroy check for that case.
      if (!TextUtils.isEmpty(htmlData)) {
        final H5Bundle h5Bundle = new H5Bundle();
        h5Page = h5Service.createPage(_mActivity, h5Bundle);
        // Wraps the fragment in html/head tags with a 40px body font; htmlData supplies the body
        // content.
        h5Page.getWebView()
                .loadData("<html><head><style type='text/css'>body{font-size: 40px}</style></head>" + htmlData + "</html>", "text/html; charset=UTF-8", null);
        h5Page.getWebView().setVerticalScrollBarEnabled(false);
        params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 12dp side margins frame the HTML text, and the vertical scroll bar is turned off.
        params1.setMargins(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        contentH5View.addView(h5Page.getContentView(), params1);
        // No plugins are registered in this branch, so TitleBarPlugin never sets the title and it
        // is set here instead.
        h5_nav_title.setText(title);
      }

    }

  }

  @Override
  public void initData() {

    // 加载页面
    initH5Page(url);
  }

  @Override
  public void initView() {

    setStatusBarColor(getResources().getColor(R.color.white), true);

    h5_nav_title.setText(title);
    // Hidden at first; TitleBarPlugin shows it once history exists or showCloseBtn is set.
    h5_nav_close.setVisibility(View.INVISIBLE);

    h5_tv_nav_back.setOnClickListener(new View.OnClickListener() {
      // Created on the first click; clicks for which isShake() reports true are dropped.
      private DebounceCheck debounceCheck;

      @Override
      public void onClick(View v) {
        if (null == debounceCheck) {
          debounceCheck = new DebounceCheck();
        }
        if (!debounceCheck.isShake()) {
          // Goes back in web history when allowed and possible; otherwise it finishes the host
          // activity.
          if (webviewCanGoBack) {
            if (h5Page.getWebView().canGoBack()) {
              h5Page.getWebView().goBack();
            } else {
              _mActivity.finish();
            }
          } else {
            _mActivity.finish();
          }
        }
      }
    });

    h5_nav_close.setOnClickListener(new View.OnClickListener() {

      private DebounceCheck debounceCheck;

      @Override
      public void onClick(View v) {
        if (null == debounceCheck) {
          debounceCheck = new DebounceCheck();
        }
        if (!debounceCheck.isShake()) {
          // Null means only this activity closes. Otherwise finishToActivity closes the activities
          // above backToActivity, and false keeps that activity itself open.
          if (backToActivity == null) {
            _mActivity.finish();
          } else {
            ActivityUtils.finishToActivity(backToActivity, false);
          }
        }
      }
    });

    h5_nav_share.setOnClickListener(new View.OnClickListener() {

      private DebounceCheck debounceCheck;

      @Override
      public void onClick(View v) {
        if (null == debounceCheck) {
          debounceCheck = new DebounceCheck();
        }
        if (!debounceCheck.isShake()) {
          showShareDialog();
        }
      }
    });

    if (showTitleBar) {
      // Adds a top margin equal to the status bar height so the bar sits below the status bar.
      BarUtils.addMarginTopEqualStatusBarHeight(h5_title_bar);
      h5_title_bar.setVisibility(View.VISIBLE);
      h5_nav_progress_fr.setVisibility(View.GONE);
      if (showShareBtn) {
        h5_nav_share.setVisibility(View.VISIBLE);
      } else {
        h5_nav_share.setVisibility(View.INVISIBLE);
      }
    } else {
      h5_title_bar.setVisibility(View.GONE);
      // With the bar hidden, the standalone progress bar shows load progress instead.
      h5_nav_progress_fr.setVisibility(View.VISIBLE);
    }

    // The list must exist before initH5Page registers it on the page.
    plugins = new ArrayList<>();
    plugins.add(new TitleBarPlugin());
    plugins.add(new SmileVerifyPlugin());
    plugins.add(new UserPlugin());
    plugins.add(new PayPlugin());
    plugins.add(new MapPlugin());

  }

  /**
   * 将新的url交给h5Page加载使用
   *
   * @param urlStr
   */
  public void loadUrl(String urlStr) {
    // Does nothing until a page exists, including when neither a URL nor HTML was given.
    if (null != h5Page) {
      h5Page.getWebView().loadUrl(urlStr);
    }
  }

  @Override
  public boolean onBackPressedSupport() {

    // Returns true when a web history step consumed the key; otherwise it defers to the base
    // handling.
    if (null != h5Page && webviewCanGoBack) {
      if (h5Page.getWebView().canGoBack()) {
        h5Page.getWebView().goBack();
        return true;
      }
    }
    return super.onBackPressedSupport();
  }

  @Override
  public void onDestroy() {
    if (null != h5Page && null != h5Page.getWebView()) {
      // The WebView is destroyed before super.onDestroy runs.
      h5Page.getWebView().destroy();

    }
    super.onDestroy();

  }

  public  class TitleBarPlugin extends H5SimplePlugin {

    @Override
    public void onPrepare(H5EventFilter filter) {
      super.onPrepare(filter);
      // All three actions are subscribed, but interceptEvent handles only the first two. For
      // h5PageReload it returns false, leaving the event unconsumed.
      filter.addAction("h5PageReceivedTitle");
      filter.addAction("h5PageProgress");
      filter.addAction("h5PageReload");
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
      String action = event.getAction();
      if ("h5PageReceivedTitle".equals(action)) {
        // For example, a title of "" shows the web page's own title, while "Help" always shows
        // "Help".
        h5_nav_title.setText(TextUtils.isEmpty(title) ? h5Page.getWebView().getTitle() : title);
        h5_nav_title.setSelected(true);
        // Close appears once there is history to leave or when showCloseBtn forces it.
        if (h5Page.getWebView().canGoBack() || showCloseBtn) {
          h5_nav_close.setVisibility(View.VISIBLE);
        } else {
          h5_nav_close.setVisibility(View.INVISIBLE);
        }
        // Returning true marks the event as handled by this plugin.
        return true;
      } else if ("h5PageProgress".equals(action)) {
        int progress = event.getParam().getIntValue("progress");
        h5_nav_progress.setProgress(progress);
        h5_nav_progress_fr.setProgress(progress);
        // At 100 both bars are set to GONE, and nothing here makes them visible again on later
        // loads.
        if (progress == 100) {
          h5_nav_progress.setVisibility(View.GONE);
          h5_nav_progress_fr.setVisibility(View.GONE);
        }
        return true;
      }
      return false;
    }
  }

  private void showShareDialog() {
    // Without shareUrl, a short toast is shown and no dialog opens. shareTitle and shareContent
    // may still be null.
    if (TextUtils.isEmpty(shareUrl)) {
      Toast.makeText(getContext(), "分享链接不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    ShareData shareData = new ShareData();
    shareData.setTitle(shareTitle);
    shareData.setContent(shareContent);
    shareData.setShareUrl(shareUrl);
    // The dialog is always given a content card and the share type "url".
    shareData.setShowContentCard(true);
    shareData.setShareType("url");
    CustomShareDialog dialog = new CustomShareDialog(_mActivity, shareData);
    dialog.show();
  }

  /**
   * Filled in initView and registered on the page in the bundle branch of initH5Page.
   */
  private List<H5Plugin> plugins;
}
