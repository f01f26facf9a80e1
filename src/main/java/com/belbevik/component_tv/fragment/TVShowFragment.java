/*
 * Shows a two-column grid of TV or radio categories; tapping one opens a detail screen for that
 * category id. The mode and a version parameter come from the fragment arguments, and typeLiveData
 * may override the mode later. No request is made at startup; each channel id emitted by the
 * activity-scoped ChannelViewModel triggers requestShowList. The fragment-scoped TVRadioViewModel
 * returns the lists, which become the error view when null, the empty view when empty, or the
 * adapter data otherwise.
 */
package com.belbevik.component_tv.fragment;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.adapter.TVShowAdapter;
import com.belbevik.component_tv.entity.VideoEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.view.GridItemDecoration;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TVShowFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;


    /**
     * Channel ids remain 0 until ChannelViewModel emits; only the one matching the current mode is
     * sent.
     */
    private int tvChannelId;//频道id
    private int radioChannelId;
    private TVRadioViewModel tvRadioViewModel;

    private LoadService loadService;
    private TVShowAdapter tvAdapter;
    private TVColumnType tvColumnType;
    private ChannelViewModel channelViewModel;
    private String param;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_show;
    }

    @Override
    protected void initView() {

        // The reload button on the error and empty views repeats the category request.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestShowList();
            }
        });
        tvColumnType = (TVColumnType) getArguments()
                .getSerializable("type");

        param = getArguments().getString("param");

        refreshLayout.setOnRefreshListener(this);
        // The category list comes in one piece, so load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.dp_17)
                .setVerticalSpan(R.dimen.dp_5)
                .setShowLastLine(false)
                .build();

        recyclerView.addItemDecoration(itemDecoration);

        tvAdapter = new TVShowAdapter();
        recyclerView.setAdapter(tvAdapter);
        tvAdapter.setEmptyView(R.layout.core_layout_common_empty);

        tvAdapter.setOnItemClickListener((adapter, view, pos) -> {
            VideoEntity item = (VideoEntity) adapter.getItem(pos);

            // A param of "1.0" opens the older detail route; any other value, null included, opens
            // "/tv_radio/detailnew".
            String path = "1.0".equals(param) ? "/tv_radio/detail" : "/tv_radio/detailnew";

            ARouter.getInstance().build(path)
                    .withString("catid", item.getId())
                    .withSerializable("type", tvColumnType)
                    .withBoolean("isShow", true)
                    .navigation();


        });
    }

    @Override
    protected void initViewModel() {
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        tvRadioViewModel.tvCateData.observe(this, new Observer<List<VideoEntity>>() {
            @Override
            public void onChanged(List<VideoEntity> videoEntities) {
                if (videoEntities == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (videoEntities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    tvAdapter.setNewInstance(videoEntities);
                }
            }
        });

        tvRadioViewModel.radioCateData.observe(this, new Observer<List<VideoEntity>>() {
            @Override
            public void onChanged(List<VideoEntity> videoEntities) {
                if (videoEntities == null) {
                    loadService.showCallback(ErrorCallback.class);
                } else if (videoEntities.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    tvAdapter.setNewInstance(videoEntities);
                }
            }
        });

        // Replaces the mode taken from the arguments, which decides which list later requests
        // fetch.
        tvRadioViewModel.typeLiveData.observe(this, new Observer<TVColumnType>() {
            @Override
            public void onChanged(TVColumnType tvColumnType) {
                TVShowFragment.this.tvColumnType = tvColumnType;
                Log.i(TAG, "channelId: " + tvChannelId + ">>>>>>>>>>>>>" + TVShowFragment.this.tvColumnType);
            }
        });

        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        // Each new channel id stores the id and fetches the list at once.
        channelViewModel.tvChannelID.observe(this, integer -> {
            Log.i(TAG, "tvChannelID: " + integer);
            tvChannelId = integer;
            requestShowList();
        });

        channelViewModel.radioChannelID.observe(this, integer -> {
            Log.i(TAG, "radioChannelID: " + integer);
            radioChannelId = integer;
            requestShowList();
        });

    }

    /**
     * Asks for the TV or radio list for the stored channel id; any mode other than TV, null
     * included, takes the radio branch.
     */
    private void requestShowList() {

        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.requestTVVideo(tvChannelId);
        } else {
            tvRadioViewModel.requestRadioList(radioChannelId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the spinner as soon as the request is sent; the result arrives through the
        // category observers.
        requestShowList();
        refreshLayout.finishRefresh();
    }

}
