/*
 * Shows and edits the user's profile: avatar, nickname, real name, sex, birthday and region. On
 * start the presenter loads the profile and calls back getUserInfoSuccess, which fills the text
 * views. Most row clicks open dialogs that change only those views; the real-name and avatar rows
 * open other activities instead. Tapping the title bar's right action reads the views back and
 * sends them through the presenter, and a successful save closes the screen. Only a real-name
 * event reloads the profile here.
 */
package com.seltalia.app.activity.setting.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.avatar.SelectSystemAvatarActivity;
import com.seltalia.app.activity.smileverify.SmileVerifyActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.GlideEngine;
import com.kongzue.dialogx.citypicker.CityPickerDialog;
import com.kongzue.dialogx.citypicker.interfaces.OnCitySelected;
import com.kongzue.dialogx.datepicker.DatePickerDialog;
import com.kongzue.dialogx.datepicker.interfaces.OnDateSelected;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 个人信息界面
 *
 */
public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.avatarRL)
    public RelativeLayout avatarRL;
    @BindView(R.id.avatarIv)
    public ImageView avatarIv;
    @BindView(R.id.nickNameRL)
    public RelativeLayout nickNameRL;
    @BindView(R.id.nickNameTv)
    public TextView nickNameTv;
    @BindView(R.id.realNameRL)
    public RelativeLayout realNameRL;
    @BindView(R.id.realNameTv)
    public TextView realNameTv;
    @BindView(R.id.sexRL)
    public RelativeLayout sexRL;
    @BindView(R.id.sexTv)
    public TextView sexTv;
    @BindView(R.id.birthDayRL)
    public RelativeLayout birthDayRL;
    @BindView(R.id.birthDayTv)
    public TextView birthDayTv;
    @BindView(R.id.regionRL)
    public RelativeLayout regionRL;
    @BindView(R.id.regionTv)
    public TextView regionTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initPresenter() {
        // The lifecycle provider is passed on so the presenter can tie its requests to this
        // activity's lifecycle.
        mPresenter = new UserInfoPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true, titleBar);
        setTitle("编辑个人信息");
        // This right title is the save action handled in onTitleRightClick.
        setRightTitle("保存");

    }

    @Override
    public void initData() {
        // The views stay empty until getUserInfoSuccess runs.
        mPresenter.loadUserInfo();

    }

    /**
     * All six rows route to this one handler, which dispatches on the clicked view's id.
     */
    @OnClick({ R.id.avatarRL, R.id.nickNameRL, R.id.sexRL, R.id.birthDayRL, R.id.regionRL, R.id.realNameRL  })
    public void clickListener(View view) {
        switch (view.getId()) {
            case R.id.realNameRL:
                Bundle bundle1 = new Bundle();
                // The updated real name is picked up in onEvent, which reloads the profile when a
                // UserInfoRealNameEvent arrives.
                bundle1.putInt("type", 1);
                ActivityUtils.startActivity(bundle1, SmileVerifyActivity.class);
                break;
            case R.id.avatarRL:
                //头像
                Bundle bundle = new Bundle();
                // The current icon comes from the user info stored through setUserInfo when the
                // profile loaded.
                bundle.putString("userAvatarPath", getUserInfo().icon);
                ActivityUtils.startActivity(bundle, SelectSystemAvatarActivity.class);
                break;
            case R.id.nickNameRL:
                // The dialog starts empty rather than with the current nickname; its OK button
                // goes to handleNickNameInput.
                new InputDialog("请输入昵称", "", "确定")
                    .setCancelable(true)
                    .setOkButton(((baseDialog, v, inputStr) -> handleNickNameInput(baseDialog, v, inputStr)))
                    .show();

                break;
            case R.id.sexRL:
                selectSex();
                break;
            case R.id.birthDayRL:
                selectBirthDay();
                break;
            case R.id.regionRL:
                selectRegion();
                break;
            default:
                break;
        }

    }

    @Override
    public void onTitleRightClick() {
        // Converts the displayed sex back to the server code, the inverse of getUserInfoSuccess:
        // "男" becomes "1", "女" becomes "2", and any other text, such as a raw code shown
        // unchanged, is sent as is. Only these four fields are saved; the real name is not part of
        // the request.
        String sex = sexTv.getText().toString();
        mPresenter.saveUserInfo(birthDayTv.getText().toString(), nickNameTv.getText().toString(),
                "男".equals(sex) ? "1" : "女".equals(sex) ? "2" : sex, regionTv.getText().toString());
    }

    @Override
    public void onEvent(Object event) {
        // Only the real-name event is acted on; the reload overwrites every view, including
        // unsaved edits to the other fields.
        if (event instanceof MessageUtils.UserInfoRealNameEvent) {
            mPresenter.loadUserInfo();
        }
    }
    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }


    @Override
    public void getUserInfoSuccess(UserResponse userInfo) {
        setUserInfo(userInfo);
        // The real name arrives encrypted and is decrypted with AesUtil before display.
        realNameTv.setText(AesUtil.decrypt("YOUR_AES_KEY_16B", userInfo.realName));
        nickNameTv.setText(userInfo.nickName);
        // 性别 1-男；2-女
        sexTv.setText("1".equals(userInfo.sex) ? "男" : "2".equals(userInfo.sex) ? "女" : userInfo.sex);
        // Birthday and region are shown as received, and these same strings go back on save unless
        // edited.
        birthDayTv.setText(userInfo.birthday);
        regionTv.setText(userInfo.region);
        // The avatar is loaded from the icon value and cropped to a circle.
        GlideApp.with(this).load(userInfo.icon).transform(new CircleCrop()).into(avatarIv);
    }

    @Override
    public void saveUserInfoSuccess() {
        showToast("保存用户信息成功");
        // The screen closes only after the server confirms the save; until then the edits stay on
        // screen.
        finish();
    }


    private void selectAvatar() {
        String selectAvatarPath = getExternalFilesDir(null) + "/img/";
        File file = new File(selectAvatarPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.getInstance())
            .maxSelectNum(1)
            .isCompress(true)
            // 设置图片压缩质量
            .compressQuality(50)
            .compressSavePath(getExternalFilesDir(null) + "/img/")
            .minimumCompressSize(100)
            .forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        GlideApp.with(UserInfoActivity.this).load(result.get(0).getRealPath()).transform(new CircleCrop()).into(avatarIv);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    private boolean handleNickNameInput(InputDialog dialog, View v, String inputStr) {
        // Length counts UTF-16 chars: 20 is accepted, while 21 shows the toast and keeps the old
        // nickname.
        if (inputStr.length() > 20) {
            showToast("您输入的昵称超过20个字符,请重新输入");
        } else {
            nickNameTv.setText(inputStr);
        }
        // Returning false in both branches lets the dialog close, so after a rejected input the
        // user must reopen it.
        return false;
    }

    private void selectBirthDay() {
        // Today's date is formatted as yyyy-MM-dd and split on "-" into year, month and day;
        // Integer.parseInt drops leading zeros, so a month part "03" becomes 3. These values cap
        // the picker, so no future date can be chosen.
        String curDateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int curYear = Integer.parseInt(curDateStr.split("-")[0]);
        int curMonth = Integer.parseInt(curDateStr.split("-")[1]);
        int curDay = Integer.parseInt(curDateStr.split("-")[2]);
        //显示
        DatePickerDialog
            .build()
            .setDefaultSelect(1995, 6, 6)
            .setMaxTime(curYear, curMonth, curDay)
            .setTitle("选择您的生日")
            .show(new OnDateSelected() {
                @Override
                public void onSelect(String dateString, int year, int month, int day) {
                    // The picker's dateString goes straight into the view and is saved as is;
                    // year, month and day are unused here.
                    birthDayTv.setText(dateString);
                }
            });
    }

    private void selectRegion() {
        CityPickerDialog
            .build()
            .setTitle("选择您所在地区")
            .show(new OnCitySelected() {
                @Override
                public void onSelect(String province, String city, String district, String department) {
                    // Only the province is kept; city, district and department are discarded, so
                    // the saved region is the province name.
                    regionTv.setText(province);
                }
            });
    }

    private void selectSex() {
        // The menu offers only the two labels that onTitleRightClick maps to "1" and "2".
        BottomMenu.show(new String[]{"男", "女"})
            .setCancelable(true)
            .setCancelButton("取消")
            .setOnMenuItemClickListener(((dialog, text, index) -> onSexSelected(dialog, text, index)));
    }
    private boolean onSexSelected(BottomMenu dialog, CharSequence text, int index) {
        // Shows the chosen label; returning false lets the menu close after the pick.
        sexTv.setText(text);
        return false;
    }
}
