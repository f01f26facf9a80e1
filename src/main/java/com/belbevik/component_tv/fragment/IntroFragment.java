/*
 * Shows the selected channel's or program's HTML description in a scrollable text view.
 * initViewModel first injects the routed "type", then observes the activity-scoped
 * ChannelViewModel's TV or radio channel, plus the TVRadioViewModel's selected program; whichever
 * emits last sets the text. A missing or empty description shows a fixed placeholder, and the
 * first text view is hidden.
 */
package com.belbevik.component_tv.fragment;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.component_tv.R2;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.belbevik.component_tv.vm.ChannelViewModel;
import com.belbevik.component_tv.vm.TVRadioViewModel;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.TVColumnType;

public class IntroFragment extends BaseFragment {

    @BindView(R2.id.intro_one)
    TextView introOne;
    @BindView(R2.id.intro_two)
    TextView introTwo;
    private ChannelViewModel channelViewModel;
    private TVRadioViewModel tvRadioViewModel;
    /**
     * Injected by ARouter in initViewModel; any value other than TV, including null, takes the
     * radio branch.
     */
    @Autowired(name = "type")
    TVColumnType tvColumnType;


    @Override
    protected void initView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv_intro;
    }

    @Override
    protected void initViewModel() {
        // Injection has to come before the check below, or tvColumnType would still be null and
        // the radio channel would be observed even in TV mode.
        ARouter.getInstance().inject(this);
        channelViewModel = getAtyScopeVM(ChannelViewModel.class);
        if (tvColumnType == TVColumnType.TV) {
            channelViewModel.tvChannelEntity
                    .observe(this, new Observer<ChannelEntity>() {
                        @Override
                        public void onChanged(ChannelEntity channelEntity) {
                            // Both null and "" fall to the placeholder; Html.fromHtml turns the
                            // description's markup into styled text instead of showing raw tags.
                            if (channelEntity.getDesc() != null && !channelEntity.getDesc().isEmpty()) {
                                introTwo.setText(Html.fromHtml(channelEntity.getDesc()));
                            } else {
                                introTwo.setText("暂无介绍");
                            }
                        }
                    });
        } else {
            channelViewModel.radioChannelEntity
                    .observe(this, new Observer<ChannelEntity>() {
                        @Override
                        public void onChanged(ChannelEntity channelEntity) {
                            if (channelEntity.getDesc() != null && !channelEntity.getDesc().isEmpty()) {
                                introTwo.setText(Html.fromHtml(channelEntity.getDesc()));
                            } else {
                                introTwo.setText("暂无介绍");
                            }
                        }
                    });
        }
        introOne.setVisibility(View.GONE);
        // Lets a long description scroll inside the view's fixed bounds.
        introTwo.setMovementMethod(ScrollingMovementMethod.getInstance());

        tvRadioViewModel = getAtyScopeVM(TVRadioViewModel.class);
        // A selected program replaces the channel description; a null entity is ignored, so the
        // previous text stays.
        tvRadioViewModel.programSelectData.observe(this, entity -> {
            if (entity != null) {
                if (entity.getDesc() != null && !entity.getDesc().isEmpty()) {
                    introTwo.setText(Html.fromHtml(entity.getDesc()));
                } else {
                    introTwo.setText("暂无介绍");
                }
            }
        });
    }
}
