/*
 * Shows one information item as rendered HTML under a title bar. initView reads the "title" and
 * "id" extras, and initData uses that stored id, so initView must run first. The detail request
 * returns html, which is rendered into the HtmlTextView. A failed request leaves the view empty.
 */
package com.seltalia.app.activity.h5;

import android.text.TextUtils;

import butterknife.BindView;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.InfoDetailRequest;
import com.seltalia.app.model.response.InfoDetailResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.RxUtils;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class HtmlTextActivity extends BaseMVCActivity {

    @BindView(R.id.titleBar)
    public TitleBar     titleBar;
    @BindView(R.id.html_text)
    public HtmlTextView html_text;


    private String id;
    private String title;

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);

        // A missing extra yields null here. The title then becomes "" below, so setTitle never
        // receives null.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");

        setTitle(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_html_text;
    }

    @Override
    public void initData() {
        // With no id, no request is sent and the page shows only the title.
        if (!TextUtils.isEmpty(id)) {
            getInfoContent();
        }
    }


    /**
     * 获取资讯详情
     */
    private void getInfoContent() {
        InfoDetailRequest request = new InfoDetailRequest();
        // The request is keyed by the id from the intent extras, for example "42" becomes infoId
        // "42".
        request.infoId = this.id;
        DataService.getInstance().fetchInfoDetail(request)
           .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
           .subscribeWith(new BaseObserver<InfoDetailResponseData>(this) {
               @Override
               public void onSuccess(InfoDetailResponseData data) {
                   String html = data.html;
                   // Null or empty html is rendered as "". HtmlHttpImageGetter loads image sources
                   // found in the HTML into this same text view.
                   html_text.setHtml(TextUtils.isEmpty(html) ? "" : html, new HtmlHttpImageGetter(html_text));
               }

               // On failure the text stays as it was, empty on first load, and no message is shown
               // from here.
               @Override
               public void onFailure(String errorCode, String errorMessage) {

               }
           });
    }


    @Override
    public TitleBar getTitleBar() {
        // Returns the bound field, which is null once the binding has been unbound.
        return titleBar;
    }
}
