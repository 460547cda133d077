package com.gallebex.xz.presenter;

import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a feedback text with its photos (map keys are the part names; the map may be null).
 */
public class FeedbackPresenter extends BasePresenter {

    public FeedbackPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submit(Map<String, File> files, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        execute(api().feedBack(multipart(files, params)));
    }
}
