/*
 * Shows one game's detail page: it reads a game id and an H5 flag from the launching intent,
 * requests the game's details, then fills the header, an optional video, benefit words and a
 * five-page tab pager whose fragments get the id. The download button is rebuilt from the
 * OkDownload task stored under the game id, both on resume and once the details arrive, and a
 * private listener pushes progress into the same bar and label. The label text doubles as state: a
 * click reads it to decide whether to pause, open, start, resume or install. mGameDetail stays
 * null until the details request succeeds, so handlers that need it return early before then.
 * Collapsing the app bar recolors the toolbar icons and pauses or resumes the shared video player.
 */
package com.quarizo.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.databinding.ActivityGameDetailBinding;
import com.quarizo.gamebox.domain.ApkModel;
import com.quarizo.gamebox.domain.GameDetail;
import com.quarizo.gamebox.domain.NewDownloadBean;
import com.quarizo.gamebox.fragment.CommentsFragment;
import com.quarizo.gamebox.fragment.GameDealFragment;
import com.quarizo.gamebox.fragment.GameDetailsNewServerFragment;
import com.quarizo.gamebox.fragment.GameIntroduceFragment;
import com.quarizo.gamebox.fragment.WelfareFragment;
import com.quarizo.gamebox.network.HttpUrl;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.video.SampleCoverVideo;
import com.quarizo.gamebox.ui.video.ShareDialog;
import com.quarizo.gamebox.util.APPUtil;
import com.quarizo.gamebox.util.LogUtils;
import com.quarizo.gamebox.util.MyApplication;
import com.quarizo.gamebox.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GameDetailsLIActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * True while the header counts as expanded; the offset listener flips it so the video is
     * paused once on collapse and resumed once on expand, not on every offset event.
     */
    private boolean istop = true;
    private Context context;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView gameIcon, top_img, gamedetail_bakcground;
    private ImageView imageView;

    private ViewPager viewPager;

    private FragmentPagerAdapter mAdapter;
    private ImageView iv_write;
    private List<Fragment> mFragments;

    private LinearLayout llBenefit;
    /**
     * Tab titles in the same order as the fragments built in initData; initTab gives indexes 3 and
     * 4 a count badge.
     */
    private String[] tabName = {"详情", "福利", "开服", "交易", "评论"};
    private ActivityGameDetailBinding mBinding;
    /**
     * Null until the details request returns a body with a non-null getC(); every reader must
     * allow for that.
     */
    private GameDetail mGameDetail;
    private TextView comment_number, game_score;
    private AppCompatRatingBar ratingbar;
    private ProgressBar mProgressDownload;
    private TextView mTextViewDownload;
    private RelativeLayout mLayoutDownload;
    private ImageView gamedetail_iv_share;
    private TextView mTvGameName;
    private String gamename = null;
    /**
     * Starts as the intent's "gid" extra and is overwritten with the server's id once details
     * load; it is also the OkDownload task tag and the listener tag.
     */
    private String gid;
    private ImageView gamedetail_iv_download;
    private TextView mTvdescribe;
    private RelativeLayout layout_gm;
    /**
     * Share description; stays empty until the details load.
     */
    private String notice = "";
    private String imgUrl;

    private AppBarLayout appBarLayout;
    private RelativeLayout headlayout;

    private SampleCoverVideo videoPlayer;
    /**
     * Read from the "h5" extra; when true, the main button opens a web page instead of downloading
     * an APK, and the flag is passed to every fragment and the details request.
     */
    private boolean isH5 = false;

    /**
     * Launches with only the id, so the "h5" extra is absent and isH5 defaults to false.
     */
    public static void startSelf(Context context, String gid) {
        Intent intent = new Intent(context, GameDetailsLIActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above but also puts a double "edition" extra on the intent.
     */
    public static void startSelf(Context context, String gid, double edition) {
        Intent intent = new Intent(context, GameDetailsLIActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("edition", edition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The content view must exist before initView looks up views, and mBinding is later used
        // by the details callback and initTab.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_game_detail);
        // Both extras are read before initView, because initView ends by calling initData, which
        // sends gid and isH5 with the request.
        gid = getIntent().getStringExtra("gid");
        isH5 = getIntent().getBooleanExtra("h5", false);
        LogUtils.e("康康gid:" + gid);
        initView();
        // Transparent status bar with dark icons; the matching destroy call is in onDestroy.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).statusBarDarkFont(true, 0.0f).init();
    }

    /**
     * Only called from the details callback, so mGameDetail is set here. A positive video count
     * sets the player up lazily with the video URL and cover image; otherwise the header picture
     * is loaded into top_img instead.
     */
    private void initVideo() {
        if (mGameDetail.getC().getVideo() > 0) {
            videoPlayer = findViewById(R.id.details_play);
            videoPlayer.setUpLazy(mGameDetail.getC().getVideolists().getUrl(), false, null, null, "这是title");
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            //设置返回键
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.loadCoverImage(mGameDetail.getC().getVideolists().getPic(), R.mipmap.wancms_deal_default);
            // The back button is hidden just above, so this handler only matters if it is shown
            // again.
            videoPlayer.getBackButton().setOnClickListener(v -> finish());
            // Clicks the start button after 1000 ms so playback begins on its own without user
            // input.
            videoPlayer.getStartButton().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoPlayer.getStartButton().performClick();
                }
            }, 1000);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        } else {
            Glide.with(this).load(mGameDetail.getC().getPicheader()).error(R.mipmap.wancms_deal_default).into(top_img);
        }
    }

    @Override
    protected void onResume() {
        // A download may have progressed or finished while the screen was away; before the details
        // load this call does nothing because updateUIDownload checks mGameDetail.
        super.onResume();
        //更新下载相关
        updateUIDownload();
    }

    private void initView() {


        layout_gm = findViewById(R.id.layout_gm);
        // Requires login, otherwise opens the login screen; once logged in, opens Activity_flzy
        // with the game's getOurl value, which needs mGameDetail to be loaded.
        layout_gm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isLogined) {
                    Util.skip(GameDetailsLIActivity.this, LoginActivity.class);
                    return;
                }
                Activity_flzy.startSelf(GameDetailsLIActivity.this, mGameDetail.getC().getOurl());
            }
        });


        top_img = findViewById(R.id.top_img);
        comment_number = findViewById(R.id.comment_number);
        game_score = findViewById(R.id.game_score);
        ratingbar = findViewById(R.id.ratingbar);
        mLayoutDownload = findViewById(R.id.layout_download);
        mLayoutDownload.setOnClickListener(this);

        headlayout = findViewById(R.id.head_layout);
        collapsingToolbarLayout = findViewById(R.id.collapsingtoolbar);
        mProgressDownload = findViewById(R.id.progress_download);
        // A scale of 10000 lets updateProgress show the fraction at 0.01% steps, e.g. fraction
        // 0.4567 becomes progress 4567.
        mProgressDownload.setMax(10000);
        mProgressDownload.setOnClickListener(this);
        mTextViewDownload = findViewById(R.id.text_download);
        mTextViewDownload.setOnClickListener(this);

        mTvGameName = findViewById(R.id.detail_game_name);

        mTvdescribe = findViewById(R.id.detail_game_describe);

        toolbar = findViewById(R.id.game_detail_toolbar);
        gameIcon = findViewById(R.id.game_details_iv);
        imageView = findViewById(R.id.iv_back);
        iv_write = findViewById(R.id.gamedetail_iv_comment);
        iv_write.setOnClickListener(this);


        imageView.setOnClickListener(this);

        gamedetail_iv_share = findViewById(R.id.gamedetail_iv_share);
        gamedetail_iv_share.setOnClickListener(this);

        gamedetail_iv_download = findViewById(R.id.gamedetail_iv_download);
        gamedetail_iv_download.setOnClickListener(this);

        llBenefit = findViewById(R.id.ll_benefit);
        viewPager = findViewById(R.id.vp_game_details);
        viewPager.setCurrentItem(0);
        // With four offscreen pages plus the current one, all five tab fragments stay alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // The request is asynchronous, so the offset listener attached below can fire before
        // mGameDetail is set and must null-check it.
        initData();


        appBarLayout = findViewById(R.id.game_detail_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset goes negative as the bar collapses; past half the header height
                // it counts as collapsed, e.g. a 600px header collapses at offset -300 or lower.
                if (verticalOffset <= -(headlayout.getHeight() / 2)) {
                    if (mGameDetail != null && mGameDetail.getC() != null) {
                        collapsingToolbarLayout.setTitle(mGameDetail.getC().getGamename());
                    }
                    //暂停视频播放
                    gamedetail_iv_download.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                    imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                    // Pauses only if the game has a video and it has not been paused here already;
                    // clearing istop stops repeated offset events from pausing again.
                    if (istop && mGameDetail != null && mGameDetail.getC() != null
                            && mGameDetail.getC().getVideo() >= 1) {
                        GSYVideoManager.onPause();
                        istop = false;
                    }
                } else {
                    collapsingToolbarLayout.setTitle("");
                    gamedetail_iv_download.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
                    imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));

                    // Resumes only what this listener paused, so expanding without an earlier
                    // pause leaves the player alone.
                    if (!istop) {
                        GSYVideoManager.onResume();
                        istop = true;
                    }
                }

            }
        });
    }

    /**
     * Must run after viewPager has its adapter, since setupWithViewPager creates the tabs from it,
     * and it reads mGameDetail. Each tab gets a custom view with its title and a badge; comments
     * (index 4) and deals (index 3) show their count, capped so 150 shows "99+" and 42 shows "42",
     * while zero counts and other tabs hide the badge.
     */
    private void initTab() {
        mBinding.tab.setupWithViewPager(viewPager);
        for (int i = 0; i < tabName.length; i++) {
            TabLayout.Tab tab = mBinding.tab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.game_tab_custom_view);
                TextView textView = tab.getCustomView().findViewById(R.id.text);
                textView.setText(tabName[i]);
                TextView numberTv = tab.getCustomView().findViewById(R.id.number);
                if (i == 4 && mGameDetail.getC().getCommentsnum() != 0) {
                    if (mGameDetail.getC().getCommentsnum() > 99) {
                        numberTv.setText("99+");
                    } else {
                        numberTv.setText(String.valueOf(mGameDetail.getC().getCommentsnum()));
                    }
                } else if (i == 3 && mGameDetail.getC().getDealnum() != 0) {
                    if (mGameDetail.getC().getDealnum() > 99) {
                        numberTv.setText("99+");
                    } else {
                        numberTv.setText(String.valueOf(mGameDetail.getC().getDealnum()));
                    }
                } else numberTv.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {

        // Sends gid, isH5 and the device's imei and phone type; a failure only logs and shows a
        // toast, leaving mGameDetail null.
        NetWork.getInstance().getGameDetailsUrl(isH5, gid, MyApplication.imei, MyApplication.phoneType, new OkHttpClientManager.ResultCallback<GameDetail>() {
            @Override
            public void onError(Request request, Exception exception) {
                Log.e("aaa", exception.toString());
                Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(GameDetail modelBean) {
                // A missing body or missing getC() is treated like a network error, so nothing
                // below has to check for it again.
                if (modelBean == null || modelBean.getC() == null) {
                    Toast.makeText(context, "获取游戏信息失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                mGameDetail = modelBean;
                if (modelBean.getC().isGM()) {
                    layout_gm.setVisibility(View.VISIBLE);
                } else {
                    layout_gm.setVisibility(View.GONE);
                }
                // Hands the details to the data-bound layout so its expressions fill in.
                mBinding.setGame(modelBean.getC());


                setSupportActionBar(toolbar);


                gamename = modelBean.getC().getGamename();

                mTvGameName.setText(gamename);

                notice = modelBean.getC().getGamenotice();
                imgUrl = modelBean.getC().getPic1();
                // From here on, fragments, sharing and the download task all use the server's id
                // rather than the id from the intent.
                gid = modelBean.getC().getId() + "";

                initVideo();

                comment_number.setText(modelBean.getC().getScorenumbertotal() + "次评分");
                game_score.setText(modelBean.getC().getScoreavg() + "");
                // The average score is halved for the rating bar, e.g. 8.6 shows as 4.3 stars.
                ratingbar.setRating(modelBean.getC().getScoreavg() / 2.0f);
                if (isH5) {
                    mTvdescribe.setText(modelBean.getC().getDownloadnum() + "人在玩");
                } else {
                    mTvdescribe.setText(modelBean.getC().getGamesize() + " " + modelBean.getC().getDownloadnum() + "人在玩");
                }
                // Any exception from the icon load is swallowed so the fragment and tab setup
                // below still runs.
                try {
                    Glide.with(context).load(Uri.parse(mGameDetail.getC().getPic1())).into(gameIcon);
                } catch (Exception e) {
                }
                // Order must match tabName: details, welfare, servers, deals, comments.
                mFragments = new ArrayList<>();
                mFragments.add(GameIntroduceFragment.getInstance(gid, isH5));
                mFragments.add(WelfareFragment.newInstance(gid, isH5));
                mFragments.add(GameDetailsNewServerFragment.getInstance(gid, isH5));
                // The deal fragment is keyed by game name rather than by id.
                mFragments.add(GameDealFragment.getInstance(gamename, isH5));
                mFragments.add(CommentsFragment.getInstance(gid, isH5, new CommentAnswer() {
                    @Override
                    public void jump() {
                        if (mGameDetail == null) return;
                        Intent intent = new Intent(context, AnswerActivity.class);
                        intent.putExtra("gid", gid);
                        intent.putExtra("ish5", isH5);
                        // Sticky, so a subscriber that registers after this post, such as one in
                        // the screen started next, still receives the details.
                        EventBus.getDefault().postSticky(mGameDetail);
                        startActivity(intent);
                    }
                }, gamename));
                // Serves the fixed fragment list; instantiateItem only adds a log line around the
                // default behavior.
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
                        LogUtils.e("实例化fragment" + position);
                        return super.instantiateItem(container, position);
                    }
                };
                viewPager.setAdapter(mAdapter);
                // Runs after setAdapter so the tabs exist to be customized.
                initTab();
                // Shows at most three benefit words: a list of 5 adds 3 rows, a list of 2 adds 2.
                if (mGameDetail.getC().getFuli() != null) {
                    List<String> fuliList = mGameDetail.getC().getFuli();
                    int row = 3;
                    if (fuliList.size() > 3) {
                        row = 3;
                    } else {
                        row = fuliList.size();
                    }
                    for (int i = 0; i < row; i++) {
                        Util.addBenefitWord(context, i, fuliList.get(i), llBenefit);
                    }
                }

                // A plain, non-sticky post, so only subscribers registered at this moment, such as
                // already attached fragments, receive the details.
                EventBus.getDefault().post(modelBean);
                // The onResume call ran before the details arrived and did nothing, so the button
                // state is built here.
                updateUIDownload();
                // An "isDeal" extra opens the deals tab, which only works now that initTab has
                // created the tabs.
                if (getIntent().getBooleanExtra("isDeal", false)) {
                    mBinding.tab.getTabAt(3).select();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The bar, label and their layout share one action; in H5 mode it opens the game's web
        // page if logged in, otherwise the login screen.
        switch (v.getId()) {
            case R.id.progress_download:
            case R.id.layout_download:
            case R.id.text_download:
                if (!isH5) {
                    onClickDownload();
                } else {
                    if (MyApplication.isLogined) {
                        if (mGameDetail == null) return;
                        H5WebActivity.startself(context, gamename, mGameDetail.getC().getWeburl(), mGameDetail.getC().getOpenurl());
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.gamedetail_iv_download:
                // Opens the download list screen rather than acting on this game.
                startActivity(new Intent(this, GameDownloadActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.gamedetail_iv_share: //分享
                if (!MyApplication.isLogined) {
                    Util.skip(GameDetailsLIActivity.this, LoginActivity.class);
                    return;
                }
                // The share link is built from the release base URL, the game id and this app's
                // agent id; sharing requires login.
                ShareDialog shareDialog = new ShareDialog(this).setTitle(gamename).
                        setDescribe(notice).
                        setImgUrl(imgUrl).
                        setUrl(HttpUrl.URL_RELEASE + "welcome/jump?gid=" + gid + "&ag=" + APPUtil.getAgentId(context));
                shareDialog.show();
                break;
            case R.id.gamedetail_iv_comment:
                if (MyApplication.isLogined) {
                    // Despite its name, SendCommentActivity is built on this activity and shown
                    // like a dialog with the H5 flag and id.
                    SendCommentActivity commentActivity = new SendCommentActivity(this);
                    commentActivity.seth5(isH5, gid);
                    commentActivity.show();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //======================= 下载  ===================================
    private void updateUIDownload() {
        // Does nothing until the details load. An existing task drives the bar and label; a
        // running or waiting one also gets a listener tagged with gid, the same tag onDestroy
        // unregisters. With no task, the bar shows full and the label offers a fresh download.
        if (mGameDetail != null) {
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            if (task != null) {
                updateProgress(task.progress);
                if (task.progress.status == Progress.LOADING || task.progress.status == Progress.WAITING) {
                    task.register(new GameDownloadListener(gid));
                }
            } else {
                mProgressDownload.setProgress(10000);
                mTextViewDownload.setText("下载");

            }
        }
    }

    /**
     * 进度条的进度放大到10000倍
     *
     * @param progress progress
     */
    private void updateProgress(Progress progress) {
        // extra1 holds the ApkModel stored by startDownload; only the FINISH case reads its
        // package name.
        ApkModel apk = (ApkModel) progress.extra1;
        mProgressDownload.setProgress((int) (progress.fraction * 10000));
        // NONE, PAUSE and ERROR all offer to resume. FINISH shows open if the package is
        // installed, install if the file still exists, and otherwise drops the stale task and
        // resets to download. LOADING shows two decimals, e.g. fraction 0.4567 gives "已下载45.67%".
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
            case Progress.ERROR:
                mTextViewDownload.setText("继续下载");
                break;
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                break;
            case Progress.FINISH:
                if (APPUtil.isAPPInstalled(this, apk.packagename)) {
                    mTextViewDownload.setText("打开");
                } else if (APPUtil.isApkFileExit(progress.filePath)) {
                    mTextViewDownload.setText("安装");
                } else {
                    OkDownload.getInstance().removeTask(gid);
                    mTextViewDownload.setText("下载");
                }
                break;
            case Progress.LOADING:
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                break;
        }
    }

    private void onClickDownload() {
        if (mGameDetail == null) return;
        // The label is the only state read here: it pauses a loading or waiting task and opens an
        // installed game.
        String text = mTextViewDownload.getText().toString();
        if (text.contains("已下载") || text.equals("等待")) {
            OkDownload.getInstance().getTask(gid).pause();
        } else if (text.equals("打开")) {
            try {
                APPUtil.openOtherApp(this, mGameDetail.getC().getApkname());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always runs with the text captured before any pause, and it only matches the download,
        // resume and install labels, so pause and open clicks do nothing more.
        doNeedPermissionAction(text);
    }

    private void doNeedPermissionAction(String text) {
        if (text.equals("下载")) {
            startDownload();
        } else if (text.equals("继续下载")) {
            OkDownload.getInstance().getTask(gid).register(new GameDownloadListener(gid)).start();
        } else if (text.equals("安装")) {
            boolean hasInstallPermission;
            // Before Android O installing from unknown sources is not a per-app setting, so it
            // counts as granted. From O on, canRequestPackageInstalls decides, and without it the
            // system settings screen for this package opens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                hasInstallPermission = true;
            } else {
                hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            }
            if (hasInstallPermission) {
                DownloadTask task = OkDownload.getInstance().getTask(gid);
                APPUtil.installApk(this, new File(task.progress.filePath));
            } else {
                Toast.makeText(context, "请授予盒子安装未知来源应用的权限", Toast.LENGTH_SHORT).show();
                Uri packageUri = Uri.parse("package:com.quarizo.gamebox");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            }
        }
    }

    /**
     * Disables the three download views while the link is requested so repeated taps cannot send
     * more requests; both callbacks turn them back on.
     */
    private void startDownload() {
        if (mGameDetail == null) return;
        Toast.makeText(context, "正为主人准备专属安装包哦~稍后将自动下载~", Toast.LENGTH_LONG).show();
        mProgressDownload.setClickable(false);
        mTextViewDownload.setClickable(false);
        mLayoutDownload.setClickable(false);
        NetWork.getInstance().requestDownLoadUriNew("" + mGameDetail.getC().getId(), APPUtil.getAgentId(context), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                LogUtils.e("---------------DownLoadError-----------------");
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                mProgressDownload.setClickable(true);
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
            }

            @Override
            public void onResponse(NewDownloadBean downLoadBean) {
                mProgressDownload.setClickable(true);
                mTextViewDownload.setClickable(true);
                mLayoutDownload.setClickable(true);
                if (downLoadBean == null) return;
                // A negative code in getA() means the server refused, and its message in getB() is
                // shown instead of downloading.
                if (Integer.parseInt(downLoadBean.getA()) < 0) {
                    Toast.makeText(context, downLoadBean.getB(), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    String url = downLoadBean.getC();
                    // Only a URL starting with "http" starts a download; anything else gets the
                    // network toast.
                    if (downLoadBean != null && downLoadBean.getC() != null && url.startsWith("http")) {
                        if (url != null) {
                            ApkModel apkModel = new ApkModel();
                            apkModel.id = "" + mGameDetail.getC().getId();
                            apkModel.name = mGameDetail.getC().getGamename();
                            apkModel.packagename = mGameDetail.getC().getApkname();
                            apkModel.iconUrl = mGameDetail.getC().getPic1();
                            apkModel.url = url;
                            GetRequest<File> request = OkGo.get(apkModel.url);
                            // The task is tagged with gid and carries the ApkModel in extra1;
                            // save() stores it so OkDownload.getTask(gid) finds it later, which
                            // updateUIDownload relies on.
                            OkDownload.request(gid, request).priority(apkModel.priority).extra1(apkModel).save().register(new GameDownloadListener(gid)).start();
                        }
                    } else {
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Forwards progress and finish into the shared button views and starts the installer as soon
     * as a download completes.
     */
    private class GameDownloadListener extends DownloadListener {

        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only printed; the label is not updated here, so the ERROR status shows as
            // resume at the next updateUIDownload, such as on resume.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            updateProgress(progress);
            APPUtil.installApk(GameDetailsLIActivity.this, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player on back as well as in onDestroy.
        super.onBackPressed();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground; onResume does not restart
        // it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        ImmersionBar.with(this).destroy();
        // Removes only this screen's listener by its gid tag so the task stops calling into the
        // destroyed activity; the task itself is not paused here.
        DownloadTask task = OkDownload.getInstance().getTask(gid);
        if (task != null) {
            task.unRegister(gid);
        }
    }

    /**
     * Callback handed to the comments fragment; the jump() given in initData opens the answer
     * screen with this game's details.
     */
    public interface CommentAnswer {
        void jump();
    }
}
