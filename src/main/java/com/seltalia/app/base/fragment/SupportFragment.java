package com.seltalia.app.base.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltalia.app.base.activity.BaseMVCActivity;

/**
 * Base of every fragment: it knows its host screen, runs onLazyInitView once, the first time the
 * fragment is shown, and can host child fragments through its delegate.
 */
public class SupportFragment extends Fragment {

    public BaseMVCActivity _mActivity;

    private boolean lazyInitDone;

    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a BaseMVCActivity; any other host throws ClassCastException on attach.
        _mActivity = (BaseMVCActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume covers fragments that are visible at once. onHiddenChanged covers hidden ones
        // that are shown later.
        dispatchLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchLazyInit();
        }
    }

    /**
     * Called once, when the fragment is first visible: a hidden fragment waits until it is shown.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * @return true when the fragment consumed the back press
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    public boolean dispatchBackPressed() {
        // A detached or hidden fragment never consumes the press. Children are asked before the
        // fragment itself, so the deepest visible one wins.
        if (!isAdded() || isHidden()) {
            return false;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && ((SupportFragment) child).dispatchBackPressed()) {
                return true;
            }
        }
        return onBackPressedSupport();
    }

    private void dispatchLazyInit() {
        // This runs only when the fragment is resumed and neither it nor any parent is hidden,
        // once per instance. savedInstanceState is always null here.
        if (lazyInitDone || !isResumed() || !isShown()) {
            return;
        }
        // The flag is set before the callback, so a dispatch triggered from inside onLazyInitView
        // cannot run it twice.
        lazyInitDone = true;
        onLazyInitView(null);
        // Children that resumed while this fragment was hidden skipped their own init; they get it
        // now.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).dispatchLazyInit();
            }
        }
    }

    private boolean isShown() {
        // A child of a hidden fragment does not report isHidden() itself, so every parent is
        // checked.
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads child fragments into this fragment's views.
     */
    public static class SupportFragmentDelegate {
        private final SupportFragment fragment;

        SupportFragmentDelegate(SupportFragment fragment) {
            this.fragment = fragment;
        }

        public void loadRootFragment(int containerId, SupportFragment toFragment) {
            // replace removes whatever was in the container. commitAllowingStateLoss lets this run
            // after state is saved, but such a change can be lost on restore.
            fragment.getChildFragmentManager().beginTransaction()
                    .replace(containerId, toFragment)
                    .commitAllowingStateLoss();
        }
    }
}
