/*
 * A bottom share sheet configured entirely through setters before it is shown. The five platform
 * targets always appear, while each dialog action is added in onViewCreated only when its setter
 * supplied what it needs. Every click goes through onClick, which first tells the optional
 * share-item listener and then acts by id. Platforms go through MobViewModel; card, favourite and
 * report go through the activity-scoped CommonBaseViewModel, whose LiveData results come back to
 * observers that update the sheet. Font size and night mode change app-wide settings directly.
 */
package com.belbevik.core.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.xtjs_android.sync.ProgressJSListener;
import com.belbevik.xtjs_android.sync.SyncUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mmkv.MMKV;

/**
 * The share sheet: the share targets (1 WeChat, 2 Moments, 3 QQ, 4 Weibo, 5 Douyin) and the
 * dialog's own actions: 10 copy link, 11 share card, 12 report, 13 font size, 14 favourite,
 * 15 night mode, 16 download (into the app's cache folder). An action shows when its setter was called.
 */
public class ShareDialog extends DialogFragment {

    /**
     * A report sends the chosen entry of this array itself as its reason.
     */
    private static final String[] REASONS = {"低俗色情", "虚假信息", "违法违规", "其他"};
    private static final String[] FONT_NAMES = {"小", "标准", "大", "超大"};
    /**
     * Matches FONT_NAMES by index; the second name maps to 16.
     */
    private static final int[] FONT_SIZES = {14, 16, 18, 20};

    private ShareParam shareParam;
    /**
     * Whether the target is already a favourite; it decides the favourite label and whether a tap
     * adds the favourite or cancels it.
     */
    private boolean collected;
    private String favTitle, favType, favOpentype, favId;
    private String reportTitle, reportType, reportId;
    private String cardId, cardType;
    private boolean showFont, showNightModel, showDownload;
    private String downloadUrl;
    private OnItemSelectListener onItemSelectListener;
    private OnShareItemClickListener onShareItemClickListener;
    private CommonBaseViewModel viewModel;
    /**
     * Set only when the favourite action is shown, so every use checks it for null.
     */
    private TextView favItem;
    private ImageView ivCard;

    public interface OnItemSelectListener {
        void onItemSelect(ShareEntity item, boolean isChecked);
    }

    public interface OnShareItemClickListener {
        void onItemClick(ShareEntity shareEntity);
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setFavoritesParams(String title, String type, String opentype, String id) {
        favTitle = title;
        favType = type;
        favOpentype = opentype;
        favId = id;
    }

    public void setReportParam(String title, String type, String id) {
        reportTitle = title;
        reportType = type;
        reportId = id;
    }

    public void setShareCardId(String id, String type) {
        cardId = id;
        cardType = type;
    }

    public void setShowFont(boolean showFont) {
        this.showFont = showFont;
    }

    public void setShowNightModel(boolean showNightModel) {
        this.showNightModel = showNightModel;
    }

