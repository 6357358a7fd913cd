/*
 * Connects SuggestionActivity's view fields and click handler to its layout. The constructor looks
 * up each id in the source view, assigns the matching field, and routes taps on phoneLL and
 * commitBtn to clickListener through debouncing listeners. It keeps the activity and both
 * clickable views so that unbind can null every field and detach the listeners; unbind may run
 * only once.
 */
package com.seltalia.app.activity.suggestion;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.seltalia.app.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity activity;
    private View phoneLLView;
    private View commitBtnView;

    @UiThread
    public SuggestionActivity_ViewBinding(SuggestionActivity activity) {
        // With no source view given, the activity's window decor view is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SuggestionActivity_ViewBinding(final SuggestionActivity activity, View source) {
        this.activity = activity;
        // Required lookups throw, naming the field, when the id is missing or the view has the
        // wrong type.
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        activity.suggestionTypeRv = Utils.findRequiredViewAsType(source, R.id.suggestionTypeRv, "field 'suggestionTypeRv'", RecyclerView.class);
        activity.suggestionEt = Utils.findRequiredViewAsType(source, R.id.suggestionEt, "field 'suggestionEt'", EditText.class);
        activity.suggestionCountTv = Utils.findRequiredViewAsType(source, R.id.suggestionCountTv, "field 'suggestionCountTv'", TextView.class);
        activity.photoRv = Utils.findRequiredViewAsType(source, R.id.photoRv, "field 'photoRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.phoneLL, "field 'phoneLL' and method 'clickListener'");
        activity.phoneLL = Utils.castView(view, R.id.phoneLL, "field 'phoneLL'", LinearLayout.class);
        phoneLLView = view;
        // The debouncing listener ignores further clicks until it re-enables on a later
        // main-thread pass, so a quick double tap invokes clickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.commitBtn, "field 'commitBtn' and method 'clickListener'");
        activity.commitBtn = Utils.castView(view, R.id.commitBtn, "field 'commitBtn'", Button.class);
        commitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickListener(v);
            }
        });
        activity.contactTv = Utils.findRequiredViewAsType(source, R.id.contactTv, "field 'contactTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestionActivity activity = this.activity;
        // A second call finds the activity already cleared and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.titleBar = null;
        activity.suggestionTypeRv = null;
        activity.suggestionEt = null;
        activity.suggestionCountTv = null;
        activity.photoRv = null;
        activity.phoneLL = null;
        activity.commitBtn = null;
        activity.contactTv = null;

        // Detaching the listeners drops their references back to the activity.
        phoneLLView.setOnClickListener(null);
        phoneLLView = null;
        commitBtnView.setOnClickListener(null);
        commitBtnView = null;
    }
}
