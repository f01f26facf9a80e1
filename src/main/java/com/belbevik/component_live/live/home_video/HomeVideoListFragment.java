/*
 * Shows one video page of the vertical feed, built from the HomeVideoDetail passed in its
 * arguments. It renders the title, like count and like and favourite icons, and loads the first
 * media URL into the player, which starts on the first resume. Share, like, favourite and comment
 * buttons call the fragment-scoped CommonBaseViewModel or open dialogs. The view model's LiveData
 * observers then write the new like and favourite state back into mHomeVideoDetail and the icons,
 * so the next click chooses the opposite action. The comment count is fetched in loadInitData and
 * shown when mCommentNumber emits.
 */
package com.belbevik.component_live.live.home_video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.component_live.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.homevideoplayer.HomeVideoListPlayerView;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.InputTextFragment;

public class HomeVideoListFragment extends BaseFragment {
    @BindView(R2.id.home_video_comment)
    ImageView mHomeVideoComment;
    @BindView(R2.id.home_list_comment_count)
    TextView mHomeListCommentCount;
    @BindView(R2.id.home_video_cover)
    ImageView mHomeVideoCover;
    @BindView(R2.id.home_list_detail_title)
    TextView mHomeListDetailTitle;
    @BindView(R2.id.home_video_like)
    ImageView mHomeVideoLike;
    @BindView(R2.id.home_list_like_count)
    TextView mHomeListLikeCount;
    @BindView(R2.id.home_video_share)
    ImageView mHomeVideoShare;
    @BindView(R2.id.vertical_live_player)
    HomeVideoListPlayerView mVerticalLivePlayer;
    /**
     * Lets onResume start playback only once, so coming back to this page does not call play
     * again.
     */
    boolean isFirstPlay = true;
    private HomeVideoDetail mHomeVideoDetail;
    private HomeVideoListViewModel mHomeVideoDetailVM;
    private CommonBaseViewModel mCommonBaseViewModel;
    private UserEntity mUserEntity;
    /**
     * Holds the like count sent with each like or unlike request, and is replaced by the count
     * each result delivers.
     */
    private int mLikeNumber = 0;

