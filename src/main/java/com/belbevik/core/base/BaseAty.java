/*
 * Common activity base for the app. onCreate fetches MMKV and Gson and records this activity as
 * the static current one. If getContentViewId is positive it sets that layout and binds views
 * through init, and it always adds the activity to BaseApp.activities. onDestroy undoes both and
 * hands the static reference to the newest remaining activity. getResources applies landscape
 * density and a user font scale from MMKV on every call. The other helpers give activity- and
 * application-scoped view models, tab indicators for ViewPager2, pinned shortcuts, and routing of
 * push payloads (bundles or JSON arrays) to AtyIntent.to. BaseApp.onCreate must have run first,
 * since BaseApp.activities is used.
 */
package com.belbevik.core.base;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.R;
import com.belbevik.core.indicator.ScalePagerTitleView;
import com.belbevik.core.service.ShotCutReceiver;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.ShotCutUtil;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.tools.utils.HashonHelper;
import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAty extends AppCompatActivity {

    /**
     * Holds the most recently created activity; when it is destroyed, the newest one still open
     * takes its place (null when none is left).
     */
    private static Activity context ;
    /**
     * 初始化页面
     */
    protected void init() {
        // ButterKnife binds against the layout set just before in onCreate. A subclass that
        // overrides init without calling super leaves bind null, so onDestroy skips unbinding.
        bind = ButterKnife.bind(this);
    }

    /**
     * Both providers are created lazily on the first view-model request.
     */
    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;
    public MMKV mmkv;


    /**
     * 返回内容页面的id
     * @return
     */
    protected int getContentViewId() {
        // The default 0 means onCreate sets no layout and does not call init; the subclass then
        // sets its own content.
        return 0;
    }

    public Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static context is set before super.onCreate, so fragments restored inside
        // super.onCreate already see this activity through getContext.
        mmkv = MMKV.defaultMMKV();
        // 设置为全局变量
        context = this;
        super.onCreate(savedInstanceState);

        gson = new Gson();


        // The layout is set before init so that ButterKnife can find its views.
        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
            init();
        }
        // Added after the layout is set up; this throws if BaseApp.activities has not been created
        // yet.
        BaseApp.activities.add(this);


    }

    public static Activity getContext() {
        return context;
    }

    protected void initStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public Resources getResources() {
        //防止横屏，图片变大
        Resources resources = super.getResources();
        // Density is adapted only in landscape and only on the main thread, using the 667 design
        // size. The last argument is true when AutoSize reports a width larger than the height.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensity(resources, 667, AutoSizeConfig.getInstance().getScreenWidth() > AutoSizeConfig.getInstance().getScreenHeight());
        }

        // 防止调整字体大小
        Configuration config = resources.getConfiguration();

        mmkv = MMKV.defaultMMKV();
        // A missing or zero fontModel gives scale 1.0. Otherwise the scale is fontModel/16: 18
        // gives 1.125 and 12 gives 0.75. The 1.0f factor forces float division, since 18/16 in
        // integers would be 1.
        int fontModel = mmkv.decodeInt("fontModel", 0);

        if (fontModel > 0) {
            config.fontScale = fontModel * 1.0f / 16;
        } else {

            config.fontScale = 1.0f;
        }

        // Runs on every getResources call, so a new fontModel takes effect on the next call
        // without recreating the activity.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        return resources;
    }

    /**
     * View models scoped to this activity, shared with anything else that asks this activity's
     * store for the same class.
     */
    protected <T extends ViewModel> T getAtyScopeVM(Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getAppScopeVM(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The owner is BaseApp, so instances are shared by all activities for the life of the
            // process. AndroidViewModelFactory can also build AndroidViewModel subclasses. The
            // cast fails if the application is not a BaseApp.
            mApplicationProvider = new ViewModelProvider((BaseApp) getApplicationContext(), getAppFactory(this));
        }
        return mApplicationProvider.get(modelClass);
    }

    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(checkApplication(activity));
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        // getApplication is null before the activity is attached, so a request that early fails
        // loudly here.
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. " +
                    "You can't request ViewModel before onCreate call.");
        }
        return application;
    }


    /**
     * 点击动画
     *
     * @param view
     */
    public void buttonClickAnim(View view) {
        // One animation is reused for every view. It scales to 110% around the view's centre for
        // 150 ms and then shows the view at normal size again.
        if (mScaleAnimation == null) {
            // 放大缩小的动画
            mScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        mScaleAnimation.setDuration(150);
        view.startAnimation(mScaleAnimation);
    }

    /**
     * 放大缩小动画
     */
    private ScaleAnimation mScaleAnimation;

    public Unbinder bind;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, both keyed by the concrete subclass name.
        TCAgent.onPageStart(this,getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // remove returns false if this activity was never added.
        boolean remove = BaseApp.activities.remove(this);
        Log.e("qwh","remove:"+remove+";"+getClass());
        // The static reference moves only if it pointed here. Example: with the list [A, B, C],
        // destroying C leaves B. Destroying B while C is current leaves C.
        if (context == this) {
            context = BaseApp.activities.isEmpty() ? null : BaseApp.activities.get(BaseApp.activities.size() - 1);
        }
        super.onDestroy();
        // The animation and the view binding are released after super.onDestroy.
        if (mScaleAnimation != null) {
            mScaleAnimation.cancel();
            mScaleAnimation = null;
        }
        if (bind != null) {
            bind.unbind();
        }

    }

    protected int getTabNormalColor() {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs set to true, data holds the final colour value even when the theme
        // attribute points to a colour resource.
        getTheme().resolveAttribute(R.attr.common_tab_normal_color, typedValue, true);
        return typedValue.data;
    }

    protected int getTabSelectedColor() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_tab_selected_color, typedValue, true);
        return typedValue.data;
    }

    protected void initIndicatorAndViewPager2(List<String> titles, MagicIndicator indicator, ViewPager2 pager2, FragmentStateAdapter pagerAdapter, boolean scale) {
        // The titles list is read on each getCount, so a null or empty list gives no tabs.
        // Clicking a title selects that page, and page callbacks are forwarded so the indicator
        // follows swipes.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true); // 适应大小

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (titles != null && titles.size() > 0) {
                    return titles.size();
                }
                return 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView;
                // When scale is true, the selected title also grows; both variants fade between
                // the theme's normal and selected tab colours.
                if (scale) {
                    simplePagerTitleView = new ScalePagerTitleView(context);
                } else {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                }


                simplePagerTitleView.setNormalColor(getTabNormalColor());
                simplePagerTitleView.setSelectedColor(getTabSelectedColor());
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                setTitleTypeface(simplePagerTitleView);
                simplePagerTitleView.setOnClickListener(v -> pager2.setCurrentItem(index)); // 设置点击监听

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(4);
                linePagerIndicator.setRoundRadius(2);
                linePagerIndicator.setXOffset(10);
                linePagerIndicator.setColors(getTabSelectedColor());
                return linePagerIndicator;
            }

        });
        indicator.setNavigator(commonNavigator);
        pager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager2.setAdapter(pagerAdapter);
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);

            }
        });

    }
    public void addShortCut(Context context, String opentype, String param, String title, Bitmap bitmap) {
        // Pinning is requested only on API 26 and above, and only when the launcher supports it.
        // The shortcut id is opentype+param+title, so the same triple gives the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);


            boolean supported = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
            if (supported) {
                // The dialog is shown before the target class lookup. If the lookup fails, the
                // exception is only printed and no pin request is made.
                ShotCutUtil.showDialog(this);
                try {
                    Intent intentXiaomi = new Intent(context, Class.forName("com.belbevik.sd.component.main.MainAty"));

                    intentXiaomi.setAction(Intent.ACTION_VIEW);

                    JsonObject obj = new JsonObject();
                    obj.addProperty("opentype", "" + opentype);
                    obj.addProperty("param", "" + param);

                    // Example: orgid "21", opentype "1" and param "5" give scheme chuangqi21 with
                    // entry set to the encoded {"opentype":"1","param":"5"}.
                    Uri uri = Uri.parse("chuangqi"+BaseApp.orgid+"://platformapi?entry=" + Uri.encode(obj.toString()));
                    intentXiaomi.setData(uri);

                    ShortcutInfo pinShortcutInfo =
                            new ShortcutInfo.Builder(context, opentype + param + title)
                                    .setIcon(Icon.createWithBitmap(bitmap))
                                    .setShortLabel("" + title)
                                    .setIntent(intentXiaomi)//设置快捷方式的Intent
                                    .build();
                    // ShotCutReceiver gets this broadcast once the launcher has pinned the
                    // shortcut.
                    Intent selfIntent = new Intent(context, ShotCutReceiver.class);
                    PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, selfIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setTitleTypeface(TextView textView){
        SDTypeFaces.setTitleTypeface(textView);
    }

    protected void dealMobPush(Bundle bundle){
        // Each recognised key ("msg", "pluginExtra", "pushData") triggers its own AtyIntent.to
        // call, so a bundle holding several of them navigates more than once. For "msg", param is
        // preferred over articleid and opentype over type. If both are missing, empty strings are
        // passed.
        if(bundle == null){return;}
        Log.i("mobPush", "bundle======="+bundle);

        Set<String> set = bundle.keySet();

        if (set == null || set.isEmpty()){
            return;
        }

        for (String key : bundle.keySet()) {
            Log.i("mob推送通知", "Key=" + key + ", Value=" + bundle.get(key));

            if ("msg".equals(key)){
                MobPushNotifyMessage mobPushNotifyMessage = (MobPushNotifyMessage)bundle.getSerializable("msg");

                if (mobPushNotifyMessage != null){
                    HashMap<String, String> extrasMap = mobPushNotifyMessage.getExtrasMap();

                    if (extrasMap != null && !TextUtils.isEmpty(extrasMap.get("pushData"))){
                        String pushData = extrasMap.get("pushData");

                        JsonObject MessageJson = GsonUtils.fromJson(pushData, JsonObject.class);

                        Log.i("mobpush", "MessageJson: "+MessageJson);
                        String param = "";
                        if(MessageJson.has("param")){
                            param = MessageJson.get("param").getAsString();
                        }else if(MessageJson.has("articleid")){
                            param = MessageJson.get("articleid").getAsString();
                        }

                        String opentype = "";
                        if(MessageJson.has("opentype")){
                            opentype = MessageJson.get("opentype").getAsString();
                        }else if(MessageJson.has("type")){
                            opentype = MessageJson.get("type").getAsString();
                        }

                        //跳转
                        AtyIntent.to(opentype,param);
                    }

                }
                continue;
            }

            if ("pluginExtra".equals(key)){
                try {
                    // Any exception from parsing or routing this key is printed, and the loop goes
                    // on to the next key.
                    String pluginExtra = String.valueOf(bundle.get("pluginExtra"));
                    if (!TextUtils.isEmpty(pluginExtra)) {
                        HashMap<String, String> extraMap = HashonHelper.fromJson(pluginExtra);
                        //跳转
                        AtyIntent.to(extraMap.get("opentype"), extraMap.get("param"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                continue;
            }

            if ("pushData".equals(key)) {
                // The payload is nested: the pushData string holds JSON whose "title" is another
                // JSON string, and its "extras" map supplies opentype and param. The cast to
                // String assumes the value is a string, and this branch has no catch.
                HashMap<String, Object> pushDataMap = HashonHelper.fromJson((String) bundle.get(key));
                Log.i("mob推送通知", "pushData: "+pushDataMap);

                if (!pushDataMap.isEmpty()) {
                    HashMap<String, Object> titleMap = HashonHelper.fromJson((String) pushDataMap.get("title"));
                    if (titleMap != null && !titleMap.isEmpty()) {
                        HashMap<String, String> extras = (HashMap<String, String>) titleMap.get("extras");
                        Log.i("mob推送通知", "title.extras: " + titleMap.get("extras"));
                        //跳转
                        if (extras != null) {
                            AtyIntent.to(extras.get("opentype"), extras.get("param"));
                        }
                    }
                }
            }

        }
    }

    private void jsonToMap(JSONObject jsonObject,Map<String,Object> map){
        // Flattens nested objects into one map by recursion. The key of a nested object itself is
        // not stored, and a later key with the same name overwrites an earlier one. Example:
        // {"a":{"param":"5"},"type":"2"} gives {param=5, type=2}. Arrays are stored as they are.
        Iterator<String> iterator = jsonObject.keys();
        while(iterator.hasNext()){
            String key = iterator.next();
            try {
                if(jsonObject.get(key) instanceof JSONObject){
                    jsonToMap(jsonObject.getJSONObject(key),map);
                }else {
                    map.put(key,jsonObject.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void dealMobPushArray(JSONArray jsonArray){
        // All object entries are merged into one map, later ones overwriting equal keys, and
        // routing happens at most once. Example: [{"opentype":"3"},{"param":9}] calls
        // AtyIntent.to("3", "9"), because String.valueOf turns the number into text.
        if(jsonArray == null || jsonArray.length() <= 0){
            Log.i("mobPush----------------","空");
            return;
        }
        int arrayLength = jsonArray.length();

        Map<String,Object> map = new HashMap<>();
        for(int i=0;i<arrayLength ;i++){
            // An entry that is not a JSON object has no keys to merge.
            if (jsonArray.optJSONObject(i) != null) {
                jsonToMap(jsonArray.optJSONObject(i),map);
            }
        }

        Log.i("push----------------","push: "+map);


        // An array whose objects give no keys leads to no navigation.
        if(map.size() > 0){
            // A "msg" entry holding a push message takes priority. Otherwise (also when "msg" is
            // plain text or a number) the top-level keys are read with the same param/articleid
            // and opentype/type preference as dealMobPush.
            if(map.get("msg") instanceof MobPushNotifyMessage){
                MobPushNotifyMessage mobPushNotifyMessage = (MobPushNotifyMessage)map.get("msg");
                if (mobPushNotifyMessage != null){
                    HashMap<String, String> extrasMap = mobPushNotifyMessage.getExtrasMap();

                    if (extrasMap != null && !TextUtils.isEmpty(extrasMap.get("pushData"))){
                        String pushData = extrasMap.get("pushData");

                        JsonObject MessageJson = GsonUtils.fromJson(pushData, JsonObject.class);

                        Log.i("mobpush", "MessageJson: "+MessageJson);
                        String param = "";
                        if(MessageJson.has("param")){
                            param = MessageJson.get("param").getAsString();
                        }else if(MessageJson.has("articleid")){
                            param = MessageJson.get("articleid").getAsString();
                        }

                        String opentype = "";
                        if(MessageJson.has("opentype")){
                            opentype = MessageJson.get("opentype").getAsString();
                        }else if(MessageJson.has("type")){
                            opentype = MessageJson.get("type").getAsString();
                        }
                        //跳转
                        AtyIntent.to(opentype,param);
                    }

                }
            }
            else {
                String param = "";
                if(map.containsKey("param")){
                    param = String.valueOf(map.get("param"));
                }else if(map.containsKey("articleid")){
                    param = String.valueOf(map.get("articleid"));
                }

                String opentype = "";
                if(map.containsKey("opentype")){
                    opentype = String.valueOf(map.get("opentype"));
                }else if(map.containsKey("type")){
                    opentype = String.valueOf(map.get("type"));
                }
                AtyIntent.to(opentype,param);
            }
        }
    }


}
