/*
 * Shows one channel's programme list as either a two-column TV grid or a single-column radio list,
 * and keeps the row marked as playing in step with playback. Route extras injected in initView
 * pick the mode and the request keys; requestList fetches a page, and setProgramDetail fills or
 * extends the adapter when TVRadioViewModel answers. Row clicks, previous/next toggles and
 * auto-play at the end of an item all move the shared position/clickItem pair and post the chosen
 * entity to programSelectData. Player-state LiveData (TV) or the audio provider's RadioViewModel
 * (radio) then flags the row whose id matches clickItem. initView must run before initViewModel,
 * because the observers use loadService and broadcastListAdapter.
 */
package com.belbevik.component_tv.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.adapter.BroadcastListTwoAdapter;
import com.belbevik.component_tv.adapter.TVShowAdapter;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.PlayAudioProvider;
import com.belbevik.core.view.GridItemDecoration;
import com.belbevik.core.vm.RadioViewModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频直播带内容的
 */
public class TVDetailFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.layout_search)
    CardView layoutSearch;

    private BroadcastListTwoAdapter broadcastListAdapter;
    private TVRadioViewModel tvRadioViewModel;
    private RadioViewModel radioViewModel;
    private LoadService loadService;
    private TVShowAdapter tvAdapter;
    private ChannelViewModel channelViewModel;
    private PlayAudioProvider playAudio;

    //频道id
    @Autowired(name = "catid")
    String catid;

    //视频id
    @Autowired(name = "id")
    String videoId;

    @Autowired(name = "type")
    TVColumnType tvColumnType;

    /**
     * One-based page number sent with each request; a value of 1 makes setProgramDetail replace
     * the list rather than append to it.
     */
    int page = 1;

    /**
     * A single map reused for every request; requestList overwrites its keys each time.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Latest detail response; its channel and department are copied onto every entity before it is
     * posted for playback.
     */
    private TVDetailEntity detailEntity;

    /**
     * Mirrors tvRadioViewModel.autoPlay; when true, an END (TV) or FINISH (radio) state advances
     * to the next row.
     */
    boolean autoPlay = false;

    /**
     * Last TV player state, reapplied to the selected row after each page loads so a refresh keeps
     * the row's indicator.
     */
    SuperPlayerDef.PlayerState playerState;
    /**
     * Adapter index of the selected row; previous/next and auto-play step from it and roll it back
     * when they would leave the list.
     */
    int position = 0;

    /**
     * Currently selected entity; rows are compared to it by id, not by reference, because a
     * refresh swaps in new row objects.
     */
    private BroadcastListEntity clickItem;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_detail;
    }

    @Override
    protected void initView() {

        // Fills catid, videoId and tvColumnType from the route extras; this must happen before
        // tvColumnType is tested below.
        ARouter.getInstance().inject(this);

        // Wraps the refresh layout so error and empty states can replace it; tapping reload
        // re-sends the current page request.
        loadService = LoadSir.getDefault().register(refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                requestList();
            }
        });


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(true);

        // TV mode uses a two-column grid and keeps the search card visible.
        if (tvColumnType == TVColumnType.TV) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                    .setHorizontalSpan(R.dimen.dp_17)
                    .setVerticalSpan(R.dimen.dp_5)
                    .setShowLastLine(true)
                    .build();

            recyclerView.addItemDecoration(itemDecoration);

        } else {

            // Radio mode hides search, uses a single-column list, and takes its playback state
            // from the audio module.
            layoutSearch.setVisibility(View.GONE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                    .setHorizontalSpan(R.dimen.dp_15)
                    .setShowLastLine(true)
                    .build();

            recyclerView.addItemDecoration(itemDecoration);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);


            // Gets the audio provider through the "/play/audio" route and uses its RadioViewModel
            // to observe playback.
            playAudio = (PlayAudioProvider) ARouter.getInstance().build("/play/audio").navigation();
            radioViewModel = playAudio.getRadioViewModel();

            //播放状态监听
            radioViewModel.radioLiveData.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String playState) {
                    Log.i(TAG, "play state: " + playState);
                    // Converts the raw state string into a RadioState.
                    RadioState radioState = RadioState.fromValue(playState);

                    //当播放状态改变时，改变调整播放状态
                    if (clickItem != null) {
                        List<BroadcastListEntity> adapterData = broadcastListAdapter.getData();
                        for (BroadcastListEntity datum : adapterData) {
                            if (datum.getId().equals(clickItem.getId())) {
                                datum.setPlaying(radioState == RadioState.START);
                            } else {
                                datum.setPlaying(false);
                            }
                        }
                        broadcastListAdapter.notifyDataSetChanged();
                    }

                    // Auto-advance example: with 3 rows and position 2, FINISH raises position to
                    // 3; the size check fails and position returns to 2, so nothing new plays.
                    if (radioState == RadioState.FINISH) {
                        if (autoPlay) {//自动播放，播放下一集
                            position++;
                            if (broadcastListAdapter.getData().size() > position) {
                                BroadcastListEntity broadcastListEntity = broadcastListAdapter.getItem(position);

                                if (detailEntity != null) {
                                    broadcastListEntity.setChannel(detailEntity.getChannel());
                                    broadcastListEntity.setDepartment(detailEntity.getDepartment());
                                }
                                tvRadioViewModel.programSelectData.postValue(broadcastListEntity);

                                updatePlayItem(broadcastListEntity);

                                clickItem = broadcastListEntity;


                            } else {
                                // Undoes the increment so position stays on the last valid index.
                                position--;
                            }

                        }
                    }
                }
            });


            // When playback moves to another item, the row with the same id becomes clickItem.
            // This keeps later previous/next steps in sync, even when playback changed somewhere
            // else.
            radioViewModel.playingItemLiveData.observe(this, new Observer<BroadcastListEntity>() {
                @Override
                public void onChanged(BroadcastListEntity item) {
                    Log.i(TAG, "playing item: " + item);
                    //更新播放列表
                    List<BroadcastListEntity> adapterData = broadcastListAdapter.getData();
                    for (BroadcastListEntity data : adapterData) {
                        if (data.getId().equals(item.getId())) {
                            data.setPlaying(true);

                            clickItem = data;
                        } else {
                            data.setPlaying(false);
                        }
                    }
                    broadcastListAdapter.notifyDataSetChanged();
                }
            });
        }

        broadcastListAdapter = new BroadcastListTwoAdapter();
        recyclerView.setAdapter(broadcastListAdapter);
        broadcastListAdapter.setEmptyView(R.layout.layout_tv_empty);
        broadcastListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
                BroadcastListEntity item = (BroadcastListEntity) adapter.getItem(pos);
                // Records the tapped index so the next previous/next or auto-play step starts from
                // this row.
                position = pos;

                // The list rows carry no channel or department of their own, so these are copied
                // from the detail response before playback.
                if (detailEntity != null) {
                    item.setChannel(detailEntity.getChannel());
                    item.setDepartment(detailEntity.getDepartment());
                }

                if (tvColumnType == TVColumnType.RADIO) {
                    updatePlayItem(item);
                }

                // Posts the selection for the player to start it; clickItem is then updated so
                // state observers mark this row.
                tvRadioViewModel.programSelectData.postValue(item);

                clickItem = item;


            }
        });

    }


    @Override
    protected void initViewModel() {
        tvRadioViewModel = getAtyScopeVM(TVRadioViewModel.class);
        // A null detail shows the error view; otherwise the list is filled and the detail is kept
        // for later channel and department copies.
        tvRadioViewModel.tvProgramLiveData.observe(this, detailEntity -> {
            if (detailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(detailEntity);
                this.detailEntity = detailEntity;
            }
        });

        // Radio responses go through the same handling as TV responses.
        tvRadioViewModel.radioProgramLiveData.observe(this, detailEntity -> {
            if (detailEntity == null) {
                loadService.showCallback(ErrorCallback.class);
            } else {
                loadService.showSuccess();
                setProgramDetail(detailEntity);
                this.detailEntity = detailEntity;
            }
        });


        // Player-state updates reach this observer in both modes, but only TV mode acts on them;
        // radio mode gets its state from radioViewModel.
        tvRadioViewModel.programPlayingData.observe(this, playerState -> {
            //更新播放列表
            if (tvColumnType == TVColumnType.TV) { //只有TV 才使用 playerState

                this.playerState = playerState;
                if (clickItem != null) {
                    List<BroadcastListEntity> data = broadcastListAdapter.getData();
                    for (BroadcastListEntity datum : data) {

                        if (datum.getId().equals(clickItem.getId())) {
                            datum.setPlayerState(playerState);
                        } else {
                            datum.setPlayerState(SuperPlayerDef.PlayerState.END);
                        }
                    }
                    broadcastListAdapter.notifyDataSetChanged();
                }


                // Same auto-advance as in radio mode: step forward, and step back if the step ran
                // past the last row.
                if (playerState == SuperPlayerDef.PlayerState.END) { //播放完成
                    if (autoPlay) {//自动播放，播放下一集
                        position++;
                        if (broadcastListAdapter.getData().size() > position) {
                            BroadcastListEntity broadcastListEntity = broadcastListAdapter.getItem(position);

                            if (detailEntity != null) {
                                broadcastListEntity.setChannel(detailEntity.getChannel());
                                broadcastListEntity.setDepartment(detailEntity.getDepartment());
                            }

                            tvRadioViewModel.programSelectData.postValue(broadcastListEntity);
                            clickItem = broadcastListEntity;


                        } else {
                            position--;
                        }
                    }
                }
            }

        });

        //是否自动播放
        tvRadioViewModel.autoPlay.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean auto) {
                autoPlay = auto;
            }
        });

        // Runs the first page request only after the response observers above are registered.
        requestList();

        tvRadioViewModel.radioChange.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer toggle) {
                // A toggle of 0 means previous: at index 0 a toast appears and nothing changes,
                // otherwise the step goes back one row and plays it.
                if (toggle == 0) {//上一个
                    if (position == 0) {
                        ToastUtils.showShort("已经是第一个啦");
                        return;
                    }
                    position--;

                    if (broadcastListAdapter.getData().size() > position) {
                        BroadcastListEntity broadcastListEntity = broadcastListAdapter.getItem(position);
                        if (detailEntity != null) {
                            broadcastListEntity.setChannel(detailEntity.getChannel());
                            broadcastListEntity.setDepartment(detailEntity.getDepartment());
                        }
                        tvRadioViewModel.programSelectData.postValue(broadcastListEntity);

                        updatePlayItem(broadcastListEntity);

                        clickItem = broadcastListEntity;


                    }

                } else if (toggle == 1) {//下一个
                    // A toggle of 1 means next: at the last row, position is rolled back and a
                    // toast appears.
                    position++;
                    if (broadcastListAdapter.getData().size() > position) {
                        BroadcastListEntity broadcastListEntity = broadcastListAdapter.getItem(position);
                        if (detailEntity != null) {
                            broadcastListEntity.setChannel(detailEntity.getChannel());
                            broadcastListEntity.setDepartment(detailEntity.getDepartment());
                        }
                        tvRadioViewModel.programSelectData.postValue(broadcastListEntity);

                        updatePlayItem(broadcastListEntity);

                        clickItem = broadcastListEntity;


                    } else {
                        position--;
                        ToastUtils.showShort("已经是最后一个啦");
                    }

                }
            }
        });


    }

    private void updatePlayItem(BroadcastListEntity item) {
    }


    /**
     * Applies one page of results: page 1 replaces the list and may choose the initial item, later
     * pages append, and then per-row player states are set again.
     */
    private void setProgramDetail(TVDetailEntity detailEntity) {
        //第一页时替换列表数据
        if (page == 1) {
            broadcastListAdapter.setNewInstance(detailEntity.getInfos());
            //播放节目详情
            BroadcastListEntity item = detailEntity.getInfo();


            //如果播放item为null
            if (clickItem == null) {
                //优先使用节目详情，否则默认播放第一个
                if (item != null && !TextUtils.isEmpty(item.getId())) {
                    clickItem = item;
                    // Next, previous and auto-play step from the detail's own row.
                    for (int i = 0; i < broadcastListAdapter.getData().size(); i++) {
                        // Records the detail item's index; if several rows share that id, the last
                        // match wins.
                        if (item.getId().equals(broadcastListAdapter.getItem(i).getId())) position = i;
                    }
                } else {
                    // If the detail carries no usable item, the first row of the list becomes the
                    // selection.
                    if (detailEntity.getInfos() != null && detailEntity.getInfos().size() > 0) {
                        BroadcastListEntity broadcastListEntity = detailEntity.getInfos().get(0);
                        clickItem = broadcastListEntity;
                        // Refreshes row 0, using the entity as the change payload.
                        broadcastListAdapter.notifyItemChanged(0, broadcastListEntity);
                    }
                }

                if (clickItem != null) {
                    clickItem.setDepartment(detailEntity.getDepartment());
                    clickItem.setChannel(detailEntity.getChannel());

                    tvRadioViewModel.programSelectData.postValue(clickItem);
                } else {

                    // No detail item and an empty list means nothing can play, so the empty view
                    // is shown.
                    loadService.showCallback(EmptyCallback.class);
                }
            }




        } else {
            // On later pages an empty result stops load-more for good; a null result is ignored.
            if (detailEntity.getInfos() != null) {
                if (detailEntity.getInfos().isEmpty()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    broadcastListAdapter.addData(detailEntity.getInfos());
                }
            }
        }

        // Gives the selected row the last TV player state and sets every other row to END;
        // playerState is null until the first state update arrives.
        if (clickItem != null) {
            List<BroadcastListEntity> data = broadcastListAdapter.getData();
            for (BroadcastListEntity datum : data) {
                if (datum.getId().equals(clickItem.getId())) {
                    datum.setPlayerState(playerState);
                } else {
                    datum.setPlayerState(SuperPlayerDef.PlayerState.END);
                }
            }
            broadcastListAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Builds the request from the route extras and the current page, then calls the TV or radio
     * endpoint depending on tvColumnType.
     */
    private void requestList() {
        map.put("plat", "cq");

        // A category id takes precedence; without one the video id is sent, or an empty id when
        // both are missing.
        if (TextUtils.isEmpty(catid)) {
            if (TextUtils.isEmpty(videoId)) {
                map.put("id", "");
            } else {
                map.put("id", videoId);
            }

        } else {
            map.put("cateid", catid);
        }
        map.put("page", page);

        if (tvColumnType == TVColumnType.TV) {
            tvRadioViewModel.getTVProgramDetailNew(map);
        } else {
            tvRadioViewModel.getRadioProgramDetailNew(map);
        }


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 so the response replaces the list; the refresh spinner is closed right
        // away rather than when the data arrives.
        page = 1;
        requestList();
        refreshLayout.finishRefresh();


    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page; setProgramDetail appends it, or ends load-more when the page is
        // empty.
        page += 1;
        requestList();
        refreshLayout.finishLoadMore();
    }

    @OnClick(R2.id.layout_search)
    void goSearch() {
        AtyIntent.to("search", "tv");
    }
}
