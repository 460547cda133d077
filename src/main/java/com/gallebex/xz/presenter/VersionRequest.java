package com.gallebex.xz.presenter;

import com.gallebex.xz.app.AMTApplication;
import com.gallebex.xz.util.DensityUtils;
import com.gallebex.xz.view.callback.RequestCallback;

/**
 * Asks for the newest Android version of the app, sending the installed one.
 */
public class VersionRequest extends BasePresenter {

    public VersionRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        execute(api().versionUpdate(DensityUtils.getVersionName(AMTApplication.getContext()), "android"));
    }
}
