/*
 * Lists the parcelable sub-streams passed as "live_son", one titled row each. A tap turns the
 * row's stream into a live, auto-playing SuperPlayerModel and publishes it through the
 * activity-scoped LiveViewModel. Whatever in the activity observes mLivePlayerData receives the
 * pick; this fragment only writes it.
 */
package com.belbevik.component_live.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveBean;
import com.belbevik.component_live.live.LiveViewModel;
import com.belbevik.core.player.SuperPlayerModel;

import java.util.ArrayList;

/** The live page's "detail" tab: the room's sub-streams ("live_son"); a tap plays one in the page's player. */
@Route(path = "/live/fragment/release")
public class LiveReleaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_fragment_list, container, false);
        LinearLayout list = view.findViewById(R.id.live_fragment_list);
        // Null when the argument is absent, and then the list stays empty.
        ArrayList<LiveBean.SonBean> sons = requireArguments().getParcelableArrayList("live_son");
        // Scoped to the hosting activity, not this fragment, so the page and its tabs share one
        // instance.
        LiveViewModel vm = new ViewModelProvider(requireActivity()).get(LiveViewModel.class);
        if (sons != null) {
            for (LiveBean.SonBean son : sons) {
                TextView row = (TextView) inflater.inflate(R.layout.live_fragment_row, list, false);
                row.setText(son.getTitle());
                row.setOnClickListener(v -> {
                    // Each tap builds a fresh model: url is the sub-stream's address, and the two
                    // flags mark it as a live stream that should start playing on its own.
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = son.getAddr();
                    model.title = son.getTitle();
                    model.isAutoPlay = true;
                    model.isLive = true;
                    vm.mLivePlayerData.setValue(model);
                });
                list.addView(row);
            }
        }
        return view;
    }
}
