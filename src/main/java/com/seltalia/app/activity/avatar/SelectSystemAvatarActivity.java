/*
 * Lets the user pick a preset avatar from a server-provided list and save it. The current avatar
 * path arrives as an intent extra and is shown in the large preview. initData asks the presenter
 * for the list, and getSystemAvatarSuccess marks the entry matching the current path as checked
 * before handing the list to the grid adapter, which draws highlighted entries with an orange
 * border. A tap moves the check mark and the preview to the tapped entry and records its URL in
 * userSelectPath. The title bar's right action sends that URL to the presenter; on success a
 * UserInfoRealNameEvent is posted and the screen closes.
 */
package com.seltalia.app.activity.avatar;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.util.GlideApp;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import org.greenrobot.eventbus.EventBus;

public class SelectSystemAvatarActivity extends BaseMVPActivity<SelectSystemAvatarPresenter> implements SelectSystemAvatarContact.View {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.selectAvatarIv)
    public ImageView selectAvatarIv;
    @BindView(R.id.avatarRv)
    public RecyclerView avatarRv;

    /**
     * Avatar URL the screen was opened with. It is reset to an empty string once the user taps a
     * different item, which stops the adapter from highlighting the original avatar.
     */
    private String userAvatarPath;
    /**
     * URL to save. It is set either from the matching preset when the list loads or from the last
     * tapped item; null or empty means nothing has been chosen yet.
     */
    private String userSelectPath;
    /**
     * Adapter index of the checked item, or -1 when none is checked. The next tap uses it to clear
     * the previous check.
     */
    private int lastSelectAvatarPosition = -1;
    private BaseQuickAdapter<DictResponseData, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_system_avatar;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectSystemAvatarPresenter(lifecycleProvider);
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        userAvatarPath = intent.getStringExtra("userAvatarPath");
        // Normalised to an empty string so the equals calls in convert and getSystemAvatarSuccess
        // never run on null.
        if (userAvatarPath == null) {
            userAvatarPath = "";
        }
        GlideApp.with(this).load(userAvatarPath)
                .transform(new CircleCrop())
                .into(selectAvatarIv);
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("查看头像");
        titleBar.getRightView().setText("保存");
        titleBar.getRightView().setTextColor(getResources().getColor(R.color._FF6301));

        initAdapter();
    }

    @Override
    public void initData() {
        mPresenter.fetchSystemAvatars();
    }


    @Override
    public void onTitleRightClick() {
        // Saving is refused until an avatar URL is selected; TextUtils.isEmpty rejects both null
        // and the empty string.
        if (TextUtils.isEmpty(userSelectPath)) {
            showToast("请先选择一张头像图片");
            return;
        }
        mPresenter.saveAvatar(userSelectPath);
    }

    @Override
    public void saveAvatarSuccess() {
        EventBus.getDefault().post(new MessageUtils.UserInfoRealNameEvent());
        finish();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<DictResponseData, BaseViewHolder>(R.layout.item_select_avatar) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, DictResponseData response) {
                // An item gets the 6-pixel orange border when it is the avatar the screen opened
                // with or is marked checked. Every other item gets a plain circle crop.
                String url = response.value;
                boolean checked = response.isChecked;
                ImageView avatarIv = helper.getView(R.id.itemAvatarIv);
                //默认选中的图片
                if (userAvatarPath.equals(url)) {
                    GlideApp.with(getContext())
                            .load(url)
                            .transform(new CropCircleWithBorderTransformation(6, getResources().getColor(R.color._FF7F01)))
                            .into(avatarIv);
                } else if (checked) {
                    //选中的图片
                    GlideApp.with(getContext())
                            .load(url)
                            .transform(new CropCircleWithBorderTransformation(6, getResources().getColor(R.color._FF7F01)))
                            .into(avatarIv);
                } else {
                    //普通图片
                    GlideApp.with(getContext())
                            .load(url)
                            .transform(new CircleCrop())
                            .into(avatarIv);
                }

            }
        };

        // Tapping the already checked item does nothing. Example: with item 2 checked and item 5
        // tapped, item 2 is unchecked and redrawn, item 5 is checked and redrawn,
        // lastSelectAvatarPosition becomes 5, and item 5's URL becomes both the preview and
        // userSelectPath.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击的不是自己
            if (lastSelectAvatarPosition != position) {
                // Cleared so that the opening URL no longer forces a highlight in convert once
                // another item is chosen.
                userAvatarPath = "";
                //更新我们老数组
                if (lastSelectAvatarPosition != -1) {
                    mAdapter.getData().get(lastSelectAvatarPosition).isChecked = false;
                    mAdapter.notifyItemChanged(lastSelectAvatarPosition);
                }

                //更新我们新数组
                mAdapter.getData().get(position).isChecked = true;
                mAdapter.notifyItemChanged(position);
                lastSelectAvatarPosition = position;

                titleBar.getLeftView().setText("取消");

                userSelectPath = mAdapter.getData().get(position).value;
                GlideApp.with(this)
                        .load(userSelectPath)
                        .transform(new CircleCrop())
                        .into(selectAvatarIv);
            }
        });
        avatarRv.setAdapter(mAdapter);
        avatarRv.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void getSystemAvatarSuccess(List<DictResponseData> data) {
        //进入的时候需要标识一下默认选中哪个
        for (int i = 0; i < data.size(); i++) {
            String avatarUrl = data.get(i).value;
            // Only the first entry whose URL equals the current avatar is checked and becomes the
            // default selection, so saving without tapping resubmits the current avatar. If no
            // entry matches, nothing is checked and userSelectPath stays unset.
            if (userAvatarPath.equals(avatarUrl)) {
                data.get(i).isChecked = true;
                lastSelectAvatarPosition = i;

                userSelectPath = data.get(i).value;
                break;
            }
        }
        //更新数据
        mAdapter.setList(data);
    }

}
