/*
 * Runs the app's main screen: five fragment pages in a ViewPager kept in step with a bottom
 * TabLayout, plus shortcut buttons that open other activities. onCreate first settles a device id
 * in MyApplication.imei, then builds the fragments, wires the views in initView and fills the
 * pager in initData. initData ends by asking the server for an update. A newer version shows a
 * dialog, starts a DownloadManager download and registers the completion receiver, which installs
 * the APK. The overlay ll is shown through the UserFragment callback and hidden by a tap or a key
 * press.
 */
package com.quarizo.gamebox.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.db.SaveUserInfoManager;
import com.quarizo.gamebox.domain.UpdateResult;
import com.quarizo.gamebox.fragment.DealFragment;
import com.quarizo.gamebox.fragment.GameClass;
import com.quarizo.gamebox.fragment.TabFragment;
import com.quarizo.gamebox.fragment.UserFragment;
import com.quarizo.gamebox.fragment.WishesServerFragment;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.video.MainVideoFragment;
import com.quarizo.gamebox.util.APPUtil;
import com.quarizo.gamebox.util.DownloadManagerUtil;
import com.quarizo.gamebox.util.LogUtils;
import com.quarizo.gamebox.util.MyApplication;
import com.quarizo.gamebox.util.StorageApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Callback UserFragment is handed so it can ask this activity to reveal the overlay ll; the
     * implementation passed in onCreate only makes ll visible.
     */
    public interface onclickToll {
        void down();
    }

    private DealFragment dealFragment;//交易市场
    private WishesServerFragment serverFragment;//许愿服务
    private TabFragment tabFragment;
    private UserFragment userFragment;
    /**
     * Page index 2; besides normal paging, onPause forwards pauses to it directly through
     * mFragments.get(2).
     */
    private MainVideoFragment videoFragment;

    private TextView btnTopic;
    private TextView btnRecycle;
    private TextView btnInvite;
    private TextView btnTaskTry;
    private TextView btnActivity;
    private TextView btnRank;
    /**
     * Centre button whose icon and label colour mark whether the video tab (position 2) is
     * selected; tapping it selects that tab.
     */
    private ImageView btn_main;
    private TextView btn_main_text;
    private LinearLayout ll;//点击关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context=this;
        // The "isfrist" flag read at the end of onCreate lives in this preferences file; the
        // agreement dialog receives the same preferences object.
        sharedPref=getSharedPreferences("frist",Context.MODE_PRIVATE);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0f)
                .init();
        // Final so the permission callback below can read the device id later, after the user
        // answers.
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // If phone-state access is already granted the id is read at once; otherwise both
        // permissions are requested and the read is deferred to onFinish.
        if (HiPermission.checkPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            MyApplication.imei = tm.getDeviceId();
        }else{
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取设备信息", R.drawable.permission_ic_phone));
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取设备信息", R.drawable.permission_ic_storage));
            HiPermission.create(this).permissions(permissionItems).checkMutiPermission( new PermissionCallback() {
                @Override
                public void onClose() {
                }
                @Override public void onFinish() {
                    // onFinish is reached whatever the user chose, so the grant is checked again
                    // before calling getDeviceId.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    MyApplication.imei = tm.getDeviceId();
                }
                @Override
                public void onDeny(String permission,int position) {
                }
                @Override
                public void onGuarantee(String permission,int position) {
                }
            });
        }
        // This fallback runs right away, before any permission answer arrives. On a run without
        // the permission, imei becomes the stored or new UUID, and a later grant in onFinish
        // replaces it with the device id.
        if (MyApplication.imei==null||MyApplication.imei.equals("")){
            // Starting empty means a failed lookup is treated like a missing one and leads to a
            // fresh UUID.
            String deviceinfo ="";
            try {
                deviceinfo = SaveUserInfoManager.getInstance(this).get("imeil");
            } catch (Exception e) {
            }
            if (deviceinfo.isEmpty()) {
                // The generated UUID is saved under "imeil", so later launches reuse the same id
                // instead of making a new one.
                deviceinfo = UUID.randomUUID().toString();
                SaveUserInfoManager.getInstance(this).save("imeil", deviceinfo);
            }
            MyApplication.imei = deviceinfo;

        }
        tabFragment=new TabFragment();
        dealFragment=new DealFragment();
        serverFragment=new WishesServerFragment();
        userFragment=new UserFragment();
        // ll is assigned later in initView; down() only touches it when UserFragment fires the
        // callback.
        userFragment.setOnclickToll(new onclickToll() {

            @Override
            public void down() {
                ll.setVisibility(View.VISIBLE);
            }
        });
        videoFragment=new MainVideoFragment();
        // initView must come first: initData sets the adapter on mViewPager, and its page listener
        // selects tabs on mainTab, both found in initView.
        initView();
        initData();

        // The default of true means the agreement dialog appears whenever the flag has never been
        // written; touching outside cannot dismiss it.
        if (sharedPref.getBoolean("isfrist",true)) {
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this, sharedPref);
            userAgreementDialog.show();
            userAgreementDialog.setCanceledOnTouchOutside(false);
        }
    }



    SharedPreferences sharedPref;
    private Context context;

    /**
     * Looks up the shortcut buttons, overlay, pager, tab bar and centre button, and connects tab
     * selection to pager position. It must run before initData.
     */
    private void initView() {
        btn_main_text= findViewById(R.id.btn_main_text);
        ll = findViewById(R.id.ll);
        // A tap on the overlay hides it at once with no animation, unlike the key path, which uses
        // show(ll, false).
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll.setVisibility(View.GONE);
            }
        });
        /*********游戏专题*****************************************************************************************************/

        btnTopic = findViewById(R.id.btn_topic);
        btnTopic.setOnClickListener(this);
        /*********账号回收******************************************************************************************************/

        btnRecycle = findViewById(R.id.btn_recycle);
        btnRecycle.setOnClickListener(this);
        /*********邀请拉新*****************************************************************************************************/

        btnInvite = findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(this);
        /*********试玩任务*******************************************************************************************************/

        btnTaskTry = findViewById(R.id.btn_task_try);
        btnTaskTry.setOnClickListener(this);
        /*********今日活动*****************************************************************************************************/

        btnActivity = findViewById(R.id.btn_activity);
        btnActivity.setOnClickListener(this);
        /*********游戏排行******************************************************************************************************/

        btnRank = findViewById(R.id.btn_rank);
        btnRank.setOnClickListener(this);


        mViewPager = findViewById(R.id.vp_content);
        mainTab = findViewById(R.id.main_tab);
        mainTab.clearAnimation();
        // Tab-to-page direction; onPageSelected covers page-to-tab. Neither side fires again when
        // it is set to its current item, so the two listeners do not loop.
        mainTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only position 2 highlights the centre button (logo_video, green text); every
                // other position restores logo_video1 and grey. For example, tapping tab 3 moves
                // the pager to page 3 and greys the centre button.
                switch (tab.getPosition()){
                    case 0:
                        mViewPager.setCurrentItem(0);
                        // btn_main is assigned after this listener is registered, which is fine
                        // because onTabSelected only runs on later selections.
                        btn_main.setImageResource(R.mipmap.logo_video1);
                        btn_main_text.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                        break;
                    case 1:
                        mViewPager.setCurrentItem(1);
                        btn_main.setImageResource(R.mipmap.logo_video1);
                        btn_main_text.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                        break;
                    case 2:
                        btn_main.setImageResource(R.mipmap.logo_video);
                        btn_main_text.setTextColor(getResources().getColor(R.color.common_green_h));
                        mViewPager.setCurrentItem(2);
                        break;
                    case 3:
                        mViewPager.setCurrentItem(3);
                        btn_main.setImageResource(R.mipmap.logo_video1);
                        btn_main_text.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                        break;
                    case 4:
                        mViewPager.setCurrentItem(4);
                        btn_main.setImageResource(R.mipmap.logo_video1);
                        btn_main_text.setTextColor(getResources().getColor(R.color.common_text_gray_h));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        btn_main= findViewById(R.id.btn_main);
        btn_main.setOnClickListener(this);

    }





    /**
     * The order of additions fixes the page indices 0–4, which must match the tab positions
     * handled in both listeners. Index 2 is also hard-coded in the centre-button click and in
     * onPause.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(tabFragment);
        // GameClass has no field; this one instance is the only reference besides the list.
        mFragments.add(new GameClass());
        mFragments.add(videoFragment);
        mFragments.add(dealFragment);
        mFragments.add(userFragment);

        // Serves the prebuilt instances by index. FragmentPagerAdapter first looks for a fragment
        // already held by the fragment manager and only calls getItem when there is none.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LogUtils.e("实例化fragment"+position);
                return super.instantiateItem(container, position);

            }
        };
        mViewPager.setAdapter(mAdapter);
        // With five pages, a limit of four on each side keeps every page alive once created. Each
        // position is usually instantiated and logged only once.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Sets a per-page status bar: transparent with dark icons on page 0; white, black,
                // primary and user colours with light icons on pages 1–4. Then it selects the
                // matching tab so swipes update the tab bar.
                switch (i){
                    case 0:
                        ImmersionBar.with(MainActivity.this)
                                .statusBarColor(R.color.transparent)
                                .statusBarDarkFont(true).init();
                        mainTab.getTabAt(0).select();
                        break;
                    case 1:
                        ImmersionBar.with(MainActivity.this)
                                .statusBarColor(R.color.colorWhite)
                                .statusBarDarkFont(false).init();
                        mainTab.getTabAt(1).select();
                        break;
                    case 2:
                        ImmersionBar.with(MainActivity.this)
                                .statusBarColor(R.color.colorBlack)
                                .statusBarDarkFont(false)
                                .init();
                        mainTab.getTabAt(2).select();
                        break;
                    case 3:
                        ImmersionBar.with(MainActivity.this)
                                .statusBarColor(R.color.colorPrimary)
                                .statusBarDarkFont(false).init();
                        mainTab.getTabAt(3).select();

                        break;
                    case 4:
                        ImmersionBar.with(MainActivity.this)
                                .statusBarColor(R.color.colorUser)
                                .statusBarDarkFont(false).init();
                        mainTab.getTabAt(4).select();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called once per onCreate, so the update check repeats whenever the activity is
        // recreated.
        checkUpdate();
    }

    /**
     * Sends the agent id and phone type to the update endpoint. A response with a "1" flag may
     * lead to the update dialog; any other flag only logs b. Network errors are ignored silently.
     */
    private void checkUpdate() {
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(this), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(final UpdateResult response) {
                if (response.getA().equals("1")) {
                    // Removes an APK left at the fixed Downloads path that the completion receiver
                    // later installs from, so an old file is gone before a new download is
                    // offered.
                    boolean apkExit = StorageApkUtil.isApkExit("游戏盒子");
                    if (apkExit) {
                        StorageApkUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + "游戏盒子" + ".apk"), MainActivity.this);
                    }
                    try{
                        // Integer.valueOf throws on a non-numeric version, and the catch below
                        // turns that into the "版本号异常" toast. Example: installed code 12 and server
                        // "13" shows the dialog; server "12" only logs that the app is current.
                        if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.updateDialog);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View v = inflater.inflate(R.layout.dialog_update, null);
                            builder.setView(v);
                            builder.setCancelable(true);
                            TextView textView = v.findViewById(R.id.dialog_update_content);
                            textView.setText(response.getC().getText());
                            builder.create();
                            // show() builds and displays the dialog; the returned handle lets both
                            // buttons dismiss it.
                            final AlertDialog customAlert = builder.show();
                            View btnUpdate = v.findViewById(R.id.dialog_update_download);
                            btnUpdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The returned id is stored before the receiver is
                                        // registered. onReceive compares incoming ids against it,
                                        // and onDestroy unregisters only when it is no longer -1.
                                        // If downloadAPK throws, updateId stays -1 and nothing is
                                        // registered.
                                        updateId = DownloadManagerUtil.getInstance().downloadAPK(response.getC()
                                                .getDownload_url(), MainActivity.this);
                                        registerReceiver(receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                                    }catch (Exception e){
                                        Toast.makeText(context,"更新失败，请检查读取存储卡权限是否开启",Toast.LENGTH_LONG).show();
                                    }
                                    // The dialog closes whether the download started or failed.
                                    customAlert.dismiss();
                                }
                            });
                            View close = v.findViewById(R.id.dialog_update_close);
                            close.setOnClickListener(new View.OnClickListener
                                    () {
                                        @Override
                                        public void onClick(View v) {
                                            customAlert.dismiss();
                                        }
                                    });
                        } else {
                            LogUtils.e("你的版本已经是最新的了");
                        }
                    }catch (Exception e){
                        Toast.makeText(context,"更新失败，版本号异常",Toast.LENGTH_LONG).show();
                    }

                } else {
                    LogUtils.e(response.getB());
                }
            }
        });
    }

    private TabLayout mainTab;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;

    /*****************页面点击事件*********************************************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, any key, not just Back, is consumed to hide it with the
        // hide animation.
        if (ll.getVisibility()!=View.GONE){
            ll.setClickable(false);
            show(ll,false);
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
                // Double-Back exit with a 2000 ms window. Because exitTime starts at 0, the first
                // press always shows the toast. Pressing at t=10000 and again at 11500 gives a gap
                // of 1500, so the app exits; a second press at 12500 gives 2500, so the toast
                // shows again and the timer resets.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // Ends the whole process after finishing this activity, not just the screen.
                    System.exit(0);
                }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // updateId becomes non-minus-one only on the path that goes on to register the receiver,
        // so this guard pairs the unregister with that registration.
        if (updateId != -1) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        switch (v.getId()) {
            case R.id.btn_topic://游戏专题
                startActivity(new Intent(MainActivity.this, TopicActivity.class));
                break;
            case R.id.btn_recycle://账号回收
                startActivity(new Intent(MainActivity.this, AccountRecycleActivity.class));
                break;
            case R.id.btn_invite://邀请拉新
                startActivity(new Intent(MainActivity.this, InvateActivity.class));
                break;
            case R.id.btn_task_try://试玩任务
                if (MyApplication.isLogined) {
                    startActivity(new Intent(MainActivity.this, TaskTryActivity.class));
                } else {
                    Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.btn_activity://今日活动
                startActivity(new Intent(MainActivity.this, EventActivity.class));
                break;
            case R.id.btn_rank://游戏排行
                RankActivity.startSelf(context,1,"");
                break;
            case R.id.ll:
                ll.setClickable(false);
                show(ll,false);
                break;
            case R.id.btn_main:
                // Selecting tab 2 goes through the tab listener, which moves the pager to the
                // video page and highlights this button.
                mainTab.getTabAt(2).select();
                break;
        }
    }

    //显示和隐藏动画
    private void show(View view, boolean isshow) {
        // Switches visibility first and then attaches anim_show or anim_hide. Both calls in this
        // class pass false, hiding the view.
        Animation animation = null;
        if (isshow) {
            view.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_show);
            view.setAnimation(animation);
        } else {
            view.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_hide);
            view.setAnimation(animation);
        }
    }

    /** The update's download, -1 until 立即更新 starts it and registers receiver. */
    private long updateId = -1;

    private BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the update's own download is installed, and only once it has succeeded.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The query runs before the id comparison, and try-with-resources closes the cursor on
            // every path, including the early return. A download that finished with a failure
            // status is skipped as well as any foreign id.
            try (Cursor c = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id))) {
                if (id != updateId || !c.moveToFirst() || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                    return;
                }
            }
            // Installs from the same fixed Downloads path that checkUpdate clears before offering
            // an update.
            APPUtil.installApk(context,new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_DOWNLOADS+"/"+"游戏盒子"+".apk"));
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video page (index 2) directly on every activity pause, in addition to the
        // lifecycle calls the fragment manager already dispatches to hosted fragments.
        mFragments.get(2).onPause();
    }
}
