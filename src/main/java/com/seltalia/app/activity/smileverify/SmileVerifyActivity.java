/*
 * Runs an identity check that pairs a typed name and 18-digit ID number with a live face scan.
 * initView wires the form so the start button is enabled only while both fields pass validation,
 * and builds the agreement text with two tappable links. A click checks the agreement box and
 * camera permission, then hands both fields, AES-encrypted, to SmileVerifyPresenter.createVerify.
 * The certify ID the server returns arrives in ticketServerUserFacevrfcreatePostSuccess, which
 * starts the face SDK. A passed scan is hashed and sent to queryVerify, whose success callback
 * posts an EventBus event chosen by the intent's type extra and closes the screen.
 */
package com.seltalia.app.activity.smileverify;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.util.AesUtil;
import com.seltalia.app.widget.NoUnderLineClickableSpan;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SmileVerifyActivity extends BaseMVPActivity<SmileVerifyPresenter> implements SmileVerifyContract.View {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    @BindView(R.id.certNameEt)
    public EditText certNameEt;
    @BindView(R.id.certNoEt)
    public EditText certNoEt;

    @BindView(R.id.startSmileVerifyBtn)
    public Button startSmileVerifyBtn;
    @BindView(R.id.tipTv)
    public TextView tipTv;
    @BindView(R.id.agreementRL)
    public RelativeLayout agreementRL;
    @BindView(R.id.checkbox)
    public AppCompatCheckBox checkBox;

    /**
     * Read from the intent extra "type" in initView, defaulting to 0. Value 1 hides the agreement
     * row and pre-ticks its box, and on success posts UserInfoRealNameEvent instead of
     * SmileVerifySuccess.
     */
    private int type;

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SmileVerifyPresenter(lifecycleProvider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smile_verify;
    }

    @Override
    public void initView() {
        setTitle("实人认证");
        type = getIntent().getIntExtra("type",0);
        setStatusBarColor(getResources().getColor(R.color.white),true);

        // combineLatest emits only once both sources have emitted. RxTextView.textChanges emits
        // the current text on subscription, so the button state is set as soon as the view is
        // built and is then recomputed on every change in either field.
        Observable.combineLatest(
                RxTextView.textChanges(certNameEt),
                RxTextView.textChanges(certNoEt),
                (CharSequence newName, CharSequence newCode) -> {
                    return isFormValid(newName, newCode);
                }
        ).subscribe(Boolean -> {
            setSubmitEnabled(Boolean);
        });

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("我已阅读并接受《会员协议》和《隐私政策》，并同意成为会员");

        NoUnderLineClickableSpan agreementClick = new NoUnderLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startUrl("https://agreements.example/cp/ad-serving/1639120005992/p/8/index.html");
            }
        };

        NoUnderLineClickableSpan privacyClick = new NoUnderLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startUrl("https://agreements.example/cp/ad-serving/1639120005992/p/6/index.html");
            }
        };
        // Offsets are character indexes into the text above, with an exclusive end. 7 to 13 covers
        // the first bracketed title, from the 《 at index 7 to the 》 at 12. 14 to 20 covers the
        // second, from 14 to 19. Any change to the text needs these numbers updated.
        span.setSpan(agreementClick,7,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(privacyClick,14,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTv.setText(span);
        // A fully transparent colour, so tapping a link leaves no highlight behind.
        tipTv.setHighlightColor(Color.parseColor("#00000000"));
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());

        if (type == 1){
            // INVISIBLE rather than GONE keeps the row's space in the layout. The box is ticked so
            // the check in clickListener passes even though the user cannot see it.
            agreementRL.setVisibility(View.INVISIBLE);
            checkBox.setChecked(true);

        }else{
            agreementRL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.startSmileVerifyBtn})
    public void clickListener(View view){
        int vId = view.getId();
        if (vId == R.id.startSmileVerifyBtn){
            KeyboardUtils.hideSoftInput(SmileVerifyActivity.this);
            // The agreement must be ticked before any permission request. Otherwise a toast asks
            // for it and nothing else happens.
            if (!checkBox.isChecked()){
                showToast("请先勾选同意协议");
                return;
            }

            // requestEach emits one result per requested permission, here only CAMERA.
            new RxPermissions(SmileVerifyActivity.this).requestEach(Manifest.permission.CAMERA).subscribe(permission -> {
                if (permission.granted){
                    // Both fields are encrypted with AesUtil under the same key before leaving the
                    // screen. The presenter takes the ID number first, then the name.
                    mPresenter.createVerify(
                            AesUtil.encrypt("YOUR_AES_KEY_16B",certNoEt.getText().toString()),
                            AesUtil.encrypt("YOUR_AES_KEY_16B",certNameEt.getText().toString())
                    );

                }else if (permission.shouldShowRequestPermissionRationale){
                    // Denied but still askable: only an alert is shown, and a later tap on the
                    // button requests the permission again.
                    showAlert("该操作需要摄像头权限");
                }else{
                    // Denied with no further prompting allowed: the dialog's button opens the
                    // system app-details settings page for this package, the only place left to
                    // grant it.
                    showMessageDialog("提示", "您已拒绝摄像头权限且不再提示，是否需要开启摄像头权限", "开启",
                            (baseDialog, v) -> {
                                //引导用户到设置中去进行设置
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                startActivity(intent);
                                return false;
                            }
                    );

                }
            });
        }
    }

    /**
     * 是否可以提交
     */
    private Boolean isFormValid(CharSequence newName, CharSequence newCode) {

        // The lambda's arguments are ignored and both fields are read directly. The name needs at
        // least 2 characters, and the ID number must pass RegexUtils.isIDCard18.
        return ((certNameEt.getText().toString().length() >= 2) && RegexUtils.isIDCard18(certNoEt.getText().toString()));
    }

    /**
     * 展示提交状态
     *
     */
    private void setSubmitEnabled(Boolean enabled) {
        startSmileVerifyBtn.setEnabled(enabled);
    }

    @Override
    public void ticketServerUserFacevrfcreatePostSuccess(String certifyId) {
        // certifyId is the string the presenter received from createFaceVrf. It is passed to
        // verify here and reused unchanged in queryVerify.
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(this);
         Map<String, String> extParams = new HashMap<String, String>();
        // Extra SDK options: portrait orientation, video capture, and red (#FF0000) button and
        // progress colours.
        extParams.put("ext_params_key_screen_orientation", "ext_params_val_screen_port");
        extParams.put("ext_params_key_use_video", "true");
        extParams.put("ext_params_key_ocr_bottom_button_color", "#FF0000");
        extParams.put("ext_params_key_face_progress_color", "#FF0000");
        zimFacade.verify(certifyId, true, extParams, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                // Only response code 1000 counts as a passed scan. Any other code ends with a
                // failure toast and no server query.
                if (1000 == response.code){
                    // Signum 1 makes the digest a non-negative number. Its hex form is padded to
                    // 32 characters, so leading zeros are kept.
                    String materialHash = String.format("%032x", new BigInteger(1, doMD5(response.bitmap)));
                    // The MD5 hex of the captured bitmap bytes goes to the server together with
                    // the same certifyId.
                    mPresenter.queryVerify(materialHash,certifyId);
                }else{
                    showToast("实人认证失败");
                }
                return true;
            }
        });
    }

    /**
     * 计算md5
     */
    private byte[] doMD5(byte[] data){
        // Returns the 16-byte MD5 digest of data. The checked NoSuchAlgorithmException is rethrown
        // as IllegalStateException, so callers such as the SDK callback need no try block.
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("系统不支持MD5算法!");
        }
	    md.update(data);
	    return md.digest();
    }

    @Override
    public void ticketServerUserFacevrfqueryPostSuccess() {
        // Called only after queryVerify's request succeeds. The event posted below depends on type
        // as set in initView.
        showToast("实人认证成功");
        if (type == 1){
            EventBus.getDefault().post(new MessageUtils.UserInfoRealNameEvent());
            finish();
        }else{
            EventBus.getDefault().post(new MessageUtils.SmileVerifySuccess());
        }

        finish();
    }
}
