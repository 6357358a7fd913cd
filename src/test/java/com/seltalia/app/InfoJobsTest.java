/*
 * Robolectric tests that follow the information screens against the stub server through Backend.
 * Each test runs between Backend.start() and Backend.finish(), opens screens with Backend.open,
 * and polls asynchronous loads with waitFor. Navigation is followed by taking the next started
 * Intent with the local next(), which checks its class, and opening the activity with that same
 * Intent so it gets the app's extras. loadMore wraps pull-to-load paging, and tripCard waits for a
 * logged-in user's trip card on the home page.
 */
package com.seltalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.h5.H5Fragment;
import com.seltalia.app.activity.home.HomeFragment;
import com.seltalia.app.activity.map.PortMapActivity;
import com.seltalia.app.activity.msg.msginfo.MsgInfoActivity;
import com.seltalia.app.activity.news.NewsListActivity;
import com.seltalia.app.activity.news.NewsListFragment;
import com.seltalia.app.activity.port_dynamic.dynamictype.PortDynamicTypeActivity;
import com.seltalia.app.activity.port_dynamic.port_select.PortSelectByCityActivity;
import com.seltalia.app.activity.port_msg.portmsglist.PortMsgInfoActivity;
import com.seltalia.app.activity.port_msg.portmsgtype.MsgTypeActivity;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.util.SchemeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The information jobs from their starts in the app against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    /**
     * Starting the server before each test also points the settings, framework and click debounces
     * at this test's application.
     */
    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * finish() destroys every screen the test opened and clears the stored login, so each test
     * begins logged out.
     */
    @After
    public void tearDown() {
        Backend.finish();
    }

    /** A home article opens with a back target; "more" lists the column's categories, pages, opens an item and closes back home. */
    @Test
    public void newsColumnListsPagesAndOpensAnArticle() throws Exception {
        MainActivity main = Backend.open(MainActivity.class, null);
        View home = main.getWindow().getDecorView();
        Backend.waitFor("news columns", () -> Backend.text(home, "港航资讯") != null);
        // The column is taken as the grandparent of its title text, so the findViewById calls
        // below search only inside this column; this relies on that nesting depth.
        View column = (View) Backend.text(home, "港航资讯").getParent().getParent();
        Backend.click(column.findViewById(R.id.ly_news1));
        // Class.forName turns the backToActivity extra into a class, so the extra must hold a full
        // class name, here MainActivity's.
        assertEquals(MainActivity.class, Class.forName(next(H5Activity.class).getStringExtra("backToActivity")));

        Backend.click(column.findViewById(R.id.indexNewsCheckMoreTv));
        NewsListActivity list = Backend.open(NewsListActivity.class, next(NewsListActivity.class));
        // Categories arrive from the server asynchronously, and the pager gets its adapter only
        // after they do.
        Backend.waitFor("categories", () -> list.mViewPager.getAdapter() != null);
        assertEquals("港航资讯", list.mTitleBar.getTitleView().getText().toString());
        assertEquals(Arrays.asList("全部", "港口新闻", "服务资讯"), StartApp.texts(list.magicIndicator));
        NewsListFragment all = (NewsListFragment) ((FragmentPagerAdapter) list.mViewPager.getAdapter()).getItem(0);
        // A page holds 10 items: the first load gives 10, the next adds 1 for 11 in total, and
        // that short page makes a third loadMore return false.
        Backend.waitFor("first page", () -> all.mNewsList.getAdapter().getItemCount() == 10);
        assertTrue(loadMore(all.mRefreshLayout));
        Backend.waitFor("second page", () -> all.mNewsList.getAdapter().getItemCount() == 11);
        assertFalse("paging ends after a short page", loadMore(all.mRefreshLayout));

        Backend.clickItem(all.mNewsList, 0);
        Intent article = next(H5Activity.class);
        // The expected URL is built from the running server's URL because the server listens on a
        // free port chosen at start.
        assertEquals(Backend.start().url() + "/news/1004.html", article.getStringExtra("url"));
        H5Activity page = Backend.open(H5Activity.class, article);
        H5Fragment fragment = (H5Fragment) page.getSupportFragmentManager().findFragmentById(R.id.webviewFL);
        // Closing the H5 page has to finish both the article and the list behind it while leaving
        // the main screen open.
        Backend.click(fragment.h5_nav_close);
        assertTrue(page.isFinishing() && list.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** A category without articles shows the empty view, also after a turn of the device makes the screen again. */
    @Test
    public void emptyCategoryShowsTheEmptyView() {
        // The screen is opened directly with the extras a column link would carry, skipping
        // navigation from home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class)
                .putExtra("showColumn", true).putExtra("columnCode", "NOTICE");
        NewsListActivity list = Backend.open(NewsListActivity.class, intent);
        Backend.waitFor("categories", () -> list.mViewPager.getAdapter() != null);
        assertEquals(Arrays.asList("全部", "运力公告", "设施公告", "交管公告"), StartApp.texts(list.magicIndicator));
        // Position 3 is the fourth tab, whose category has no articles in the server data.
        NewsListFragment road = (NewsListFragment) ((FragmentPagerAdapter) list.mViewPager.getAdapter()).getItem(3);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) road.mNewsList.getAdapter();
        Backend.waitFor("empty list", adapter::hasEmptyView);
        assertTrue(StartApp.texts(adapter.getEmptyLayout()).contains("暂无资讯"));

        // the pages the system makes again keep their category
        NewsListActivity again = Backend.recreate(list);
        // After recreation, the pager's fragments are found by the "android:switcher:<pager
        // id>:<position>" tag that FragmentPagerAdapter gives them, so position 3 must still hold
        // the same category.
        NewsListFragment restored = (NewsListFragment) again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
        Backend.waitFor("empty list again", ((BaseQuickAdapter<?, ?>) restored.mNewsList.getAdapter())::hasEmptyView);
    }

    /** The trip card's port dynamics: types, then ports by city, then a port's notices, then a notice. */
    @Test
    public void portDynamicsLeadToANotice() {
        // Login comes first because the trip card only appears once the logged-in user's trips
        // have loaded.
        Backend.login("10001");
        MainActivity main = Backend.open(MainActivity.class, null);
        View card = tripCard(main);
        Backend.click(card.findViewById(R.id.portDynamicTv));
        PortDynamicTypeActivity types = Backend.open(PortDynamicTypeActivity.class, next(PortDynamicTypeActivity.class));
        Backend.waitFor("types", () -> types.rv.getAdapter().getItemCount() == 3);
        Backend.clickItem(types.rv, 0);

        PortSelectByCityActivity cities = Backend.open(PortSelectByCityActivity.class, next(PortSelectByCityActivity.class));
        assertEquals("航班动态", cities.titleBar.getTitleView().getText().toString());
        Backend.waitFor("cities", () -> cities.rv.getAdapter().getItemCount() == 4);
        // The first city row must be bound before its nested port list can be reached; the port at
        // index 1 of that list is the one the next asserts expect as code 102.
        Backend.waitFor("ports", () -> cities.rv.findViewHolderForAdapterPosition(0) != null);
        Backend.clickItem(cities.rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.portRv), 1);

        Intent intent = next(PortMsgInfoActivity.class);
        assertEquals("102", intent.getStringExtra("portCode"));
        assertEquals("HBDT", intent.getStringExtra("infoType"));
        PortMsgInfoActivity notices = Backend.open(PortMsgInfoActivity.class, intent);
        Backend.waitFor("notices", () -> notices.mRecyclerView.getAdapter().getItemCount() == 2);
        Backend.clickItem(notices.mRecyclerView, 0);

        H5Activity detail = Backend.open(H5Activity.class, next(H5Activity.class));
        // The H5 fragment is added after the activity starts, so the test waits for it before
        // reading its title.
        Backend.waitFor("notice detail", () -> detail.getSupportFragmentManager().findFragmentById(R.id.webviewFL) != null);
        assertEquals("新海港今日航班正常", ((H5Fragment) detail.getSupportFragmentManager().findFragmentById(R.id.webviewFL)).h5_nav_title.getText().toString());
    }

    /** A port without notices of the type shows the empty view. */
    @Test
    public void portWithoutNoticesShowsTheEmptyView() {
        // Port 101 has no notices of this type in the server data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortMsgInfoActivity.class)
                .putExtra("portCode", "101").putExtra("infoType", "HBDT").putExtra("infoTypeName", "航班动态");
        PortMsgInfoActivity notices = Backend.open(PortMsgInfoActivity.class, intent);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) notices.mRecyclerView.getAdapter();
        Backend.waitFor("empty list", adapter::hasEmptyView);
        assertTrue(StartApp.texts(adapter.getEmptyLayout()).contains("暂无数据"));
    }

    /** The function grid's port entry picks a port, shows its message types and opens its map. */
    @Test
    public void portPickerOpensThePortsMessageTypesAndMap() {
        MainActivity main = Backend.open(MainActivity.class, null);
        View home = main.getWindow().getDecorView();
        Backend.waitFor("function grid", () -> Backend.text(home, "港口资讯") != null);
        // The click goes to the parent of the label, the grid cell, rather than to the text view
        // itself.
        Backend.click((View) Backend.text(home, "港口资讯").getParent());
        // The port picker is added to the home window later, so the test waits until its list view
        // exists.
        Backend.waitFor("port picker", () -> home.findViewById(R.id.ticketRv) != null);
        Backend.clickItem(home.findViewById(R.id.ticketRv), 1);

        Intent intent = next(MsgTypeActivity.class);
        assertEquals("102", intent.getStringExtra("portCode"));
        MsgTypeActivity types = Backend.open(MsgTypeActivity.class, intent);
        Backend.waitFor("port", () -> "新海港".contentEquals(types.portNameTv.getText()));
        assertEquals("地址：海口市秀英区新海路8号", types.portAddressTv.getText().toString());
        assertEquals("电话：0898-66000102", types.portPhoneTv.getText().toString());
        // GGXX (港口公告) is never listed
        assertEquals(2, types.msgTypeRv.getAdapter().getItemCount());
        assertTrue(StartApp.texts(types.msgTypeRv).containsAll(Arrays.asList("航班动态", "大风停航预告")));
        // a port answered without message types leaves no row to open
        View row = types.msgTypeRv.getChildAt(0);
        // The row is captured before an empty response clears the types. The tap then lands at
        // that row's old position through real touch dispatch, and no activity may start.
        types.getPortNewsTypeSuccess(new LoadPortNewsResponseData());
        Backend.tap(row);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The navigation entry opens the map for the same port, so the map must show the same
        // name, address and phone.
        Backend.click(types.msgTypeNavigationTv);
        PortMapActivity map = Backend.open(PortMapActivity.class, next(PortMapActivity.class));
        assertEquals("新海港", map.portNameTv.getText().toString());
        assertEquals("地址：海口市秀英区新海路8号", map.portAddressTv.getText().toString());
        assertEquals("电话：0898-66000102", map.portPhoneTv.getText().toString());
    }

    /** The trip card's map shows the start port and switches to the destination. */
    @Test
    public void tripMapShowsBothPorts() {
        Backend.login("10001");
        MainActivity main = Backend.open(MainActivity.class, null);
        Backend.click(tripCard(main).findViewById(R.id.startNowTv));
        PortMapActivity map = Backend.open(PortMapActivity.class, next(PortMapActivity.class));
        Backend.waitFor("start port", () -> "新海港".contentEquals(map.portNameTv.getText()));
        assertEquals(View.VISIBLE, map.selectPortLt.getVisibility());
        // the destination shows once its own request has come back
        Backend.waitFor("end port", () -> {
            Backend.click(map.selectEndPortTv);
            return "徐闻港".contentEquals(map.portNameTv.getText());
        });
        assertEquals("电话：0759-48000202", map.portPhoneTv.getText().toString());
    }

    /** A start port the server refuses hides the port selector; the destination shows, and its phone is dialled. */
    @Test
    public void refusedStartPortHidesTheSelectorAndShowsTheDestination() {
        // The server refuses start port 999, while destination 202 loads normally.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PortMapActivity.class)
                .putExtra("startPortCode", "999").putExtra("endPortCode", "202");
        PortMapActivity map = Backend.open(PortMapActivity.class, intent);
        Backend.waitFor("destination", () -> "徐闻港".contentEquals(map.portNameTv.getText()));
        assertEquals(View.GONE, map.selectPortLt.getVisibility());
        Backend.tap(map.portPhoneTv);
        // started() lists the starts oldest first, so index 0 is the dial Intent from this tap, as
        // no other screen was started before it.
        assertEquals("tel:0759-48000202", Backend.started().get(0).getData().toString());
    }

    /** A message-centre link (logged in only) lists the type's messages, pages, and an item opens its link. */
    @Test
    public void messageLinkListsPagesAndOpensAMessage() {
        // A push payload whose jumpUrl uses the app's scheme, naming the message type by typeName
        // and typeID.
        String push = "{\"jumpUrl\":\"hainanghaigang://msgCenter?typeName=航班通知&typeID=02\"}";
        Backend.open(MainActivity.class, null);
        SchemeUtils.openJumpUrl(push);
        // While logged out, opening the link must start nothing; the same call after login starts
        // the message list.
        assertNull("logged out: ignored", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Backend.login("10001");
        SchemeUtils.openJumpUrl(push);

        MsgInfoActivity messages = Backend.open(MsgInfoActivity.class, next(MsgInfoActivity.class));
        assertEquals("航班通知", messages.titleBar.getTitleView().getText().toString());
        RecyclerView list = messages.mRecyclerView;
        Backend.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Same paging as the news list: 10 on the first page, 11 after one more, then no further
        // pages.
        assertTrue(loadMore(messages.mRefresh));
        Backend.waitFor("second page", () -> list.getAdapter().getItemCount() == 11);
        assertFalse("paging ends after a short page", loadMore(messages.mRefresh));

        Backend.clickItem(list, 0);
        assertEquals(Backend.start().url() + "/news/1001.html", next(H5Activity.class).getStringExtra("url"));
    }

    /** Pulls up for the next page once the list has settled; false when the list has no more pages. */
    private static boolean loadMore(SmartRefreshLayout list) {
        // Waiting for the idle state first means a false return reflects the end of paging, not a
        // load still running.
        Backend.waitFor("list at rest", () -> list.getState() == RefreshState.None);
        return list.autoLoadMore();
    }

    /** The home page's first trip card, once the logged-in user's trips have loaded. */
    private static View tripCard(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The card must both contain its start button and be visible, since the container can
        // exist before trips have loaded.
        Backend.waitFor("trip card", () -> home.indexTopTravelInfoScrollView.findViewById(R.id.startNowTv) != null
                && home.indexTopTravelInfoScrollView.getVisibility() == View.VISIBLE);
        return home.indexTopTravelInfoScrollView;
    }

    /** The next screen the app started, checked to be of the class. */
    private static Intent next(Class<? extends Activity> screen) {
        // Unlike Backend.next, this neither waits nor skips other starts: the very next started
        // Intent must be of the given class.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
