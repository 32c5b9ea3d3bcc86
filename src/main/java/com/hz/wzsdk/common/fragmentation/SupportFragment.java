package com.hz.wzsdk.common.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment of a page stack inside one container.
 * <p>
 * {@link #start(SupportFragment)} adds a page over this one in the same container (this one is
 * hidden) and {@link #pop()} goes back; every page is a back-stack entry named by its class, so
 * {@link #popTo(Class, boolean)} can go back to a page. {@link #loadRootFragment(int, SupportFragment)}
 * puts the first page of a child stack in a container of this fragment.
 * <p>
 * {@link #onSupportVisible()} and {@link #onSupportInvisible()} report when the page becomes
 * visible to the user: resumed, not hidden, and its parent page visible.
 * <p>
 * A back press goes to the visible page deepest in the stacks first, then to its parents, through
 * {@link #onBackPressedSupport()}; when none of them takes it, the activity handles it as usual.
 */
public abstract class SupportFragment extends Fragment {

    /** Always adds the page. */
    public static final int STANDARD = 0;
    /** Adds the page unless the top page has the same class. */
    public static final int SINGLETOP = 1;
    /** Goes back to a page of the same class if there is one, otherwise adds the page. */
    public static final int SINGLETASK = 2;

    protected FragmentActivity _mActivity;

    private boolean supportVisible;

    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (dispatchBackPressed()) {
                return;
            }
            // Nothing took it: let the next handler (fragment manager or activity) have it.
            setEnabled(false);
            _mActivity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a page of the activity's own stack listens; it hands the press down to its children.
        if (getParentFragment() == null) {
            _mActivity.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateSupportVisible();
        }
    }

    /**
     * Called each time the page becomes visible to the user.
     */
    public void onSupportVisible() {
    }

    /**
     * Called each time the page stops being visible to the user.
     */
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * Back press on this page. Return true when handled; false passes it to the parent page and
     * then to the activity.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    @SuppressWarnings("deprecation")
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible;
        if (parent == null) {
            parentVisible = true;
        } else if (parent instanceof SupportFragment) {
            parentVisible = ((SupportFragment) parent).isSupportVisible();
        } else {
            parentVisible = parent.isResumed() && !parent.isHidden();
        }
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    /**
     * Offers the back press to the visible child page first, then to this page.
     */
    boolean dispatchBackPressed() {
        if (!isSupportVisible()) {
            return false;
        }
        List<Fragment> children = getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment child = children.get(i);
            if (child instanceof SupportFragment && ((SupportFragment) child).isSupportVisible()) {
                if (((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
                break;
            }
        }
        return onBackPressedSupport();
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /**
     * Adds toFragment over this page in the same container.
     *
     * @param launchMode {@link #STANDARD}, {@link #SINGLETOP} or {@link #SINGLETASK}
     */
    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager fm = getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        if (launchMode == SINGLETOP) {
            List<Fragment> fragments = fm.getFragments();
            if (!fragments.isEmpty() && fragments.get(fragments.size() - 1).getClass() == toFragment.getClass()) {
                return;
            }
        } else if (launchMode == SINGLETASK && fm.findFragmentByTag(tag) != null) {
            popTo(toFragment.getClass(), false);
            return;
        }
        fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Goes back one page in the stack holding this page.
     */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * Goes back one page in the child stack of this page.
     */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Removes the pages above the last page of targetClass in the stack holding this page, and
     * that page too when includeTargetFragment is true.
     */
    public void popTo(Class<?> targetClass, boolean includeTargetFragment) {
        getParentFragmentManager().popBackStack(targetClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * Puts the first page of this fragment's child stack in containerId.
     */
    public void loadRootFragment(@IdRes int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * The page of that class in this fragment's child stack, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Adds the values to the arguments of this page. Fails like setArguments once the page's
     * state is saved and it has no arguments yet.
     */
    public void addSupportArguments(Bundle bundle) {
        Bundle args = getArguments();
        if (args == null) {
            setArguments(bundle == null ? new Bundle() : new Bundle(bundle));
        } else if (bundle != null) {
            args.putAll(bundle);
        }
    }

    /**
     * The arguments of this page; an empty bundle when it has none.
     */
    public Bundle getSupportArguments() {
        Bundle args = getArguments();
        return args == null ? new Bundle() : args;
    }
}
