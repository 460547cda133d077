package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves, publishes or cancels a lottery already on the server; photos and cover may be left out.
 */
public class EditLotteryPresenter extends BasePresenter {

    public EditLotteryPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void editLottery(Map<String, File> images, File cover, Map<String, String> params) {
        Map<String, File> files = new HashMap<>();
        if (images != null) {
            files.putAll(images);
        }
        files.put("back_img", cover);
        execute(api().editLottery(multipart(files, params)));
    }
}
