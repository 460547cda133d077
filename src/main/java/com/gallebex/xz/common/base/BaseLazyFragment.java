package com.gallebex.xz.common.base;

/**
 * A BaseFragment that loads its content only when first shown (onLazyLoad), then reports each
 * time it is shown (onVisible) or hidden (onInvisible). Shown means resumed, which a tab pager
 * does only for the current tab.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean visible;
    protected boolean needReload;
    protected boolean pendingLoad;
    private boolean loaded;

    @Override
    void onHooksDone() {
        setupAppBarListener();
    }

    protected void setupAppBarListener() {
    }

    protected void onLazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        } else {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }
}
