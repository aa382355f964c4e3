/*
 * Caches the latest successful SKU query result and answers channel lookups from it. The single
 * instance registers itself with the event manager when created and receives QuerySkusResultEvent
 * on the main thread. A successful result replaces the cache; any other code clears it.
 * readChannelProduct looks up a product, then a channel, in the cache. When the cache is empty or
 * the product is absent, it posts a new QuerySkusEvent and returns null, and callers must ask
 * again once the result arrives.
 */
package com.brirator.task.ttx;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.task.ttx.bean.Channel;
import com.brirator.task.ttx.bean.ProductId;
import com.brirator.task.ttx.event.QuerySkusEvent;
import com.brirator.task.ttx.event.QuerySkusResultEvent;
import com.brirator.task.ttx.status.QuerySkusStatusCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkuListManager {
    private QuerySkusResultEvent querySkusResultEvent;

    /**
     * Subscription starts in the constructor, so results are only received after getInstance has
     * been called at least once.
     */
    private SkuListManager() {
        SdkEventManager.register(this);
    }

    public static SkuListManager getInstance() {
        return SkuListManagerHolder.SKULISTMANAGER;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void querySkusList(QuerySkusResultEvent event) {
        // A non-success result discards even a previously good list, so lookups return null until
        // a later query succeeds.
        if (event.getRes().getCode() == QuerySkusStatusCode.SUCCESS.getCode()) {
            querySkusResultEvent = event;
        } else {
            querySkusResultEvent = null;
        }
    }

    /**
     * Returns null, without blocking, whenever the data is not yet cached. Each such miss posts
     * another query.
     */
    public Channel readChannelProduct(String productId, String channelKey) {
        if (querySkusResultEvent == null) {
            QuerySkusEvent event = new QuerySkusEvent.Builder()
                    .build();
            SdkEventManager.postEvent(event);
            return null;
        } else {
            ProductId requestProductId = querySkusResultEvent.getProductById(productId);
            if (requestProductId != null) {
                // A cached product may still lack the requested channel; that null is returned
                // without posting a new query.
                return requestProductId.getChannelById(channelKey);
            } else {
                QuerySkusEvent event = new QuerySkusEvent.Builder()
                        .build();
                SdkEventManager.postEvent(event);
                return null;
            }
        }
    }

    private static class SkuListManagerHolder {
        private static SkuListManager SKULISTMANAGER = new SkuListManager();
    }
}
