package com.gallebex.xz.presenter;

import com.gallebex.xz.api.ApiClient;
import com.gallebex.xz.api.ApiService;
import com.gallebex.xz.bean.HttpResponse;
import com.gallebex.xz.view.callback.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Runs one request for a screen: onRequestStart, then onRequestSuccess with the data (a list
 * never null) or onRequestError with the server's status and message ("-1" when the request
 * itself failed), then onRequestFinish, all on the main thread.
 */
public class BasePresenter {

    protected final String tag;
    protected final RequestCallback callback;

    public BasePresenter(String tag, RequestCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    protected ApiService api() {
        return ApiClient.get();
    }

    protected void execute(Observable<? extends HttpResponse> observable) {
        run(observable, false, null);
    }

    protected void executeList(Observable<? extends HttpResponse> observable) {
        run(observable, true, null);
    }

    /**
     * As execute, and hands a list payload (never null) to keep before the screen hears of it.
     */
    protected void executeList(Observable<? extends HttpResponse> observable, Consumer<Object> keep) {
        run(observable, true, keep);
    }

    protected void execute(Observable<? extends HttpResponse> observable, Consumer<Object> keep) {
        run(observable, false, keep);
    }

    private void run(Observable<? extends HttpResponse> observable, boolean list, Consumer<Object> keep) {
        callback.onRequestStart(tag);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        Object data = response.getData();
                        if (data == null && list) {
                            data = new ArrayList<>();
                        }
                        if (keep != null) {
                            keep.accept(data);
                        }
                        callback.onRequestSuccess(tag, data);
                    } else {
                        callback.onRequestError(tag, response.getStatus(), response.getMsg());
                    }
                    callback.onRequestFinish(tag);
                }, error -> {
                    callback.onRequestError(tag, "-1", error.getMessage() == null ? error.toString() : error.getMessage());
                    callback.onRequestFinish(tag);
                });
    }

    /**
     * A copy of the map without null keys or values (Retrofit refuses them).
     */
    protected static Map<String, String> clean(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return map;
    }

    protected static Map<String, String> page(int page, int size) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));
        return map;
    }

    /**
     * A multipart form of the text params and the files, each file under its map key; null
     * entries are left out.
     */
    protected static RequestBody multipart(Map<String, File> files, Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : clean(params).entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                if (entry.getKey() != null && file != null) {
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        return builder.build();
    }
}
