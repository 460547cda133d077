package com.gallebex.xz.presenter;

import com.gallebex.xz.api.ApiClient;
import com.gallebex.xz.bean.HttpResponse;
import com.gallebex.xz.bean.Trend;
import com.gallebex.xz.view.callback.RequestCallback;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Fetches a page of trends (getDynamic): as posts (ShowBean) for an article's related list, or
 * as feed trends (Trend) for the trend feed.
 */
public class RelatedPresenter extends BasePresenter {

    /**
     * getDynamic read as Trend, the feed's own bean, which ApiService does not offer.
     */
    interface TrendService {
        @GET("getDynamic")
        Observable<HttpResponse<List<Trend>>> getDynamic(@QueryMap Map<String, String> params);
    }

    public RelatedPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestRelated(Map<String, String> params) {
        executeList(api().getDynamic(clean(params)));
    }

    public void getTrends(Map<String, String> params) {
        executeList(ApiClient.create(TrendService.class).getDynamic(clean(params)));
    }
}
