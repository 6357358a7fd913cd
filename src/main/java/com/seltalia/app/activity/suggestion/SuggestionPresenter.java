/*
 * Fetches the feedback type dictionary and posts feedback through dataService, composing each call
 * with RxUtils.ioToMainObservableUntilDestroy using the lifecycle provider passed to the
 * constructor. Results reach the view through BaseObserver callbacks. Type loading reports failure
 * both on an error and on a null or empty list, while submission reports only success.
 */
package com.seltalia.app.activity.suggestion;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.FeedbackRequest;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import java.util.List;

public class SuggestionPresenter extends BasePresenter<SuggestionContract.View> implements SuggestionContract.Presenter {

    public SuggestionPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    @Override
    public void loadFeedbackTypes() {
        DictRequest dictRequest = new DictRequest();
        // This key selects which dictionary the request fetches.
        dictRequest.dictType = "feedbackType";
        dataService.fetchDict(dictRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<List<DictResponseData>>(view) {
                    @Override
                    public void onFailure(String msg, String code) {
                        view.getFeedbackTypeFail();
                    }

                    @Override
                    public void onSuccess(List<DictResponseData> data) {
                        // An empty result is treated like an error, so [] goes to
                        // getFeedbackTypeFail rather than producing an empty grid.
                        if (data != null && data.size() > 0)
                            view.getFeedbackTypeSuccess(data);
                        else
                            view.getFeedbackTypeFail();
                    }
                });
    }

    @Override
    public void submitFeedback(String image, String contactMobile, String feedbackContent, String feedbackType) {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        // Fields are copied as given; image is null when the activity had no photo to send.
        feedbackRequest.image = image;
        feedbackRequest.contactMobile = contactMobile;
        feedbackRequest.feedbackContent = feedbackContent;
        feedbackRequest.feedbackType = feedbackType;
        dataService.ticketServerUserFeedbackPost(feedbackRequest)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view, true, false) {
                    // Failures are not passed to the view, so the screen stays open with its
                    // inputs intact.
                    @Override
                    public void onFailure(String msg, String code) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // On this callback the view shows a toast and finishes.
                        view.ticketServerUserFeedbackPostSuccess();
                    }
                });
    }
}
