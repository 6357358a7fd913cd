/*
 * Shows a fingerprint prompt and runs one fingerprint authentication, bound to the Cipher given
 * through setCipher, for as long as the dialog is resumed. onResume starts a session with a new
 * CancellationSignal, and onPause or the cancel text ends it. Success dismisses the dialog and
 * then calls onSuccess. Each rejected finger updates the tip and calls onError. A lockout error
 * calls onError and dismisses, unless the session was cancelled here. The callback and cipher must
 * be set before the dialog resumes, because onResume passes the cipher straight to authenticate.
 */
package com.seltalia.app.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltalia.app.R;
import com.seltalia.app.activity.login.LoginActivity;
import com.sunyuan.debounce.lib.DebounceCheck;

import javax.crypto.Cipher;

/**
 * 指纹解锁弹框
 */
public class FingerUnlockDialogFragment extends DialogFragment {

    private ImageView mImgFinger;
    private TextView mTextCancel;
    private TextView mTextTip;

    private FingerPrintAuthCallback fingerPrintAuthCallback;

    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private Cipher cipher;
    /**
     * Set by stopListener so that the error raised by our own cancellation is not reported as a
     * failure.
     */
    private boolean isUserCancel;// 是否用户取消
    private LoginActivity loginActivity;

    @TargetApi(Build.VERSION_CODES.M)
    private void startListener(Cipher cipher) {
        // Cleared for each new session, so that a cancel from an earlier session cannot hide this
        // session's lockout.
        isUserCancel = false;
        // A cancelled CancellationSignal stays cancelled, so each session needs a new one.
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal,
                0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // Any error other than code 7, and any error after a cancel made here, is
                        // ignored, and the dialog stays open.
                        if (!isUserCancel && errorCode == 7) {// 非用户取消，且因多次失败被锁定
                            if (fingerPrintAuthCallback != null) {
                                fingerPrintAuthCallback.onError(errString.toString());
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // The dialog stays open and the same session goes on, so the user can try
                        // again without a restart.
                        mTextTip.setText("再试一次");
                        if (fingerPrintAuthCallback != null) {
                            fingerPrintAuthCallback.onError("指纹验证失败，请再试一次");
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        dismiss();
                        if (fingerPrintAuthCallback != null) {
                            fingerPrintAuthCallback.onSuccess();
                        }
                    }
                }, null);

    }

    /**
     * Does nothing when no session is live, so repeated calls (cancel click followed by onPause)
     * are harmless.
     */
    private void stopListener() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            isUserCancel = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LoginActivity, otherwise this cast throws ClassCastException.
        loginActivity = (LoginActivity) getActivity();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintManager = getContext().getSystemService(FingerprintManager.class);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_finger_unlock, container);
        mImgFinger = rootView.findViewById(R.id.mImgFinger);
        mTextCancel = rootView.findViewById(R.id.mTextCancel);
        mTextTip = rootView.findViewById(R.id.mTextTip);

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            // Created on first click and kept per listener, so rapid repeated taps on cancel are
            // filtered.
            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                // A true result from isShake() means the click is dropped.
                if (debounceCheck.isShake()) {
                    return;
                }

                dismiss();
                stopListener();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: every pause cancels the running session, and every resume starts a
        // fresh one.
        stopListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        startListener(cipher);
    }

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * onError fires for every rejected attempt and for a lockout; onSuccess fires once, after
     * dismiss.
     */
    public interface FingerPrintAuthCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public void setFingerPrintAuthCallback(FingerPrintAuthCallback fingerPrintAuthCallback) {
        this.fingerPrintAuthCallback = fingerPrintAuthCallback;

    }
}
