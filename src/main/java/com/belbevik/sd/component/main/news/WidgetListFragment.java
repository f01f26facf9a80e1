/*
 * Shows one tab's backend widgets in a pull-to-refresh list. Subclasses name the list with kind(),
 * and param() reads the tab's category from the fragment arguments. loadInitData and a refresh ask
 * for page 1, while load-more asks for model.page + 1. The observer turns each posted JSON page
 * into beans through parse, replacing the adapter's list on page 1 and appending otherwise.
 * WidgetAdapter maps each bean class back to view type 13, 14 or 107.
 */
package com.belbevik.sd.component.main.news;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.belbevik.core.common.adapter.widgets.news.WidgetOneImageProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeList;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeProvider;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.sd.R;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs: one tab's widgets from the backend (by kind and the tab's param) in one
 * multi-type list of the core widgets, pull to refresh, load more; an item opens its page itself.
 */
public abstract class WidgetListFragment extends BaseFragment {

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected final WidgetAdapter adapter = new WidgetAdapter();
    /**
     * Assigned in initViewModel; the listeners set in initView read it only when a refresh or
     * load-more gesture fires.
     */
    protected NewsFgtModel model;

    /** The tab's widget list on the backend. */
    protected abstract String kind();

    /** The tab's category: an argument "param" (plain or a nav entity as JSON) or "item" (nav entity). */
    protected String param() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }
        // A serializable "item" wins over "param". When both are present, the nav entity's param
        // is returned.
        if (args.getSerializable("item") instanceof MainNavigationEntity) {
            return ((MainNavigationEntity) args.getSerializable("item")).getParam();
        }
        String param = args.getString("param", "");
        // A value starting with "{" is parsed as a nav entity in JSON and only its param is used.
        // Any other string, including "", passes through unchanged.
        if (param.startsWith("{")) {
            return GsonUtils.fromJson(param, MainNavigationEntity.class).getParam();
        }
        return param;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_widget_list;
    }

    @Override
    protected void initView() {
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> model.requestList(kind(), param(), 1));
        refreshLayout.setOnLoadMoreListener(layout -> model.requestList(kind(), param(), model.page + 1));
    }

    @Override
    protected void initViewModel() {
        model = getFragmentScopeVM(NewsFgtModel.class);
        model.listData.observe(getViewLifecycleOwner(), page -> {
            // Runs for every result, so the refresh spinner stops on failure too.
            refreshLayout.finishRefresh();
            if (page == null) {
                // Null means the request failed. The load-more is marked failed and the current
                // list is kept.
                refreshLayout.finishLoadMore(false);
                return;
            }
            List<Object> items = new ArrayList<>();
            // Each element must be a JSON object, because getAsJsonObject throws on anything else.
            for (JsonElement element : page) {
                Object item = parse(element.getAsJsonObject());
                if (item != null) {
                    items.add(item);
                }
            }
            // model.page is the page of the latest request. A page-1 result replaces the list; a
            // page-3 result is appended.
            if (model.page == 1) {
                adapter.setList(items);
            } else {
                adapter.addData(items);
            }
            // An empty page ends paging. The check uses the raw array size, so a page whose
            // widgets parse all skipped still allows loading more.
            if (page.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadInitData() {
        model.requestList(kind(), param(), 1);
    }

    /** A widget by its view type; types this list has no widget for are left out. */
    private static Object parse(JsonObject widget) {
        // A missing "type" counts as 0 and falls to default, so that widget is dropped.
        int type = widget.has("type") ? widget.get("type").getAsInt() : 0;
        switch (type) {
            case 13:
                return GsonUtils.getGson().fromJson(widget, ADBean.class);
            case 14:
                return GsonUtils.getGson().fromJson(widget, WidgetNoticeList.class);
            case 107:
                return GsonUtils.getGson().fromJson(widget, NewsBean.class);
            default:
                return null;
        }
    }

    /** The core widgets, each under its own view type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class WidgetAdapter extends BaseProviderMultiAdapter<Object> {
        WidgetAdapter() {
            addItemProvider((BaseItemProvider) new WidgetBannerProvider());
            addItemProvider((BaseItemProvider) new WidgetNoticeProvider());
            addItemProvider((BaseItemProvider) new WidgetOneImageProvider());
        }

        @Override
        protected int getItemType(List<?> data, int position) {
            Object item = data.get(position);
            // Any bean other than ADBean or WidgetNoticeList maps to 107, the NewsBean type. These
            // numbers must stay in step with the case labels in parse.
            return item instanceof ADBean ? 13 : item instanceof WidgetNoticeList ? 14 : 107;
        }
    }
}
