/*
 * Lists the channels of one column type and keeps the activity-scoped ChannelViewModel in step. A
 * fragment-scoped TVRadioViewModel loads the channels; its observer fills the adapter, publishes
 * the list to the TV or radio slot and auto-selects the first entry. Marking a channel sets its
 * flag, publishes its id and entity, and requests today's guide. A tap also hands the channel to a
 * parent TVAndRadioFragment. For radio, each loaded guide is passed to that parent as well.
 */
package com.belbevik.component_tv.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.adapter.ChannelAdaperTwo;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;

/**
 * The channel list of the v1 TV/radio page (arguments "type"): loads the channels into
 * ChannelViewModel for the page, and a tap selects the channel on the page and loads its guide.
 */
public class TVChannelFragment extends BaseFragment {

    private TVColumnType type;
    private ChannelViewModel channelViewModel;
    private TVRadioViewModel tvRadioViewModel;
    private ChannelAdaperTwo adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_channel;
    }

    @Override
    protected void initView() {
        // Every branch below treats any type other than TV, including null, as radio. The guide
        // observer, however, only acts on RADIO itself.
        type = (TVColumnType) requireArguments().getSerializable("type");
        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChannelAdaperTwo();
        recyclerView.setAdapter(adapter);
        // A tap goes through select, which marks the channel first and then notifies the parent
        // page.
        adapter.setOnItemClickListener((a, v, position) -> select(adapter.getItem(position)));
    }

    @Override
    protected void initViewModel() {
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        tvRadioViewModel = getFragmentScopeVM(TVRadioViewModel.class);
        tvRadioViewModel.channelLiveData.observe(getViewLifecycleOwner(), channels -> {
            // A null or empty result leaves the previous list and selection in place.
            if (channels == null || channels.isEmpty()) return;
            adapter.setNewInstance(channels);
            if (type == TVColumnType.TV) {
                channelViewModel.tvChannelsData.setValue(channels);
            } else {
                channelViewModel.radioChannelsData.setValue(channels);
            }
            // Each new channel list auto-selects its first entry, replacing any earlier tap
            // selection.
            mark(channels.get(0));
        });
        tvRadioViewModel.programLiveData.observe(getViewLifecycleOwner(), program -> {
            // Only radio pages hosted by TVAndRadioFragment receive the guide here; for TV the
            // guide stays in programLiveData.
            if (program != null && program.getBody() != null && type == TVColumnType.RADIO
                    && getParentFragment() instanceof TVAndRadioFragment) {
                ((TVAndRadioFragment) getParentFragment()).setRadioPrograms(program);
            }
        });
    }

    @Override
    protected void loadInitData() {
        if (type == TVColumnType.TV) tvRadioViewModel.requestChannel();
        else tvRadioViewModel.requestRadioChannel();
    }

    private void select(ChannelEntity channel) {
        mark(channel);
        // Without a TVAndRadioFragment parent, the marking and guide request above still happen;
        // only the page notification is skipped.
        if (!(getParentFragment() instanceof TVAndRadioFragment)) return;
        TVAndRadioFragment page = (TVAndRadioFragment) getParentFragment();
        if (type == TVColumnType.TV) {
            page.setTVItem(channel);
        } else {
            // Radio calls setClickToPlay before setRadioItem, while TV passes the channel in one
            // call.
            page.setClickToPlay();
            page.setRadioItem(channel);
        }
    }

    /** Marks the channel, tells the shows tab and loads today's guide. */
    private void mark(ChannelEntity channel) {
        // Matches by id, so tapping id 5 marks every entry with id 5 and clears the rest.
        // notifyDataSetChanged redraws all rows because any of them may have changed colour.
        for (ChannelEntity c : adapter.getData()) c.setSelected(c.getId() == channel.getId());
        adapter.notifyDataSetChanged();
        if (type == TVColumnType.TV) {
            channelViewModel.tvChannelID.setValue(channel.getId());
            channelViewModel.tvChannelEntity.setValue(channel);
            // The guide is requested for the current time, so it follows the device clock's day.
            tvRadioViewModel.requestProgram(channel.getId(), System.currentTimeMillis());
        } else {
            channelViewModel.radioChannelID.setValue(channel.getId());
            channelViewModel.radioChannelEntity.setValue(channel);
            tvRadioViewModel.requestRadioProgram(channel.getId(), System.currentTimeMillis());
        }
    }
}
