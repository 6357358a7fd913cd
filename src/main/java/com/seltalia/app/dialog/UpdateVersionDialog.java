/*
 * Offers an app update in a transparent-backed dialog whose width is 80% of the screen width. The
 * host fills the text with setContent, reacts to the update button through
 * StartDownLoadApkListener, and reports progress with setDownLoadPercent. With persist set, the
 * close icon is hidden and unclickable, and a close click never dismisses. setContent and
 * setDownLoadPercent write to views assigned in onCreateView, so they work only after the view
 * exists.
 */
package com.seltalia.app.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;
import com.seltalia.app.R;
import com.sunyuan.debounce.lib.DebounceCheck;

public class UpdateVersionDialog extends DialogFragment {

    private ImageView closeDialogIv;
    private TextView newVersionContentTv;
    private Button updateBtn;
    private DialogOnShowListener dialogOnShowListener;
    private boolean persist; //持久化，持久化不可关闭弹框
    private StartDownLoadApkListener startDownLoadApkListener;
    /**
     * One instance is shared by the close and update buttons and is created on the first click of
     * either.
     */
    private DebounceCheck debounceCheck;

    public UpdateVersionDialog() {
    }

    /**
     * Same effect as the no-arg constructor followed by setIsPersist.
     */
    public UpdateVersionDialog(boolean persist) {
        this.persist = persist;
    }

    public interface StartDownLoadApkListener {
        void onStartDownload();
    }

    public interface DialogOnShowListener {
        void onShow();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again by the system has lost its offer and listeners, so it closes; the
        // next check offers the upgrade again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        closeDialogIv = view.findViewById(R.id.closeDialogIv);
        newVersionContentTv = view.findViewById(R.id.newVersionContentTv);
        updateBtn = view.findViewById(R.id.updateBtn);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getDialog().getWindow().setDimAmount(0.5f);
        //设置Dialog的宽度
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Width is 80% of the value ScreenUtils.getScreenWidth() returns; for example 1080 gives 864.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        //设置Dialog高为包裹内容
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // setStyle here runs after getDialog() already returned a dialog in the lines above.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);

        closeDialogIv.setOnClickListener(this::onCloseClicked);
        updateBtn.setOnClickListener(this::onUpdateClicked);

        getDialog().setOnShowListener(this::onDialogShow);

        // INVISIBLE rather than GONE keeps the icon's space, so the layout is the same in both
        // modes.
        if (persist) {
            closeDialogIv.setVisibility(View.INVISIBLE);
            closeDialogIv.setClickable(false);
        } else {
            closeDialogIv.setVisibility(View.VISIBLE);
            closeDialogIv.setClickable(true);
        }

        return view;
    }

    private void onCloseClicked(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // Checked again on click, so a persistent dialog stays open even if the icon receives a
        // click.
        if (!persist) {
            dismiss();
        }
    }

    private void onUpdateClicked(View view) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        // The dialog itself starts no download and stays open; the listener decides what happens.
        if (startDownLoadApkListener != null) {
            startDownLoadApkListener.onStartDownload();
        }
    }

    private void onDialogShow(DialogInterface i) {
        if (dialogOnShowListener != null) {
            dialogOnShowListener.onShow();
        }
    }

    /**
     * Throws NullPointerException if called before onCreateView has assigned newVersionContentTv.
     */
    public void setContent(String content) {
        newVersionContentTv.setText(content);
    }

    public void setDialogOnShowListener(DialogOnShowListener dialogOnShowListener) {
        this.dialogOnShowListener = dialogOnShowListener;
    }

    /**
     * For example, 45 shows "更新中45%". The button stays disabled, and nothing in this class enables
     * it again.
     */
    public void setDownLoadPercent(int downLoadPercent) {
        updateBtn.setEnabled(false);
        updateBtn.setText("更新中" + downLoadPercent + "%");

    }

    public void setIsPersist(boolean persist) {
        this.persist = persist;
    }

    public void setStartDownLoadApkListener(StartDownLoadApkListener startDownLoadApkListener) {
        this.startDownLoadApkListener = startDownLoadApkListener;
    }



}
