/*
 * Pairs the deletion screen's View, which is told when deletion succeeds, with a Presenter that
 * starts the deletion request.
 */
package com.seltalia.app.activity.setting.account.cancelaccount;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface CancellationAccountContract {

    interface View extends AbstractView {
        void cancellationAccountSuccess();
    }

    interface Presenter extends AbstractPresenter<View> {
        void deleteAccount();
    }

}
