/*
 * Shows a fallback page after a web load fails: a title bar below the status bar, a fixed title,
 * and only a back control that finishes the host activity. The close button and progress bar are
 * hidden, and initData has nothing to load.
 */
package com.seltalia.app.activity.h5.errorpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.seltalia.app.R;
import com.seltalia.app.base.fragment.BaseMVCFragment;
import com.sunyuan.debounce.lib.DebounceCheck;

public class H5ErrorFragment extends BaseMVCFragment {


    @BindView(R.id.h5_title_bar)
    public RelativeLayout h5_title_bar;
    @BindView(R.id.h5_tv_nav_back)
    public ImageView      h5_tv_nav_back;
    @BindView(R.id.h5_nav_close)
    public ImageView      h5_nav_close;
    @BindView(R.id.h5_nav_title)
    public TextView       h5_nav_title;
    @BindView(R.id.h5_nav_progress)
    public ProgressBar    h5_nav_progress;


    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        // Adds a top margin equal to the status bar height, so the title bar is not drawn under
        // the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(h5_title_bar);
        h5_nav_title.setText("网页加载失败!");
        // Close and progress are hidden, leaving back as the only action on this page.
        h5_nav_close.setVisibility(View.GONE);
        h5_nav_progress.setVisibility(View.GONE);

        h5_tv_nav_back.setOnClickListener(new View.OnClickListener() {
            // One checker is kept per listener and created on the first click, so repeated taps
            // share its state.
            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View view) {
                if (this.debounceCheck == null) {
                    this.debounceCheck = new DebounceCheck();
                }

                // The host activity is finished only when isShake() returns false; otherwise the click
                // is ignored.
                if (!this.debounceCheck.isShake()) {
                    // Finishes the whole host activity rather than only removing this fragment.
                    H5ErrorFragment.this._mActivity.finish();
                }
            }
        });
    }


    /**
     * Must provide views with the five ids bound in this fragment's binding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_h5_error;
    }

    @Override
    public void initData() {

    }
}