    public void setShowDownload(boolean showDownload, String url) {
        this.showDownload = showDownload;
        this.downloadUrl = url;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        onShareItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_dialog_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so the host screen shares this instance and its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(CommonBaseViewModel.class);
        LinearLayout platforms = view.findViewById(R.id.ll_platform), functions = view.findViewById(R.id.ll_function);
        ivCard = view.findViewById(R.id.iv_card);
        String[] names = {"微信", "朋友圈", "QQ", "微博", "抖音"};
        for (int i = 0; i < names.length; i++) {
            // Platform ids are the index plus one, 1 to 5; onClick sends every id up to 5 to the
            // sharing view model.
            addItem(platforms, new ShareEntity(i + 1, names[i]));
        }
        // Actions appear in this order whatever their ids: copy link, card, favourite, report,
        // font, night mode, download.
        if (shareParam != null && !TextUtils.isEmpty(shareParam.getUrl())) addItem(functions, new ShareEntity(10, "复制链接"));
        if (cardId != null) addItem(functions, new ShareEntity(11, "分享海报"));
        if (favId != null) favItem = addItem(functions, new ShareEntity(14, collected ? "已收藏" : "收藏"));
        if (reportId != null) addItem(functions, new ShareEntity(12, "举报"));
        if (showFont) addItem(functions, new ShareEntity(13, "字体大小"));
        if (showNightModel) addItem(functions, new ShareEntity(15, "夜间模式"));
        if (showDownload) addItem(functions, new ShareEntity(16, "下载"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // These observers follow the view's lifecycle, so they stop when the sheet's view is
        // destroyed; a favourite result triggered elsewhere on the same activity also flips the
        // label.
        viewModel.favoritesData.observe(getViewLifecycleOwner(), s -> setCollectedState(true));
        viewModel.unfavoritesData.observe(getViewLifecycleOwner(), s -> setCollectedState(false));
        viewModel.reportLiveData.observe(getViewLifecycleOwner(), n -> ToastUtils.showShort("举报成功"));
        viewModel.cardFileData.observe(getViewLifecycleOwner(), bitmap -> {
            // A null bitmap means the card could not be built, and the image stays hidden.
            if (bitmap == null) {
                ToastUtils.showShort("海报生成失败");
                return;
            }
            ivCard.setImageBitmap(bitmap);
            ivCard.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window is made full width and pinned to the bottom, applied in onStart once the
            // dialog has its window.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private TextView addItem(LinearLayout parent, ShareEntity entity) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.core_item_share, parent, false);
        item.setText(entity.getName());
        item.setOnClickListener(v -> onClick(entity));
        parent.addView(item);
        return item;
    }

    private void setCollectedState(boolean isCollected) {
        collected = isCollected;
        if (favItem != null) favItem.setText(collected ? "已收藏" : "收藏");
        // The listener always hears id 14 with the new state, whether the change came from a tap
        // here or from another user of the same view model.
        if (onItemSelectListener != null) onItemSelectListener.onItemSelect(new ShareEntity(14, "收藏"), collected);
    }

    private void onClick(ShareEntity entity) {
        // The listener sees every tap before the built-in action runs; for report, its presence
        // alone replaces the built-in reason dialog.
        if (onShareItemClickListener != null) onShareItemClickListener.onItemClick(entity);
        int id = entity.getId();
        if (id <= 5) {
            new ViewModelProvider(requireActivity()).get(MobViewModel.class).share(requireActivity(), id, shareParam);
        } else if (id == 10) {
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The copy item exists only when shareParam has a non-empty url, so shareParam is
            // non-null here.
            clipboard.setPrimaryClip(ClipData.newPlainText("url", shareParam.getUrl()));
            ToastUtils.showShort("链接已复制");
        } else if (id == 11) {
            // The card type picks the request: "live" and "govAsk" match exactly; any type
            // containing "tv" or "radio" (e.g. "radioProgram") gets the TV card; everything else,
            // null included, falls back to the article card.
            if ("live".equals(cardType)) viewModel.getLiveShare(cardId);
            else if ("govAsk".equals(cardType)) viewModel.getPoliticsShare(cardId);
            else if (cardType != null && (cardType.contains("tv") || cardType.contains("radio"))) viewModel.getTVShare(cardId, cardType);
            else viewModel.getArticleShare(cardId);
        } else if (id == 14) {
            // Without a signed-in user, the tap opens the login route and leaves the favourite
            // state unchanged.
            if (BaseApp.getInstance().getUserEntity() == null) {
                AtyIntent.to("login");
            } else if (collected) {
                // The collected flag itself flips only when the view model's result arrives
                // through the observers above.
                viewModel.customCancleFavorites(favType, favId);
            } else {
                viewModel.customFavorites(favTitle, favOpentype, favId, favType);
            }
        } else if (id == 12 && onShareItemClickListener == null) {
            new AlertDialog.Builder(requireContext()).setTitle("举报" + (reportTitle == null ? "" : "：" + reportTitle))
                    .setItems(REASONS, (d, which) -> viewModel.report(reportId, reportType, REASONS[which], "")).show();
        } else if (id == 13) {
            new AlertDialog.Builder(requireContext()).setTitle("字体大小").setItems(FONT_NAMES, (d, which) -> {
                // The size is stored under "fontModel" for later launches and posted for open
                // screens; picking the third entry stores and posts 18.
                MMKV.defaultMMKV().encode("fontModel", FONT_SIZES[which]);
                BaseVMProvider.getAppVM(FontSizeViewModel.class).sizeLiveData.postValue(FONT_SIZES[which]);
            }).show();
        } else if (id == 15) {
            // Any mode other than night, including follow-system, becomes night, and night becomes
            // day.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                    ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
        } else if (id == 16) {
            // Progress updates are ignored; the finish and fail callbacks each show one toast.
            SyncUtil.download(requireContext(), downloadUrl, new ProgressJSListener() {
                @Override
                public void onProgress(long progress) {
                }

                @Override
                public void onFinish(String path) {
                    ToastUtils.showShort("已下载到 " + path);
                }

                @Override
                public void onFail(String err) {
                    ToastUtils.showShort("下载失败");
                }
            });
            // This toast is shown once the download call returns.
            ToastUtils.showShort("开始下载");
        }
    }
}
