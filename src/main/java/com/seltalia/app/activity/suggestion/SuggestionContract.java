/*
 * Pairs the feedback screen's view callbacks with its presenter requests: loadFeedbackTypes
 * answers through getFeedbackTypeSuccess or getFeedbackTypeFail, and submitFeedback reports
 * success through ticketServerUserFeedbackPostSuccess.
 */
package com.seltalia.app.activity.suggestion;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.DictResponseData;

import java.util.List;

public interface SuggestionContract {
    interface View extends AbstractView {
        void ticketServerUserFeedbackPostSuccess();

        void getFeedbackTypeFail();

        void getFeedbackTypeSuccess(List<DictResponseData> feedbackTypes);
    }

    interface Presenter extends AbstractPresenter<View> {
        void submitFeedback(String image, String contactMobile, String feedbackContent, String feedbackType);

        void loadFeedbackTypes();
    }
}
