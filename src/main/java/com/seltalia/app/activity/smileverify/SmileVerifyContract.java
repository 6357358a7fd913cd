/*
 * Pairs each presenter call of the face check with its view callback: createVerify reports through
 * ticketServerUserFacevrfcreatePostSuccess, and queryVerify through
 * ticketServerUserFacevrfqueryPostSuccess.
 */
package com.seltalia.app.activity.smileverify;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface SmileVerifyContract {
    interface View extends AbstractView {

        void ticketServerUserFacevrfcreatePostSuccess(String data);

        void ticketServerUserFacevrfqueryPostSuccess();

    }

    interface Presenter extends AbstractPresenter<View> {

        void queryVerify(String materialHash,String certifyId);

        void createVerify(String certNo,String certName);



    }
}