    /**
     * Passes the detail as a Serializable argument, so it survives when the adapter re-creates the
     * fragment. onCreate reads it back under the same key.
     */
    public static Fragment newInstance(HomeVideoDetail homeVideoDetail) {
        HomeVideoListFragment homeVideoListFragment = new HomeVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeVideoDetail", homeVideoDetail);
        homeVideoListFragment.setArguments(bundle);
        return homeVideoListFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.live_fragment_home_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one used in newInstance, or the detail is null and initView fails
        // on first use.
        mHomeVideoDetail = (HomeVideoDetail) getArguments().getSerializable("homeVideoDetail");

    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        String allowLike = mHomeVideoDetail.getAllowLike();
        String allowComment = mHomeVideoDetail.getAllowComment();
        // Only the exact value "0" hides the like button. Null, empty or any other value shows it,
        // and the comment check below works the same way.
        if (!TextUtils.isEmpty(allowLike) && "0".equals(allowLike)) {
            mHomeVideoLike.setVisibility(View.GONE);
        } else {
            mHomeVideoLike.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(allowComment) && "0".equals(allowComment)) {
            mHomeVideoComment.setVisibility(View.GONE);
        } else {
            mHomeVideoComment.setVisibility(View.VISIBLE);
        }
        mHomeListDetailTitle.setText(mHomeVideoDetail.getTitle());
        mLikeNumber = mHomeVideoDetail.getLikenum();
        mHomeListLikeCount.setText(mLikeNumber + "");
        // An islike of 0 shows the empty like icon, and any other value shows the filled one. The
        // favourite icon below uses isfavorite in the same way.
        mHomeVideoLike.setImageResource(mHomeVideoDetail.getIslike() == 0 ? R.drawable.live_home_video_like : R.drawable.live_home_video_liked);
        mHomeVideoCover.setImageResource(mHomeVideoDetail.getIsfavorite() == 0 ? R.drawable.live_icon_cover : R.drawable.live_icon_covered);
        mHomeVideoShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The share URL fills both url and titleUrl. The article id and type come from the
                // video itself, not from the share bean.
                final HomeVideoDetail.ShareBean share = mHomeVideoDetail.getShare();
                final ShareParam shareParam = new ShareParam();

                shareParam.setUrl(share.getUrl());
                shareParam.setImage(share.getImage());
                shareParam.setTitle(share.getTitle());
                shareParam.setTitleUrl(share.getUrl());
                shareParam.setArticleId(mHomeVideoDetail.getId());
                shareParam.setType(mHomeVideoDetail.getType());
                shareParam.setContent(share.getDesc());
                final ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShareParam(shareParam);
                shareDialog.setShareCardId(mHomeVideoDetail.getId(), "article");
                shareDialog.setReportParam(mHomeVideoDetail.getTitle(), "home_video", mHomeVideoDetail.getId());
                shareDialog.setOnShareItemClickListener(new ShareDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareEntity shareEntity) {
                        // Share item 12 opens a text input for a report instead of sharing, and
                        // closes the share dialog. The text is sent as the report's reason.
                        if (shareEntity.getId() == 12) {
                            final InputTextFragment fragment = new InputTextFragment();
                            // The report sends the video id, type "home_video", the typed reason
                            // and an empty last argument.
                            fragment.setOnTextListener(text -> mCommonBaseViewModel.report(mHomeVideoDetail.getId(), "home_video", text, ""));
                            fragment.show(getActivity().getSupportFragmentManager(), "input");
                            fragment.setTitle("举报");
                            fragment.setContentHint("请说明举报原因");
                            shareDialog.dismiss();
                        }
                    }
                });
                // The download option is offered only when the video has at least one media entry,
                // and it uses the first entry's URL.
                if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                    shareDialog.setShowDownload(true, mHomeVideoDetail.getMedia().get(0).getUrl());
                }
                // Uses the child fragment manager, so the dialog belongs to this page rather than
                // the activity.
                shareDialog.show(getChildFragmentManager(), "home_video");
            }
        });
        mHomeVideoLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The icon and count are not changed on click. They change only when mLikeLiveData
                // or unlikeData emits in initViewModel.
                if (mHomeVideoDetail.getIslike() == 0) {
                    mCommonBaseViewModel.articleLike(mHomeVideoDetail.getId(), mLikeNumber);
                } else {
                    mCommonBaseViewModel.articleCancleLike(mHomeVideoDetail.getId(), mLikeNumber);
                }
            }
        });
        mHomeVideoCover.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Favouriting needs a signed-in user. Without one, isLogin opens the login screen
                // and the click does nothing else.
                if (!isLogin()) return;
                if (mHomeVideoDetail.getIsfavorite() == 0) {
                    mCommonBaseViewModel.customFavorites(mHomeVideoDetail.getTitle(), "article", mHomeVideoDetail.getId(), "article");
                } else {
                    mCommonBaseViewModel.customCancleFavorites("article", mHomeVideoDetail.getId());
                }
            }
        });
        mHomeVideoComment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                HomeVideoCommentDialog.newInstance(getContext(), mHomeVideoDetail.getId());
            }
        });

        // Without media the player is neither observed nor loaded, and onResume skips playback as
        // well. Autoplay is off because onResume starts it.
        if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
            getLifecycle().addObserver(mVerticalLivePlayer);
            final SuperPlayerModel model = new SuperPlayerModel();
            model.url = mHomeVideoDetail.getMedia().get(0).getUrl();
            model.isAutoPlay = false;
            mVerticalLivePlayer.playWithModel(model);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared even when there is no media, so later resumes never try again.
        if (isFirstPlay) {
            if (mHomeVideoDetail.getMedia() != null && mHomeVideoDetail.getMedia().size() > 0) {
                mVerticalLivePlayer.play(mHomeVideoDetail.getMedia().get(0).getUrl());
            }
            isFirstPlay = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViewModel() {


        // The view model is scoped to this fragment, so like and favourite results reach only this
        // page and not the other video pages.
        mCommonBaseViewModel = getFragmentScopeVM(CommonBaseViewModel.class);

        mCommonBaseViewModel.mCommentNumber.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeListCommentCount.setText(s + "");

            }
        });
        mCommonBaseViewModel.mLikeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Setting islike to 1 here makes the next like click send a cancel. unlikeData
                // resets it to 0 below.
                mHomeVideoDetail.setIslike(1);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_liked);
                mHomeListLikeCount.setText(integer + "");
                mLikeNumber = integer;
                ToastUtils.showShort("点赞成功");
            }
        });
        mCommonBaseViewModel.unlikeData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mHomeVideoDetail.setIslike(0);
                mHomeVideoLike.setImageResource(R.drawable.live_home_video_like);
                mHomeListLikeCount.setText(integer + "");
                mLikeNumber = integer;
                ToastUtils.showShort("取消点赞");
            }
        });
        mCommonBaseViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeVideoDetail.setIsfavorite(1);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_covered);
                ToastUtils.showShort("收藏成功");
            }
        });
        mCommonBaseViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mHomeVideoDetail.setIsfavorite(0);
                mHomeVideoCover.setImageResource(R.drawable.live_icon_cover);
                ToastUtils.showShort("取消收藏");
            }
        });
    }

    @Override
    protected void loadInitData() {
        // Asks for this video's comment count as an "article", and the mCommentNumber observer
        // shows it.
        mCommonBaseViewModel.getCommentNumber("article", mHomeVideoDetail.getId());
    }





    /**
     * Reads the current user on each call and keeps it in mUserEntity. A null user opens the
     * "login" route and returns false.
     */
    private boolean isLogin() {
        mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }
}
