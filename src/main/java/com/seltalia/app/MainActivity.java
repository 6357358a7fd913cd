/*
 * Hosts four bottom-tab fragments in one container. initView finds or creates each fragment under
 * its tag, hides them all in one commitNow, and wires each tab TextView to showTab before showing
 * tab 0. showTab hides the current fragment, shows the chosen one and marks only its tab as
 * selected. TAGS, fragments and tabs share the same indices; index 1 is the store tab that
 * showErrorPage casts.
 */
package com.seltalia.app;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.seltalia.app.activity.home.HomeFragment;
import com.seltalia.app.activity.mine.MineFragment;
import com.seltalia.app.activity.order.OrderFragment;
import com.seltalia.app.activity.store.StoreFragment;
import com.seltalia.app.base.activity.BaseMVCActivity;

/**
 * The launcher screen: four tabs (home, shop, orders, mine). All four fragments are added once and
 * shown or hidden, so each loads its data the first time it is shown.
 */
public class MainActivity extends BaseMVCActivity {

    private static final String[] TAGS = {"home", "store", "order", "mine"};

    private final Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabs;
    /**
     * Index of the shown tab. The starting value -1 makes the first showTab skip the hide step.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.tabHomeTv), findViewById(R.id.tabStoreTv),
                findViewById(R.id.tabOrderTv), findViewById(R.id.tabMineTv)};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // After the activity is recreated, the fragment manager restores the fragments it had.
            // Looking each one up by tag first keeps a second copy from being added.
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                transaction.add(R.id.mainContainer, fragments[i], TAGS[i]);
            }
            // Every fragment, restored or new, is hidden, so only showTab makes one visible.
            transaction.hide(fragments[i]);
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // commitNow runs synchronously, so the fragments are attached before showTab(0) starts its
        // own transaction.
        transaction.commitNow();
        showTab(0);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new StoreFragment();
            case 2:
                return new OrderFragment();
            // Any index other than 0 to 2 yields the mine fragment.
            default:
                return new MineFragment();
        }
    }

    /**
     * 切换底部标签
     */
    public void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[index]).commitNow();
        // Only the chosen tab is selected; all the others are cleared.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        current = index;
    }

    /**
     * 商城标签的页面加载出错时，由商城页切换错误页
     */
    public void showErrorPage() {
        ((StoreFragment) fragments[1]).showErrorPage();
    }

    @Override
    public void initData() {
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }
}
