/*
 * Shows a news screen as a pager of NewsListFragment pages, built from the extras of the launching
 * intent. When the "showColumn" extra is true, it asks DataService for the categories of the given
 * column, makes one page per category plus a leading "all" page, and then builds the tab strip and
 * the pager. Otherwise it hides the tab strip and shows a single page for the "categoryCode"
 * extra. fragmentList and titleList are shared by the two adapters, so both lists must be filled
 * before initTabLayout and initViewPager run.
 */
package com.seltalia.app.activity.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.QueryInfoCategoryRequest;
import com.seltalia.app.model.response.InfoCategoryData;
import com.seltalia.app.model.response.QueryInfoCategoryResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.widget.ScaleTransitionPagerTitleView;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class NewsListActivity extends BaseMVCActivity {

    @BindView(R.id.titleBar)
    public TitleBar mTitleBar;

    /**
     * Category tabs in display order, where index i matches page i in fragmentList. It stays null
     * until the category request succeeds, and getCount in the tab adapter allows for that.
     */
    private List<InfoCategoryData> titleList;

    /**
     * Pages in pager order. The list is filled once before initViewPager, which reads its size for
     * both the page count and the off-screen limit.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private FragmentPagerAdapter pagerAdapter = null;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    private String columnCode;

    @Override
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void initData() {
        boolean showTabs = getIntent().getBooleanExtra("showColumn", false);
        // Kept in a field because getAllColumn and each new fragment still need it after initData
        // returns.
        columnCode = getIntent().getStringExtra("columnCode");

        if (showTabs) {
            getAllColumn();
        } else {
            // In single-page mode no titleList is made and initTabLayout never runs, so the
            // indicator would have nothing to show.
            magicIndicator.setVisibility(View.GONE);
            String categoryCode = getIntent().getStringExtra("categoryCode");
            fragmentList.add(new NewsListFragment(columnCode, categoryCode));
            initViewPager();
        }
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the R.string.news text when the "title" extra is missing or empty.
        setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.news) : title);
        setStatusBarColor(getResources().getColor(R.color.white), true);
    }

    private void getAllColumn() {
        QueryInfoCategoryRequest request = new QueryInfoCategoryRequest();
        request.columnCode = columnCode;

        DataService.getInstance().fetchInfoCategory(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(this.lifecycleProvider))
                .subscribeWith(new BaseObserver<QueryInfoCategoryResponseData>(this) {
                    @Override
                    public void onSuccess(QueryInfoCategoryResponseData data) {
                        // A new list is made on each success, while fragments are appended to the
                        // existing fragmentList rather than replacing it.
                        titleList = new ArrayList<>();
                        // The "all" entry is added only when the server sends at least one
                        // category, so a null or empty categoryList gives no tabs and no pages.
                        // For example, two categories give three tabs: all, then the first, then
                        // the second.
                        if (CollectionUtils.isNotEmpty(data.categoryList)) {
                            titleList.add(new InfoCategoryData("all", "全部"));
                            titleList.addAll(data.categoryList);
                        }
                        for (InfoCategoryData good : titleList) {
                            // Each page gets the activity's column code and its own tab's category
                            // code, so the "all" page queries with category code "all".
                            fragmentList.add(new NewsListFragment(columnCode, good.code));
                        }
                        initTabLayout();
                        initViewPager();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {

                    }
                });
    }

    private void initTabLayout() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            // One checker serves every tab title and is created on the first tap, so a quick tap
            // on one tab is judged against an earlier tap on any other tab.
            private DebounceCheck debounceCheck;

            @Override
            public int getCount() {
                // titleList is null until onSuccess sets it.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 17dp width under each title instead of
                // matching the title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(getResources().getDimensionPixelOffset(
                        R.dimen.dp_2));
                indicator.setLineWidth(getResources().getDimensionPixelOffset(
                        R.dimen.dp_17));
                indicator.setLineHeight(getResources().getDimensionPixelOffset(
                        R.dimen.dp_4));
                indicator.setColors(getResources().getColor(
                        R.color.indicator_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index follows getCount, so it always falls within titleList.
                colorTransitionPagerTitleView.setText(titleList.get(index).name);
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(5),0,ConvertUtils.dp2px(5),0);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color._999999));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color._333333));
                // A tap moves the pager, and the pager's page change then drives the indicator
                // through ViewPagerHelper.
                colorTransitionPagerTitleView.setOnClickListener(v -> this.switchTab(index, v));
                return colorTransitionPagerTitleView;
            }

            private void switchTab(int position, View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                // When isShake() returns true the tap is dropped and the page stays where it is.
                if (debounceCheck.isShake()) {
                    return;
                }
                mViewPager.setCurrentItem(position);
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator, so swiping between
        // pages moves the tab highlight.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt fragments by position instead of creating them here.
                // FragmentPagerAdapter calls this only for positions whose fragment the manager
                // does not already hold; after recreation, restored fragments come back through
                // the no-argument constructor.
                return fragmentList.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so each page loads its list once and keeps its scroll position
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

}
