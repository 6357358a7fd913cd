/*
 * Lists port dynamic types as a two-column grid of cards and opens city-based port selection for
 * the tapped type. initData asks the presenter to load the types, and the presenter calls back
 * getPortDynamicTypeListSuccess, which replaces the adapter's list. That callback writes into the
 * adapter created by initAdapter, so initView has to run first. A tap reads the item at the tapped
 * position and starts PortSelectByCityActivity with its typeName and typeId in a Bundle.
 */
package com.seltalia.app.activity.port_dynamic.dynamictype;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.port_dynamic.port_select.PortSelectByCityActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.PortDynamicTypeData;
import com.seltalia.app.util.GlideApp;

import java.util.List;

public class PortDynamicTypeActivity extends BaseMVPActivity<PortDynamicTypePresenter> implements PortDynamicTypeContact.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Created in initAdapter and filled only by getPortDynamicTypeListSuccess.
     */
    private BaseQuickAdapter<PortDynamicTypeData, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_port_dynamic_type;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PortDynamicTypePresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setTitle("港口动态");
        setStatusBarColor(getResources().getColor(R.color.white),true);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<PortDynamicTypeData, BaseViewHolder>(R.layout.item_port_dynamic_type) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, PortDynamicTypeData item) {
                ImageView itemIconIv = helper.getView(R.id.itemIconIv);
                ImageView itemBackIv = helper.getView(R.id.itemBackIv);
                TextView itemNameTv = helper.getView(R.id.itemNameTv);

                // Each card binds two images, from item.icon and item.backImg, and shows typeName
                // as text.
                GlideApp.with(getContext()).load(item.icon).into(itemIconIv);
                GlideApp.with(getContext()).load(item.backImg).into(itemBackIv);
                itemNameTv.setText(item.typeName);
            }
        };
        // startPortSelect ignores the lambda's adapter1 and reads this.adapter instead; both hold
        // the same list here.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            startPortSelect(adapter1,view,position);
        });

        // Two-column grid: even items get a right gap, odd items a left gap
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // getChildAdapterPosition can return -1 for a view being removed. In Java, -1 % 2
                // is -1, so that view takes the left-gap branch.
                int itemIndex = parent.getChildAdapterPosition(view);
                // With two spans, even positions sit in the left column and get a 6dp right gap.
                // Odd positions sit in the right column and get a 6dp left gap, giving 12dp
                // between columns. For example, position 3 is in the right column and gets the
                // left gap.
                if(itemIndex%2==0){
                    outRect.right = SizeUtils.dp2px(6.0F);
                }else{
                    outRect.left = SizeUtils.dp2px(6.0F);
                }
            }
        });
        // The span count of 2 must match the parity test in the decoration above; changing one
        // without the other misplaces the gaps.
        rv.setLayoutManager(new GridLayoutManager(this,2));
        rv.setAdapter(adapter);
    }
    private void startPortSelect(BaseQuickAdapter adapter, View view, int position){

        Bundle bundle = new Bundle();
        // Both extras come from the tapped item, and the receiving screen has to use these exact
        // keys to read them.
        bundle.putString("dynamicTypeName", this.adapter.getData().get(position).typeName);
        bundle.putString("dynamicTypeId", this.adapter.getData().get(position).typeId);
        ActivityUtils.startActivity(bundle,PortSelectByCityActivity.class);
    }


    @Override
    public void initData() {
        // Only starts the request; the items arrive later through getPortDynamicTypeListSuccess.
        mPresenter.loadPortDynamicTypes();
    }

    @Override
    public void getPortDynamicTypeListSuccess(List<PortDynamicTypeData> dynamicTypeData) {
        // setList replaces any earlier items rather than appending, so a repeated load does not
        // duplicate cards.
        adapter.setList(dynamicTypeData);
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }
}
