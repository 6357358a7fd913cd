/*
 * Lists what presenters and BaseObserver may ask of a screen, so they can give feedback without
 * knowing the activity class.
 */
package com.seltalia.app.base.view;

import android.content.Context;

import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

/**
 * What a presenter may ask of its screen: tips, toasts, alerts, message dialogs, the loading
 * dialog and a context.
 */
public interface AbstractView {

    /**
     * The tip methods take just the text, while the toast, alert and message-dialog overloads add
     * a duration, title, button text, button listeners or a cancelable flag.
     */
    void showWarningTip(String text);

    void showSuccessTip(String text);

    void showErrorTip(String text);

    void showToast(String text);

    void showToast(int duration, String text);

    void showAlert(String text);

    void showAlert(String title, String content);

    void showAlert(String title, String content, String okButtonText);

    void showAlert(String title, String content, String okButtonText, boolean cancelable);

    void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick);

    void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, boolean cancelable);

    void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, String cancelButtonText, OnDialogButtonClickListener cancelButtonClick);

    void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, String cancelButtonText, OnDialogButtonClickListener cancelButtonClick, boolean cancelable);

    void showLoading();

    /**
     * BaseObserver calls this when a request is subscribed, passing its own cancelable setting.
     */
    void showLoading(boolean cancelable);

    /**
     * BaseObserver calls this when a reply, an error or completion arrives, so it can come twice
     * for one request: once for the reply, once for completion.
     */
    void dissmissLoading();

    Context context();
}
