/*
 * Builds a horizontal bottom navigation bar in which every entry is a Lottie animation. The
 * constructor loads the entry list and default index from MMKV or AppUtils, collects the supported
 * open types by reflection, then calls setNavAnimation, which filters the list and adds one child
 * per entry. Child i belongs to navs entry i, so resetNavAnimation and selectItem reach an entry's
 * view by index. clickLottieView tracks the playing item; clicks, selectItem and composition
 * loading move it and report the newly selected entry to the listener.
 */
package com.belbevik.sd.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.ListUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BottomView extends LinearLayout {
    /**
     * Screen width minus 10dp, read once; setNavAnimation splits it evenly, e.g. 1080px at density
     * 3 gives 1050px, so five items get 210px each and any remainder is dropped.
     */
    private int width;
    //底部导航动画
    private final static String[] localAnims = new String[]{
            "icons/bottomAmin/anim_1.json",
            "icons/bottomAmin/anim_2.json",
            "icons/bottomAmin/anim_3.json",
            "icons/bottomAmin/anim_4.json",
    };

    /**
     * The view whose animation plays as the selected item; it stays null until the default item's
     * composition loads, and while it is null, clicks and selectItem change no view.
     */
    private LottieAnimationView clickLottieView;
    private List<MainNavigationEntity> navs;
    /**
     * May exceed the item count, because it is reduced modulo navs.size() when compared; a stored
     * 7 with five items selects index 2.
     */
    private int default_select_position = 0;
    private OnSelectNavListener selectListener;
    /**
     * An entry whose open type is missing from this list is dropped before any view is made. If
     * the class lookup fails, the list stays empty and every entry is dropped.
     */
    private List<String> navTypes = new ArrayList<>();

    public interface OnSelectNavListener {
        void onSelect(MainNavigationEntity navigationEntity);
    }

    public void setOnSelectNavListener(OnSelectNavListener listener) {
        this.selectListener = listener;
        // a default item whose composition came from Lottie's cache during inflation was selected
        // before any listener was set: hand it on now
        if (clickLottieView != null) listener.onSelect(navs.get(default_select_position % navs.size()));
    }

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = getResources().getDisplayMetrics().widthPixels - SizeUtils.dp2px(10);

        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            // A non-empty JSON string under bottom_nav overrides the built-in list; the TypeToken
            // keeps the element type, so Gson yields MainNavigationEntity objects rather than
            // maps.
            if (!TextUtils.isEmpty(mmkv.decodeString("bottom_nav"))) {
                Log.i("MMKV---", "BottomView: " + mmkv.decodeString("bottom_nav"));
                navs = GsonUtils.fromJson(mmkv.decodeString("bottom_nav"), new TypeToken<ArrayList<MainNavigationEntity>>() {
                }.getType());
            } else {
                navs = AppUtils.getMainBottomNavs();
            }

            // containsKey is checked first so that a stored index of 0 can be told apart from no
            // stored value.
            if (mmkv.containsKey("DefaultTabIndex")) {
                default_select_position = mmkv.decodeInt("DefaultTabIndex");
            } else {
                default_select_position = AppUtils.getBottomNavDefaultIndex();
            }
        } else {
            navs = AppUtils.getMainBottomNavs();
            default_select_position = AppUtils.getBottomNavDefaultIndex();
        }

        //反射获取支持的列表
        try {
            Class<?> navClz = Class.forName("com.belbevik.core.common.MainNavOpentype");
            Field[] declaredFields = navClz.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                // For a static field the object argument is ignored, so the value of each declared
                // constant is read into the accepted open types.
                navTypes.add(String.valueOf(field.get(String.class)));
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }

        setNavAnimation();
    }

    /**
     * 重设置导航动画
     *
     * @param newNavigations 新的数据
     */
    public void resetNavAnimation(List<MainNavigationEntity> newNavigations) {
        // A null or empty update is ignored, so it never clears the bar.
        if (ListUtil.isNullOrEmpty(newNavigations)) {
            return;
        }
        //过滤
        Iterator<MainNavigationEntity> iterator = newNavigations.iterator();
        while (iterator.hasNext()) {
            MainNavigationEntity mainNavigationEntity = iterator.next();
            if (!navTypes.contains(mainNavigationEntity.getOpentype())) {
                iterator.remove();
            }
        }

        // With equal counts the existing views are patched by index; with a different count every
        // child is removed and the new list, now navs itself, is rebuilt.
        if (this.navs.size() == newNavigations.size()) {
            if (!this.navs.toString().equals(newNavigations.toString())) {
                for (int i = 0; i < this.navs.size(); i++) {
                    // A plus-style entry sits inside a FrameLayout whose child at index 1 is the
                    // animation, after the placeholder ImageView.
                    View childAt = getChildAt(i);
                    LottieAnimationView animationView;
                    if (childAt instanceof LottieAnimationView) {
                        animationView = (LottieAnimationView) childAt;
                    } else {
                        animationView = (LottieAnimationView) ((FrameLayout) childAt).getChildAt(1);
                    }
                    MainNavigationEntity oldNav = this.navs.get(i);
                    MainNavigationEntity newNav = newNavigations.get(i);
                    // The entry is replaced even when its icon is empty or unchanged, so later
                    // clicks and selections report the new entry.
                    this.navs.set(i, newNav);
                    if (!TextUtils.isEmpty(newNav.getIcon())) {
                        // Prefixing with "" lets a null old icon compare as the string "null"
                        // instead of throwing.
                        if (!("" + oldNav.getIcon()).equals("" + newNav.getIcon())) {
                            // Only an http address ending in .json is fetched as a URL; any other
                            // value is loaded as an asset name.
                            if (newNav.getIcon().startsWith("http") && newNav.getIcon().endsWith(".json")) {
                                animationView.setAnimationFromUrl(newNav.getIcon());
                            } else {
                                animationView.setAnimation(newNav.getIcon());
                            }

                            // The fallback cycles through the four local files by position, e.g.
                            // position 5 uses index 5 % 4 = 1, anim_2.json.
                            String defaultAnim = localAnims[i % localAnims.length];
                            LottieAnimationView finalAnimationView = animationView;
                            animationView.setFailureListener(result -> finalAnimationView.setAnimation(defaultAnim));

                            // Only positions whose icon changed get a new click listener.
                            int finalI = i;
                            animationView.setOnClickListener(v -> {
                                default_select_position = finalI;
                                if (clickLottieView != null && clickLottieView != finalAnimationView) {
                                    clickLottieView.cancelAnimation();
                                    clickLottieView.setProgress(0);
                                    clickLottieView = finalAnimationView;
                                    clickLottieView.playAnimation();
                                    if (selectListener != null) {
                                        selectListener.onSelect(navs.get(finalI));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // Until the new default item's composition loads, clickLottieView may still point at a
            // removed view; a click then stops that view and moves on normally.
            removeAllViews();
            this.navs = newNavigations;
            setNavAnimation();
        }
    }

    /**
     * 初始化底部导航视图
     */
    public void setNavAnimation() {
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        // The filter works on navs itself, so unsupported entries are gone from the list for good,
        // not just hidden.
        Iterator<MainNavigationEntity> iterator = navs.iterator();
        while (iterator.hasNext()) {
            MainNavigationEntity mainNavigationEntity = iterator.next();
            if (!navTypes.contains(mainNavigationEntity.getOpentype())) {
                iterator.remove();
            }
        }
        // If filtering leaves nothing, a toast is shown and no child is added.
        if (ListUtil.isNullOrEmpty(navs)) {
            ToastUtils.showShort("没有支持的类型");
            return;
        }

        int itemWidth = width / navs.size();
        // 48dp is used only to size the height of a plus item.
        int lottieWidth = SizeUtils.dp2px(48);

        for (int i = 0; i < navs.size(); i++) {
            MainNavigationEntity nav = navs.get(i);

            LottieAnimationView animationView = new LottieAnimationView(getContext());
            animationView.setContentDescription(nav.getTitle());
            String defaultAnim = localAnims[i % localAnims.length];

            // An empty icon skips the remote-or-asset choice and uses the position's local
            // animation directly.
            if (!TextUtils.isEmpty(nav.getIcon())) {
                if (nav.getIcon().startsWith("http") && nav.getIcon().endsWith(".json")) {
                    animationView.setAnimationFromUrl(nav.getIcon());
                } else {
                    animationView.setAnimation(nav.getIcon());
                }
            } else {
                animationView.setAnimation(defaultAnim);
            }

            int finalI = i;
            // The default item is selected only after its composition loads, and the position is
            // read at that moment, so a click recorded before loading decides which item starts
            // selected.
            animationView.addLottieOnCompositionLoadedListener(lottieComposition -> {
                if (default_select_position % navs.size() == finalI) {
                    clickLottieView = animationView;
                    animationView.playAnimation();
                    if (selectListener != null) {
                        selectListener.onSelect(navs.get(finalI));
                    }
                }
            });
            // On a load failure the position's local animation is loaded instead, so the default
            // item can still become selected.
            animationView.setFailureListener(result -> animationView.setAnimation(defaultAnim));
            // The position is stored on every click, but the playing view switches and the
            // listener fires only when another item is already selected; clicking the selected
            // item changes nothing else.
            animationView.setOnClickListener(v -> {
                default_select_position = finalI;
                if (clickLottieView != null && clickLottieView != animationView) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0);
                    clickLottieView = animationView;
                    clickLottieView.playAnimation();
                    if (selectListener != null) {
                        selectListener.onSelect(navs.get(finalI));
                    }
                }
            });
            // 如果为加号，则初始化动画dp
            if ("plus".equals(nav.getStyle())) {
                // A plus item is taller than the rest, 48dp × 1.3, e.g. 144px × 1.3 = 187px at
                // density 3, and it sits at the bottom with a 5dp margin.
                LayoutParams plus_ll_params = new LayoutParams(itemWidth, (int) (lottieWidth * 1.3));
                plus_ll_params.gravity = Gravity.BOTTOM;
                plus_ll_params.bottomMargin = SizeUtils.dp2px(5);
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(plus_ll_params);

                // This ImageView gets no image here and only fills index 0, which keeps the
                // animation at index 1 where resetNavAnimation and selectItem look for it.
                ImageView imageView = new ImageView(getContext());
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(frameParams);

                frameLayout.addView(imageView);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                animationView.setLayoutParams(layoutParams);

                frameLayout.addView(animationView);
                addView(frameLayout);
            } else {
                LayoutParams lp = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                animationView.setLayoutParams(lp);
                addView(animationView);
            }

            // getChildAt(i) is the child just added, since children are appended in nav order to
            // an empty bar; a zero-saturation filter on a hardware layer draws it in grey.
            if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
                Paint paint = new Paint();
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0f);
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                getChildAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }

        }
    }

    /**
     * Only affects compositions that load afterwards; items that have already loaded are not
     * selected again.
     */
    public void setDefault_select_position(int default_select_position) {
        this.default_select_position = default_select_position;
    }

    int bottom = 0;

    /**
     * Selects the first entry with the given open type the way a click would, but leaves
     * default_select_position unchanged and passes the matched entry to the listener; an unknown
     * type does nothing.
     */
    public void selectItem(String opentype) {
        if (ListUtil.isNullOrEmpty(navs)) {
            return;
        }
        for (int i = 0; i < navs.size(); i++) {
            MainNavigationEntity nav = navs.get(i);
            if (opentype.equals(nav.getOpentype())) {
                View childAt = getChildAt(i);
                LottieAnimationView animationView;
                if (childAt instanceof LottieAnimationView) {
                    animationView = (LottieAnimationView) childAt;
                } else {
                    animationView = (LottieAnimationView) ((FrameLayout) childAt).getChildAt(1);
                }
                if (clickLottieView != null && clickLottieView != animationView) {
                    clickLottieView.cancelAnimation();
                    clickLottieView.setProgress(0);
                    clickLottieView = animationView;
                    clickLottieView.playAnimation();
                    if (selectListener != null) {
                        selectListener.onSelect(nav);
                    }
                }
                break;
            }
        }
    }
}
