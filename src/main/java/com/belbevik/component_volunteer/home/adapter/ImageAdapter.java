/*
 * Binds image tiles whose getUrl() key picks a bundled drawable. Each item view is sized from the
 * screen width before its image loads, and a click opens the item's destination through
 * AtyIntent.to with its type and param.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.core.util.AtyIntent;

public class ImageAdapter extends BaseQuickAdapter<EightBean, BaseViewHolder> {

    int count; //多少个图片
    int space; //两边距离

    /**
     * count must be above zero, since initWidgetSize divides by it. space is fixed at 26 dp
     * whatever the caller passes.
     */
    public ImageAdapter(int layoutResId, int count) {
        super(layoutResId);
        this.count = count;
        space = 26;
    }

    protected void initWidgetSize(BaseViewHolder helper) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        // Width splits the screen minus the margin among count tiles. Height always uses a
        // three-column tile in a 153:227 ratio, whatever count is. Example: a 1080 px screen at
        // density 3 gives 1080 - 78 = 1002, so count 3 makes the width 334. The height is 1002 / 3
        // = 334, times 153 = 51102, divided by 227 = 225 after integer truncation.
        lp.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(space)) / count;
        lp.height = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(space)) / 3 * 153 / 227;
        helper.itemView.setLayoutParams(lp);
        Log.e("qwhh", "getScreenWidth：" + (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(space)));
    }

    @Override
    protected void convert(BaseViewHolder helper, EightBean item) {
        ImageView imageView = helper.getView(R.id.imageadapter_image);

        initWidgetSize(helper);
        // Keys not listed clear the tile's image but still get the click handler.
        switch (item.getUrl()) {
            case "for_heartclass":
                loadImg(imageView, R.drawable.for_heartclass);
                break;
            case "for_publicclass":
                loadImg(imageView, R.drawable.for_publicclass);
                break;
            case "for_old":
                loadImg(imageView, R.drawable.for_old);
                break;
            case "for_child":
                loadImg(imageView, R.drawable.for_child);
                break;
            case "for_class":
                loadImg(imageView, R.drawable.for_class);
                break;
            default:
                Glide.with(getContext()).clear(imageView);
                break;
        }

        imageView.setOnClickListener(v -> {
            AtyIntent.to(item.getType(), item.getParam());
        });

        Log.e("qwhh", "imageView.getHeight：" + imageView.getHeight());
    }

    private void loadImg(ImageView imageView, int resId) {
        // Resolves the drawable first and hands Glide the Drawable object rather than the resource
        // id.
        Glide.with(getContext()).load(getContext().getResources().getDrawable(resId)).into(imageView);
    }
}
