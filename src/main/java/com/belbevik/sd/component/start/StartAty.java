/*
 * Picks the launch flow from stored flags. With no stored agreement it shows the agreement dialog;
 * otherwise showStart chooses the guide pager or a countdown splash based on "guide_shown". Both
 * paths end in Jump2Main, which resolves the main screen's route, copies this intent's data and
 * extras into a new intent, starts it and finishes. The countdown timer is shared state, cancelled
 * in Jump2Main and again in onDestroy.
 */
package com.belbevik.sd.component.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.view.CommonDialog;
import com.belbevik.sd.view.StartVideoView;
import com.belbevik.xtjs_android.power.JsAndroid;

/**
 * The launch screen: the user agreement until it is accepted, the guide pages on the first start,
 * the splash with a skip countdown after that, then the main screen, which gets this screen's
 * intent data and extras (pushes arrive here).
 */
public class StartAty extends BaseAty {

    /**
     * Guide pages in order; both the pager and the dot row take their count from this array.
     */
    private static final int[] GUIDES = {R.drawable.start_guide_1, R.drawable.start_guide_2, R.drawable.start_guide_3};
    /**
     * Splash length in seconds. Ticks come every 1000 ms over 3000 ms, so the skip label counts
     * down from 3.
     */
    private static final int SPLASH_SECONDS = 3;

    StartVideoView startVideo;
    SurfaceView videoSurface;
    ImageView startIv;
    ViewPager2 viewPager2;
    ImageView imgEnter;
    RecyclerView recyclerView;
    ImageView startBottom;
    TextView startBtn;
    RelativeLayout startLl;
    LinearLayout layout;

    private CountDownTimer timer;
    /**
     * Index of the selected guide page; the dot adapter marks the dot at this index as selected.
     */
    private int guidePage;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing stored agreement means it was never accepted; any non-empty value
        // skips the dialog.
        if (TextUtils.isEmpty(mmkv.decodeString(MainAty.USER_AGREEMENT, ""))) {
            setUserAgreeDialog();
        } else {
            showStart();
        }
    }

    private void showStart() {
        // An unset flag reads as false, so the first start shows the guide.
        if (mmkv.decodeBool("guide_shown")) {
            showSplash();
        } else {
            showGuide();
        }
    }

    private void showSplash() {
        startLl.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(SPLASH_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // ceil rounds partial seconds up, e.g. 2400 ms left shows 3 and 400 ms shows 1, so
                // a tick never shows 0.
                startBtn.setText(getString(R.string.start_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                Jump2Main();
            }
        }.start();
    }

    private void showGuide() {
        layout.setVisibility(View.VISIBLE);
        viewPager2.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // -1 is MATCH_PARENT in both directions, so each guide image fills the page.
                image.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageResource(GUIDES[position]);
            }

            @Override
            public int getItemCount() {
                return GUIDES.length;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_start_dot, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setSelected(position == guidePage);
            }

            @Override
            public int getItemCount() {
                return GUIDES.length;
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                guidePage = position;
                // Rebinds the whole dot row so the old dot loses its selection and the new one
                // gains it.
                recyclerView.getAdapter().notifyDataSetChanged();
                // The enter button shows only on the last page, e.g. index 2 of the three guides.
                imgEnter.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Storing the flag before leaving sends every later start to the splash instead.
     */
    void imgEnter() {
        mmkv.encode("guide_shown", true);
        Jump2Main();
    }

    void Jump2Main() {
        // Cancelling first keeps a running countdown from calling Jump2Main again after a skip.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Stops a second launch of main once this screen is already finishing.
        if (isFinishing()) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/sd/component/main/MainAty");
        // Fills in the postcard's destination class from the route table, so an explicit Intent
        // can be built from it.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(this, postcard.getDestination());
        intent.setData(getIntent().getData());
        // Copies every extra of the incoming intent, so a push payload delivered here reaches main
        // unchanged.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    CommonDialog userDialog;

    /**
     * Accepting stores the agreement and starts, in this session, what BaseApp starts once it is
     * stored (push, the bridge's powers); declining closes the app.
     */
    private void setUserAgreeDialog() {
        userDialog = new CommonDialog(this);
        userDialog.setTitle(getString(R.string.start_agreement)).setNegtive(getString(R.string.start_disagree))
                .setPositive(getString(R.string.start_agree)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // This is the value the onCreate check reads on later starts.
                        mmkv.encode(MainAty.USER_AGREEMENT, "agree");
                        userDialog.dismiss();
                        BaseApp.getInstance().initMob();
                        // Loads the bridge's host white list and page powers for this org from the
                        // core API.
                        JsAndroid.init(BaseApp.getAppContext(), ApiConstance.API_CORE + "v1/app/config/bridgePriv", BaseApp.orgid);
                        showStart();
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {
                    }
                });
        // Not cancellable, so back presses and outside taps can't close the dialog without a
        // choice.
        userDialog.setCancelable(false);
        userDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so onFinish cannot start main after this screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
