/*
 * A LinearLayout bar for the bottom of a detail screen: it inflates a message field plus comment,
 * collection, praise, share and back buttons, and wires them to an activity-scoped
 * CommonBaseViewModel. showView takes a BottomViewBean, binds the view models when the context is
 * an AppCompatActivity, reports the item, registers result observers through initData and then
 * calls SetViewMessage. SetViewMessage applies the bean's flags and counts, requests the comment
 * count and installs the click handlers. The handlers send requests to the view model, and its
 * LiveData results return through observers that update icons, counts, reports and the bean. The
 * fields isfavorites, isPraise, praiseNum and commNum are shared by handlers and observers, and
 * the code casts the context to FragmentActivity and LifecycleOwner.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsDeaprtNewBean;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.ReportUtils;
import com.belbevik.core.vm.TextViewModel;

/**
 * 讨论的底部，
 * 评论，点赞，收藏，分享，返回按钮。
 */
public class CommonDiscusBottomView extends LinearLayout {

    /**
     * Comment and praise use NumImageView, which draws a number badge on the icon; collection and
     * share are plain images.
     */
    private NumImageView iv_comment;
    private ImageView iv_collection;
    private NumImageView iv_praise;
    private ImageView iv_share;
    /**
     * Comes from ViewModelProvider on the activity, so it is shared with anything else that asks
     * that activity for a CommonBaseViewModel. showView compares the old and new instance to
     * decide whether initData must register observers.
     */
    CommonBaseViewModel commonBaseViewModel;
    private UserEntity userEntity;
    private BottomViewBean bottomViewBean;
    /**
     * 1 means collected; it is set from the bean, by the favorites observers and by the share
     * dialog, and the collection click reads it to choose between adding and cancelling.
     */
    private int isfavorites;
    private int isliked;//点赞
    /**
     * Current like state. SetViewMessage sets it from the bean, and each praise click flips it
     * after sending the opposite request.
     */
    private boolean isPraise;
    private int commNum = 0;
    /**
     * Local like count. praiseLike and praiseUnLike change it before their request, so the badge
     * moves at once without waiting for the server.
     */
    private int praiseNum = 0;
    private TextView tv_message;
    private Context mContext;
    private ImageView imgBack;
    private TextViewModel textViewModel;
    /**
     * The comment dialog shown last, kept so its LiveData observer can be removed before a new
     * dialog opens.
     */
    private CommentDialog dialog;
    /**
     * Kept so the next SetViewMessage run can remove this observer from mCommentNumber before
     * adding a new one.
     */
    private Observer<String> commentNumberObserver;
    /**
     * Set only by invisibleBtn(PoliticsDeaprtNewBean, String) and passed as the MOLD and BEAN
     * extras when the message field opens the ask screen.
     */
    private PoliticsDeaprtNewBean zhikuDepartBean;
    private String zhikuMold;

    public CommonDiscusBottomView(Context context) {
        super(context);
        // mContext must be set before initView, because initView inflates with it and the back
        // button casts it to an activity.
        mContext = context;
        initView();
    }

