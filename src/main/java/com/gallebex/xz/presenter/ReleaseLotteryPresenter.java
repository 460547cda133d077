package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a lottery, or saves it as a draft, with its prize photos and cover.
 */
public class ReleaseLotteryPresenter extends BasePresenter {

    public ReleaseLotteryPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void releaseLottery(Map<String, File> images, File cover, Map<String, String> params) {
        Map<String, File> files = new HashMap<>();
        if (images != null) {
            files.putAll(images);
        }
        files.put("back_img", cover);
        execute(api().releaseLottery(multipart(files, params)));
    }
}
