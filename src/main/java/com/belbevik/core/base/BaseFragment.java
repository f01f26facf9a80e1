/*
 * Fixes a setup order for fragments: onCreateView inflates getContentViewId's layout and binds
 * ButterKnife. onViewCreated then runs the three hooks, so they can use bound views and getView().
 * onDestroyView releases the binding. The ViewModel helpers differ only in owner: this fragment,
 * its activity, or BaseVMProvider's app-wide store.
 */
package com.belbevik.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates {@link #getContentViewId()}, binds ButterKnife, then runs
 * {@link #initView()}, {@link #initViewModel()} and {@link #loadInitData()} in that order; gives
 * fragment-, activity- and app-scoped ViewModels.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the concrete subclass's simple name, for logging.
     */
    protected final String TAG = getClass().getSimpleName();

    private Unbinder unbinder;
    private ScaleAnimation mScaleAnimation;

    protected abstract int getContentViewId();

    protected void initView() {
    }

    protected void initViewModel() {
    }

    protected void loadInitData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, since the fragment manager adds the returned view itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViewModel();
        loadInitData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so a repeated call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected <T extends ViewModel> T getFragmentScopeVM(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /**
     * Every fragment of the same activity gets the same instance, which lets them share state.
     */
    protected <T extends ViewModel> T getAtyScopeVM(@NonNull Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    protected <T extends ViewModel> T getAppScopeVM(@NonNull Class<T> modelClass) {
        return BaseVMProvider.getAppVM(modelClass);
    }

    /** The same tap animation as BaseAty's. */
    public void buttonClickAnim(View view) {
        // One animation is built lazily and reused for every tap.
        if (mScaleAnimation == null) {
            // Grows the view from 1.0 to 1.1 around its centre in 150 ms. Without fillAfter it
            // snaps back to normal size.
            mScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(150);
        }
        view.startAnimation(mScaleAnimation);
    }
}