    public CommonDiscusBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Entry point for each item: call it before UpdateAllNumber, since SetViewMessage and every
     * click handler use commonBaseViewModel. Any context other than an AppCompatActivity leaves
     * the view model unset.
     */
    public void showView(Context context, BottomViewBean bottomViewBean) {
        mContext = context;
        this.bottomViewBean = bottomViewBean;
        // The view model from the previous call, or null on the first call.
        CommonBaseViewModel observed = commonBaseViewModel;
        if (mContext instanceof AppCompatActivity) {
            // ViewModelProvider returns the same instance for the same activity, so later calls on
            // one activity get the view model they already observe and initData is skipped.
            commonBaseViewModel = new ViewModelProvider(((AppCompatActivity) mContext)).get(CommonBaseViewModel.class);
            textViewModel = new ViewModelProvider((FragmentActivity) mContext).get(TextViewModel.class);
        }
        userEntity = BaseApp.getInstance().getUserEntity();
        // ReportNews reads getShareParam().getUrl(), so the bean must carry a ShareParam.
        ReportUtils.ReportNews(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
        // The result observers are registered before SetViewMessage asks for the comment count, so
        // the first count response already has a listener. They are registered once per view
        // model: on the next item a new observer would take the last item's result at once.
        if (commonBaseViewModel != observed) {
            initData();
        }
        SetViewMessage();
    }

    private void initView() {
        // Inflated with attachToRoot false and then added with addView, so the layout root becomes
        // the single child of this LinearLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.core_layout_news_detalil_bottom, this, false);
        tv_message = view.findViewById(R.id.tv_message);
        iv_comment = view.findViewById(R.id.iv_comment);
        iv_collection = view.findViewById(R.id.iv_collection);
        iv_praise = view.findViewById(R.id.iv_praise);
        iv_share = view.findViewById(R.id.iv_share);
        imgBack = view.findViewById(R.id.img_back);
        addView(view);
        imgBack.setOnClickListener(view1 -> {
            ((FragmentActivity) mContext).finish();
        });
    }

    /**
     * 相关数据的设置
     */
    private void SetViewMessage() {
        // Only the exact string "0" hides a button; null, an empty string or any other value shows
        // it.
        String allowLike = bottomViewBean.getAllowLike();
        String allowComment = bottomViewBean.getAllowComment();
        if (!TextUtils.isEmpty(allowLike) && "0".equals(allowLike)) {//点赞不可见
            iv_praise.setVisibility(GONE);
        } else {
            iv_praise.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(allowComment) && "0".equals(allowComment)) {//评论不可见
            iv_comment.setVisibility(GONE);
            // With comments off, the message field turns gray and this run sets no click listener
            // on it.
            tv_message.setBackground(getContext().getDrawable(R.drawable.message_back_gray));
        } else {
            iv_comment.setVisibility(VISIBLE);
            tv_message.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    if (checkLogin()) {
                        // This placeholder text is set by invisibleBtn(PoliticsDeaprtNewBean,
                        // String); while it is shown, a tap opens the ask screen instead of the
                        // comment dialog.
                        if ("向TA提问...".equals(tv_message.getText().toString())) {
                            ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("ZHIKU", "true").withString("TYPE", "jourAsk").withString("MOLD", zhikuMold).withParcelable("BEAN", zhikuDepartBean).navigation();
                            return;
                        }
                        // The previous dialog's observer is removed, so the activity keeps no
                        // earlier dialog.
                        if (dialog != null) {
                            dialog.mutableLiveData.removeObservers((LifecycleOwner) mContext);
                        }
                        dialog = new CommentDialog(mContext);
                        dialog.show();
                        // The dialog posts the typed text; empty text is ignored and the dialog
                        // stays open.
                        dialog.mutableLiveData.observe(((LifecycleOwner) mContext), new Observer<String>() {
                            @Override
                            public void onChanged(String content) {
                                if (!TextUtils.isEmpty(content)) {
                                    // Items of type "govask_two" are sent as "govAsk", the same
                                    // mapping used for the comment count and for the comment list.
                                    if (bottomViewBean.getType().equals("govask_two")){
                                        commonBaseViewModel.toComment(bottomViewBean.getId(), bottomViewBean.getColumnKey(), "govAsk", content);
                                    }else {
                                        commonBaseViewModel.toComment(bottomViewBean.getId(), bottomViewBean.getColumnKey(), bottomViewBean.getType(), content);
                                    }
                                    // The text is cleared and the dialog closed right after the
                                    // request; the result comes back through the commentData
                                    // observer in initData.
                                    dialog.clearText();
                                    dialog.mutableLiveData.clear();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });

        }
        // The bean carries the like state that the praise click writes back, so a rerun restores
        // it.
        int isliked = bottomViewBean.getIsliked();
        isfavorites = bottomViewBean.getIsfavorites();
        // Integer.parseInt throws if the server returns a non-numeric count. The new count is also
        // written back into the bean so a later UpdateAllNumber keeps it. The observer of an
        // earlier run is removed first, so one observer handles each count.
        if (commentNumberObserver != null) {
            commonBaseViewModel.mCommentNumber.removeObserver(commentNumberObserver);
        }
        commentNumberObserver = s -> {
            if (!TextUtils.isEmpty(s)) {
                commNum = Integer.parseInt(s);
                // The badge takes its red circle and white digits only once a count arrives.
                iv_comment.setCircleColor(mContext.getResources().getColor(R.color.red_num));//显示
                iv_comment.setNumColor(mContext.getResources().getColor(R.color.white));
                iv_comment.setNum(commNum);
                bottomViewBean.setCommentnum(s);
            }

        };
        commonBaseViewModel.mCommentNumber.observe((LifecycleOwner) mContext, commentNumberObserver);
        // Requested after the observer is attached, so the count response reaches it.
        if (bottomViewBean.getType().equals("govask_two")) {
            commonBaseViewModel.getCommentNumber("govAsk", bottomViewBean.getId());
        } else {
            commonBaseViewModel.getCommentNumber(bottomViewBean.getType(), bottomViewBean.getId());
        }
        String likenum = bottomViewBean.getLikenum();
        // Any nonzero isliked counts as liked, e.g. 1 or 2 both show the red icon.
        if (isliked != 0) {
            isPraise = true;
            iv_praise.setImageResource(R.drawable.news_detail_dianzan_red);
            iv_praise.setNumColor(mContext.getResources().getColor(R.color.red_num));
        } else {
            isPraise = false;
            iv_praise.setImageResource(R.drawable.news_detail_dianzan);
            iv_praise.setNumColor(mContext.getResources().getColor(R.color.black_999));
        }
        // A null, empty, zero or negative likenum shows 0 on the badge; only a positive value is
        // copied into praiseNum.
        if (!TextUtils.isEmpty(likenum) && Integer.parseInt(likenum) > 0) {
            praiseNum = Integer.parseInt(likenum);
            iv_praise.setNum(praiseNum);
        } else {
            iv_praise.setNum(0);
        }

        // Only exactly 1 counts as collected.
        if (isfavorites == 1) {
            iv_collection.setImageResource(R.drawable.news_detail_shoucang_red);
        } else {
            iv_collection.setImageResource(R.drawable.news_detail_shoucang);
        }
        // Opens the comment list with id, classifyKey and columnKey; "govask_two" is again passed
        // as "govAsk". No login check here.
        iv_comment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
                String id = bottomViewBean.getId();
                String type;
                if ("govask_two".equals(bottomViewBean.getType())) {
                    type = "govAsk";
                } else type = bottomViewBean.getType();
                ARouter.getInstance().build("/common/DiscussAty").withString("id", id).withString("classifyKey", type).withString("columnKey", bottomViewBean.getColumnKey()).navigation();
            }
        });
        // After a login check, sends a favorite or cancel request; the icon and isfavorites change
        // only when favoritesData or unfavoritesData delivers a result.
        iv_collection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (checkLogin()) {
                    if (isfavorites != 1) {
                        commonBaseViewModel.customFavorites(bottomViewBean.getTitle(), bottomViewBean.getOpentype(), bottomViewBean.getId(), bottomViewBean.getType());
                    } else {
                        commonBaseViewModel.customCancleFavorites(bottomViewBean.getType(), bottomViewBean.getId());
                    }
                }

            }
        });
        // A plain OnClickListener, so each tap toggles the like and sends its own request.
        iv_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    if (isPraise) {
                        praiseUnLike(bottomViewBean.getType());
                    } else {
                        praiseLike(bottomViewBean.getType());
                    }
                    isPraise = !isPraise;
                    // Written back into the bean so a rerun of SetViewMessage keeps the like.
                    bottomViewBean.setIsliked(isPraise ? 1 : 0);
                    // praiseNum already holds the new count, e.g. 5 likes and a tap stores "6" and
                    // isliked 1.
                    bottomViewBean.setLikenum(String.valueOf(praiseNum));
                }
            }
        });
        iv_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The dialog is shown first and configured afterwards with the share, favorites
                // and report parameters.
                ShareDialog dialog = new ShareDialog();
                dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "share");
                dialog.setShareParam(bottomViewBean.shareParam);
                // The collected state passed in is isfavorites as it is at the moment of the tap.
                dialog.setCollected(isfavorites == 1);
                dialog.setFavoritesParams(bottomViewBean.getTitle(), bottomViewBean.getType(), bottomViewBean.getOpentype(), bottomViewBean.getId());
                dialog.setReportParam(bottomViewBean.getTitle(), bottomViewBean.getType(), bottomViewBean.getId());
                String type = bottomViewBean.getType();
                // The share card id is set for all types except snapshot, govask_two and newsclue.
                if (!"snapshot".equals(type) && !"govask_two".equals(type) && !"newsclue".equals(type)) {
                    dialog.setShareCardId(bottomViewBean.getId(), type);
                }
                // contains matches any type holding "article", e.g. "article" itself, and these
                // types also get font and night-mode items.
                if (bottomViewBean.getType().contains("article")) {
                    dialog.setShowFont(true);
                    dialog.setShowNightModel(true);
                }
                dialog.setOnItemSelectListener(new ShareDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ShareEntity item, boolean isChecked) {
                        // For the item with id 14, the checked state goes into isfavorites and the
                        // collection icon, and a share report is sent when it is checked.
                        if (item.getId() == 14) {
                            isfavorites = isChecked ? 1 : 0;
                            iv_collection.setImageResource(isChecked ? R.drawable.news_detail_shoucang_red : R.drawable.news_detail_shoucang);
                            if (isChecked) {
                                ReportUtils.ReportShare(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
                            }
                        }
                    }
                });
            }
        });
    }

    public void showBack() {
        imgBack.setVisibility(VISIBLE);
    }

    /**
     * Puts the bar in ask mode: the placeholder text makes the message field route to the ask
     * screen. INVISIBLE keeps the space of the comment and collection icons.
     */
    public void invisibleBtn(PoliticsDeaprtNewBean zhikuDepartBean, String zhikuMold) {
        this.zhikuDepartBean = zhikuDepartBean;
        this.zhikuMold = zhikuMold;
        tv_message.setText("向TA提问...");
        iv_comment.setVisibility(INVISIBLE);
        iv_collection.setVisibility(INVISIBLE);
    }

    /**
     * GONE drops the collection icon and its space; the comment icon shows only when isAsk is
     * true.
     */
    public void invisibleBtn(boolean isAsk) {
        iv_comment.setVisibility(isAsk?VISIBLE:GONE);
        iv_collection.setVisibility(GONE);
    }

    /**
     * Reads the user again on each call, so a login made after showView counts. With no user it
     * opens the login route and returns false, and the caller then does nothing.
     */
    private boolean checkLogin() {
        userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity == null) {
            AtyIntent.to("login");
            return false;
        }
        return true;
    }

    /**
     * Registers the result observers once per view model with the activity as lifecycle owner.
     * LiveData drops them when that activity is destroyed.
     */
    private void initData() {
        // A like result only sends a report; the badge and icon were already updated by
        // praiseLike.
        commonBaseViewModel.mLikeLiveData.observe(((LifecycleOwner) mContext), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                ReportUtils.ReportLike(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime());
            }
        });
        commonBaseViewModel.unlikeData.observe(((LifecycleOwner) mContext), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
        // A favorites result marks the item collected in the field, the icon and the bean, then
        // reports the collect.
        commonBaseViewModel.favoritesData.observe(((LifecycleOwner) mContext), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isfavorites = 1;
                iv_collection.setImageResource(R.drawable.news_detail_shoucang_red);
                bottomViewBean.setIsfavorites(isfavorites);
                ReportUtils.ReportCollect(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime());
            }
        });
        // A cancel result clears the collected state in the field, the icon and the bean; no
        // report is sent.
        commonBaseViewModel.unfavoritesData.observe(((LifecycleOwner) mContext), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isfavorites = 0;
                iv_collection.setImageResource(R.drawable.news_detail_shoucang);
                bottomViewBean.setIsfavorites(isfavorites);
            }
        });
        // After a comment is posted, the server message is shown and UpdateAllNumber reruns
        // SetViewMessage, which asks for the new comment count.
        commonBaseViewModel.commentData.observe(((LifecycleOwner) mContext), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort(s);
                UpdateAllNumber(bottomViewBean);
                ReportUtils.ReportComment(bottomViewBean.getId(), bottomViewBean.getType(), bottomViewBean.getTitle(), bottomViewBean.getPublishTime(), bottomViewBean.getShareParam().getUrl());
            }
        });
    }


    /**
     * Mutable holder for one item. The view writes isliked, likenum, commentnum and isfavorites
     * back into it, so a rerun of SetViewMessage with the same bean shows the latest state.
     */
    public static class BottomViewBean {

        private String id;
        private String columnKey;
        private String title;
        private String type;
        private String opentype;
        private ShareParam shareParam;
        private int isliked;
        private int isfavorites;
        private String likenum;
        private String commentnum;
        private String allowComment;
        private String allowLike;
        /**
         * Not set by the constructor; unless setPublishTime is called, the reports get null.
         */
        private String publishTime;

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getAllowLike() {
            return allowLike;
        }

        public void setAllowLike(String allowLike) {
            this.allowLike = allowLike;
        }

        public String getAllowComment() {
            return allowComment;
        }

        public void setAllowComment(String allowComment) {
            this.allowComment = allowComment;
        }

        /**
         * publishTime has no constructor argument and must be set through its setter.
         */
        public BottomViewBean(String id, String columnKey, String title, String type,
                              String opentype, String likenum, String commentnum,
                              int isliked, int isfavorites, ShareParam shareParam, String allowLike, String allowComment) {
            this.id = id;
            this.columnKey = columnKey;
            this.title = title;
            this.type = type;
            this.opentype = opentype;
            this.likenum = likenum;
            this.commentnum = commentnum;
            this.isliked = isliked;
            this.isfavorites = isfavorites;
            this.shareParam = shareParam;
            this.allowLike = allowLike;
            this.allowComment = allowComment;

        }

        public String getColumnKey() {
            return columnKey;
        }

        public void setColumnKey(String columnKey) {
            this.columnKey = columnKey;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns "" for null, so favorites and snapshot likes never get a null open type.
         */
        public String getOpentype() {
            if (opentype == null) {
                return "";
            }
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }

        public ShareParam getShareParam() {
            return shareParam;
        }

        public void setShareParam(ShareParam shareParam) {
            this.shareParam = shareParam;
        }

        public String getLikenum() {
            return likenum;
        }

        public void setLikenum(String likenum) {
            this.likenum = likenum;
        }

        public String getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(String commentnum) {
            this.commentnum = commentnum;
        }

        public int getIsliked() {
            return isliked;
        }

        public void setIsliked(int isliked) {
            this.isliked = isliked;
        }

        public int getIsfavorites() {
            return isfavorites;
        }

        public void setIsfavorites(int isfavorites) {
            this.isfavorites = isfavorites;
        }

    }

    /**
     * Removes the inflated bar; the observers stay bound to the activity's lifecycle.
     */
    public void onDestory() {
        removeAllViews();
    }

    /**
     * Replaces the bean and reruns SetViewMessage, which swaps the comment-count observer,
     * requests the count again and reinstalls the click listeners. initData is not called again.
     */
    public void UpdateAllNumber(BottomViewBean bottomViewBean) {//更新点赞,评论，收藏  的数字显示
        this.bottomViewBean = bottomViewBean;
        SetViewMessage();

    }

    /**
     * The like request is chosen by type: "article" uses articleLike, "snapshot" uses customLike
     * with the open type, and every other type uses customLike with the type itself.
     */
    private void praiseLike(String type) {
        // The count is raised before the request and the count before it is sent, e.g. 5 likes
        // becomes 6 and 5 is passed (the view model adds the one).
        int before = praiseNum++;
        iv_praise.setNum(praiseNum);
        // The red icon and count color are set at once, before the request returns.
        iv_praise.setNumColor(mContext.getResources().getColor(R.color.red_num));
        iv_praise.setImageResource(R.drawable.news_detail_dianzan_red);
        switch (type) {
            case "article":
                commonBaseViewModel.articleLike(bottomViewBean.getId(), before);//点赞
                break;
            case "snapshot":
                commonBaseViewModel.customLike(bottomViewBean.getOpentype(), bottomViewBean.getId(), before);
                break;
            default:
                commonBaseViewModel.customLike(bottomViewBean.getType(), bottomViewBean.getId(), before);
                break;
        }
    }

    /**
     * Mirrors praiseLike: "article" uses articleCancleLike, "snapshot" uses cancleLike with the
     * open type, and any other type uses cancleLike with the type.
     */
    private void praiseUnLike(String type) {
        // Lowered before the request, e.g. 6 becomes 5 and 6 is passed; nothing keeps it from
        // going below zero.
        int before = praiseNum--;
        iv_praise.setNum(praiseNum);
        iv_praise.setNumColor(mContext.getResources().getColor(R.color.black_999));
        iv_praise.setImageResource(R.drawable.news_detail_dianzan);

        switch (type) {
            case "article":
                commonBaseViewModel.articleCancleLike(bottomViewBean.getId(), before);//取消点赞
                break;
            case "snapshot":
                commonBaseViewModel.cancleLike(bottomViewBean.getOpentype(), bottomViewBean.getId(), before);
                break;
            default:
                commonBaseViewModel.cancleLike(bottomViewBean.getType(), bottomViewBean.getId(), before);
                break;
        }
    }
}
