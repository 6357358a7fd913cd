/*
 * Collects user feedback: a feedback type picked from a three-column grid, detail text capped at
 * 300 characters, at most one photo, and a contact entered through a dialog. initData builds both
 * adapters and the text watcher, then asks SuggestionPresenter for the types, which come back
 * through getFeedbackTypeSuccess or getFeedbackTypeFail. On commit, clickListener validates the
 * inputs in a fixed order, encodes the chosen photo as a Base64 data URI and hands everything to
 * submitFeedback; on success a toast is shown and the screen finishes. The back press and the
 * title bar's left button both go through showExitDialog.
 */
package com.seltalia.app.activity.suggestion;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.util.Base64BitmapUtil;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.GlideEngine;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.noober.background.drawable.DrawableCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SuggestionActivity extends BaseMVPActivity<SuggestionPresenter> implements SuggestionContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.suggestionTypeRv)
    public RecyclerView suggestionTypeRv;
    @BindView(R.id.suggestionEt)
    public EditText suggestionEt;
    @BindView(R.id.suggestionCountTv)
    public TextView suggestionCountTv;
    @BindView(R.id.photoRv)
    public RecyclerView photoRv;
    @BindView(R.id.phoneLL)
    public LinearLayout phoneLL;
    @BindView(R.id.commitBtn)
    public Button commitBtn;
    @BindView(R.id.contactTv)
    public TextView contactTv;

    private BaseQuickAdapter<DictResponseData, BaseViewHolder> suggestionTypeAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    private List<DictResponseData> feedbackTypeList = new ArrayList<>();
    /**
     * Holds compressed image paths for display, followed by the literal "add" placeholder that
     * draws the take-photo tile while fewer than MAX_IMG photos are chosen; its photo entries stay
     * index-aligned with selectPhotoList.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Picked media. Index 0 is the one encoded on commit, and the whole list is handed to the
     * preview.
     */
    private List<LocalMedia> selectPhotoList = new ArrayList<>();

    /**
     * Limits the picker to one photo; the placeholder arithmetic in onPhotoItemClick and
     * selectPhoto is built on this value.
     */
    private static final int MAX_IMG = 1;
    /**
     * Index of the selected feedback type, or -1 before any tap.
     */
    private int clickTypePosition = -1;

    /**
     * imgBase64 is assigned only when commit passes validation, contractInput comes from the
     * contact dialog, and feedbackType is the value of the selected type item.
     */
    private String imgBase64, contractInput, feedbackType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initData() {
        initSuggestionTypeAdapter();
        initPhotoAdapter();
        editChangeListener();
        // Types arrive asynchronously, so the type grid starts empty until getFeedbackTypeSuccess
        // fills it.
        mPresenter.loadFeedbackTypes();

    }

    @Override
    public void initPresenter() {
        mPresenter = new SuggestionPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true, getTitleBar());
        setTitle("意见反馈");
    }

    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    @Override
    public void onTitleLeftClick() {
        showExitDialog();
    }

    @Override
    public void ticketServerUserFeedbackPostSuccess() {
        showToast("提交成功");
        finish();
    }

    /**
     * A failure leaves the type grid empty, which keeps commit stopped at the type check.
     */
    @Override
    public void getFeedbackTypeFail() {

    }

    @Override
    public void getFeedbackTypeSuccess(List<DictResponseData> feedbackTypes) {
        suggestionTypeAdapter.setList(feedbackTypes);
    }

    /*
     * @Description:  点击处理
     */
    @OnClick({R.id.phoneLL, R.id.commitBtn})
    public void clickListener(View v) {
        // Both bound views share this handler; only the commit branch validates.
        switch (v.getId()) {
            case R.id.phoneLL:
                showPhoneEditDialog();
                break;
            case R.id.commitBtn:
                // Checks stop at the first failure, each with its own toast, in this order: type
                // chosen, detail non-empty, detail at least 5 characters (so "abcd" is rejected),
                // then contact present.
                if (TextUtils.isEmpty(feedbackType)) {
                    showToast("请选择意见类型");
                    return;
                }
                if (TextUtils.isEmpty(suggestionEt.getText().toString())) {
                    showToast("请输入意见详情");
                    return;
                }
                if (suggestionEt.getText().toString().length() < 5) {
                    showToast("输入的意见最少为5个字");
                    return;
                }
                if (TextUtils.isEmpty(contractInput)) {
                    showToast("请输入联系方式");
                    return;
                }
                // Only the first picked photo is sent: its compressed file is read as a bitmap,
                // Base64-encoded and prefixed so the server receives a data URI; with no photo,
                // null is sent.
                if (selectPhotoList.size() > 0) {
                    imgBase64 = "data:img/jpg;base64," + Base64BitmapUtil.encodeBitmapToBase64(ImageUtils.getBitmap(selectPhotoList.get(0).getCompressPath()));
                } else {
                    imgBase64 = null;
                }
                mPresenter.submitFeedback(imgBase64, contractInput, suggestionEt.getText().toString(), feedbackType);
                break;
        }
    }


    private void initSuggestionTypeAdapter() {
        // Checked items get an orange rounded background with white text, and the others a light
        // grey background with grey text. The whole grid is redrawn after each selection change.
        suggestionTypeAdapter = new BaseQuickAdapter<DictResponseData, BaseViewHolder>(R.layout.item_suggestion_type, feedbackTypeList) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, DictResponseData dictResponseData) {
                TextView itemTv = holder.getView(R.id.itemTv);
                Drawable drawable;
                if (dictResponseData.isChecked) {
                    drawable = new DrawableCreator.Builder()
                            .setCornersRadius(SizeUtils.dp2px(3))
                            .setSolidColor(getResources().getColor(R.color._ff6301))
                            .build();
                    itemTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    drawable = new DrawableCreator.Builder()
                            .setCornersRadius(SizeUtils.dp2px(3))
                            .setSolidColor(getResources().getColor(R.color.whitesmoke))
                            .build();
                    itemTv.setTextColor(getResources().getColor(R.color._999999));
                }
                itemTv.setText(dictResponseData.label);
                itemTv.setBackground(drawable);
            }
        };
        suggestionTypeAdapter.setOnItemClickListener((adapter, view, position) -> onSuggestionTypeClick(adapter, view, position));
        suggestionTypeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 10dp of top spacing. Cells outside the first column (position %
                // 3 != 0, e.g. 1, 2, 4, 5) also get 10dp on the left, so the first column stays
                // flush with the edge.
                outRect.top = SizeUtils.dp2px(10);
                int position = parent.getChildAdapterPosition(view);
                if (position % 3 != 0)
                    outRect.left = SizeUtils.dp2px(10);
            }
        });
        suggestionTypeRv.setAdapter(suggestionTypeAdapter);
        suggestionTypeRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    private void onSuggestionTypeClick(BaseQuickAdapter adapter, View view, int targetPosition) {
        // Single selection: tapping the current item does nothing, so the type can be changed but
        // not cleared.
        if (targetPosition == clickTypePosition) {
            return;
        }
        // The new item is checked before the old one is unchecked; with -1 there is no previous
        // item to clear.
        feedbackTypeList.get(targetPosition).isChecked = true;
        if (clickTypePosition != -1)
            feedbackTypeList.get(clickTypePosition).isChecked = false;
        clickTypePosition = targetPosition;
        // The item's value, not its displayed label, becomes the submitted type.
        feedbackType = suggestionTypeAdapter.getData().get(clickTypePosition).value;
        adapter.notifyDataSetChanged();
    }

    private void initPhotoAdapter() {
        // Seeds the list with the placeholder so the grid starts with a single take-photo tile.
        photoList.add("add");
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo, photoList) {
            @Override
            public void convert(@NotNull BaseViewHolder holder, String url) {
                ImageView itemIv = holder.getView(R.id.itemIv);
                TextView itemDeleteIv = holder.getView(R.id.itemDeleteIv);
                // The placeholder string selects the camera icon and hides the delete button; any
                // other entry is loaded as an image path.
                if (TextUtils.equals(url, "add")) {
                    GlideApp.with(mActivity).load(R.mipmap.take_photo)
                            .transform(new CornerTransform(mActivity, SizeUtils.dp2px(10)))
                            .into(itemIv);
                    itemDeleteIv.setVisibility(View.GONE);
                } else {
                    GlideApp.with(mActivity).load(url)
                            .transform(new CornerTransform(mActivity, SizeUtils.dp2px(10)))
                            .into(itemIv);
                    itemDeleteIv.setVisibility(View.VISIBLE);
                }
            }
        };
        // Registering the delete view routes its taps to onPhotoChildClick instead of
        // onPhotoItemClick.
        photoAdapter.addChildClickViewIds(R.id.itemDeleteIv);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view, position));
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoChildClick(adapter, view, position));
        photoRv.setAdapter(photoAdapter);
        photoRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        photoRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = SizeUtils.dp2px(10);
                outRect.left = SizeUtils.dp2px(6);
                outRect.right = SizeUtils.dp2px(6);
            }
        });
    }

    private void onPhotoChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.itemDeleteIv) {
            // Both lists drop the same index because photo entries line up with the picked media.
            // With MAX_IMG 1, deleting the only photo empties photoList, and the block below
            // restores the placeholder, so [path] becomes ["add"].
            photoList.remove(position);
            selectPhotoList.remove(position);
        }
        if (photoList.size() < 1) {
            if (!photoList.contains("add")) {
                photoList.add("add");
            }
        }
        adapter.notifyDataSetChanged();
    }


    private void onPhotoItemClick(BaseQuickAdapter adapter, View view, int position) {
        String originalPath = photoAdapter.getData().get(position);
        // The count passed to the picker is the number of free slots, MAX_IMG + 1 minus the list
        // size. With list ["add"], that is 1 + 1 - 1 = 1.
        if (TextUtils.equals(originalPath, "add")) {
            // photoList 中含一个 "add" 占位项
            selectPhoto(MAX_IMG + 1 - photoList.size());
        } else {
            // Photo tile positions match indexes in selectPhotoList because the placeholder sits
            // after every photo.
            checkPic(position);
        }
    }

    /*
     * @Description:  查看大图
     */
    private void checkPic(int position) {
        // Previews the picked media starting at the tapped index, with the download option turned
        // off.
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                .imageEngine(GlideEngine.getInstance())
                .openExternalPreview(position, selectPhotoList);
    }


    /*
     * @Description:  选择图片
     */
    private void selectPhoto(int num) {
        // Creates the compression output folder under the app's external files directory before
        // the picker writes into it.
        String imgPath = getExternalFilesDir(null) + "/img/";
        File file = new File(imgPath);
        if (!file.exists()) file.mkdirs();
        // Images are compressed at quality 50 into that folder, with 100 as the minimum size
        // threshold for compression, and at most num images may be chosen.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.getInstance())
                .isCompress(true)
                .compressQuality(50)
                .compressSavePath(getExternalFilesDir(null) + "/img/")
                .minimumCompressSize(100)
                .maxSelectNum(num)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // New picks are inserted at the front of both lists in the same order so
                        // their indexes stay aligned; photoList receives the compressed paths.
                        List<String> originalPathList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            originalPathList.add(localMedia.getCompressPath());
                        }
                        selectPhotoList.addAll(0, result);
                        photoList.addAll(0, originalPathList);
                        // Once the list holds MAX_IMG photos plus the placeholder (size 2 here),
                        // the trailing placeholder at index MAX_IMG is dropped, so [path, "add"]
                        // becomes [path].
                        if (photoList.size() == MAX_IMG + 1) {
                            photoList.remove(MAX_IMG);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showExitDialog() {
        // Leaves at once when the trimmed detail text is blank and imgBase64 is empty; otherwise
        // it asks before discarding.
        if (TextUtils.isEmpty(suggestionEt.getText().toString().trim()) && TextUtils.isEmpty(imgBase64)) {
            finish();
        } else {
            showMessageDialog("提示", "当前页面有内容未发布，是否放弃提交？", "放弃", (baseDialog, view) -> onDiscardConfirmed(baseDialog, view), "取消", (dialog, v) -> false);
        }
    }

    /**
     * Returning false lets the dialog close as usual after the screen finishes.
     */
    private boolean onDiscardConfirmed(BaseDialog dialog, View v) {
        finish();
        return false;
    }

    private void editChangeListener() {
        suggestionEt.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the current text so afterTextChanged can measure it.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = suggestionEt.getSelectionStart();
                selectionEnd = suggestionEt.getSelectionEnd();
                // The counter is refreshed on every edit; for example, 12 characters shows
                // "12/300".
                suggestionCountTv.setText(lastText.length() + "/300");
                // Past 300 characters, the span from just before the cursor to the selection end
                // is deleted. The text is then set back, the cursor is restored to its saved
                // start, and a toast warns the user.
                if (lastText.length() > 300) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    suggestionEt.setText(s);
                    suggestionEt.setSelection(tempSelection);
                    showToast("您输入的字数已超过限制");
                }
            }
        });
    }

    private void showPhoneEditDialog() {
        // Opens with empty default text; the typed contact is handled by onContactInput.
        new InputDialog("请输入联系方式", "", "确定")
                .setCancelable(true)
                .setOkButton((baseDialog, v, inputStr) -> onContactInput(baseDialog, v, inputStr)).show();
    }

    private boolean onContactInput(InputDialog dialog, View v, String inputStr) {
        // Stores the input as typed; an empty entry keeps commit stopped at the contact check.
        contractInput = inputStr;
        contactTv.setText(inputStr);
        return false;
    }
}
