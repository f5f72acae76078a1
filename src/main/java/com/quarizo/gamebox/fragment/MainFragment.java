/*
 * Builds the home screen: a banner carousel whose slide colours tint the header image and the tab
 * bar, a rebate marquee, a paged horizontal weekly hot strip with an indicator, a horizontal
 * recommended list and a vertically paged hot-game list. onCreateView inflates the layout once.
 * initView wires the views and starts the recommend, rebate, hot-game and popular requests, and
 * getSlideData fetches the banner; each network callback appends to a list field and notifies the
 * matching adapter. Hot-game paging is shared between the scroll listener, the adapter's load-more
 * listener, pull-to-refresh and the request callbacks through pagecode and isDateOver.
 * settabToplister must be called before the view is created, since the slide and scroll callbacks
 * call tabToplister directly.
 */
package com.quarizo.gamebox.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.adapter.AdvListAdapter;
import com.quarizo.gamebox.adapter.ShouYeRecommendAdapter;
import com.quarizo.gamebox.domain.AllGameResult;
import com.quarizo.gamebox.domain.MarqueeResult;
import com.quarizo.gamebox.domain.PopGameResult;
import com.quarizo.gamebox.domain.RecommendResult;
import com.quarizo.gamebox.domain.SlideResult;
import com.quarizo.gamebox.domain.SyGameResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.AllGameActivity;
import com.quarizo.gamebox.ui.CouponHallActivity;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.ui.RankActivity;
import com.quarizo.gamebox.ui.ServerActivity;
import com.quarizo.gamebox.util.APPUtil;
import com.quarizo.gamebox.util.MyApplication;
import com.quarizo.gamebox.util.RecycViewFixedPoint;
import com.quarizo.gamebox.view.Indicator;
import com.quarizo.gamebox.view.ScollerTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 首页界面
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayoutManager mRecommendLayoutManager;
    private ConvenientBanner convenientBanner;
    private RecyclerView main_rv_recommend;
    private RecyclerView main_rv_hot;
    private ShouYeRecommendAdapter recommendAdapter;
    /**
     * Backs recommendAdapter; getData appends each response to it and a refresh clears it first.
     */
    private List<RecommendResult> mRecommendListData;
    /**
     * Image URLs handed to the banner, one per slide, in the same order as the slide list received
     * in getSlideData.
     */
    private List<String> networkImages;
    private LinearLayoutManager mNewGameLayoutManager;
    private AdvListAdapter mListAdapter;
    /**
     * Hot-game rows shared with mListAdapter; page 1 clears it and later pages append to it.
     */
    private List<SyGameResult.ListsBean> mAdvData = new ArrayList<>();
    protected ImageLoader imageLoader;
    private NestedScrollView nestedScrollView;
    /**
     * Slides kept for the scroll listener, which looks up the colour at colorid when the page is
     * back at the top.
     */
    private List<SlideResult> slidedatas = new ArrayList<>();
    private List<AllGameResult.ListsBean> mHotGameData;
    /**
     * Number of the next hot-game page to request; callers pass pagecode++, so it is one ahead of
     * the page in flight, e.g. 2 while page 1 loads.
     */
    private int pagecode = 1;
    /**
     * Set once a page comes back short or empty; from then on a bottom hit ends load-more instead
     * of requesting. A refresh resets it.
     */
    private boolean isDateOver = false;
    private LinearLayout allgame_to;
    private RelativeLayout search;
    private EasyRefreshLayout easyRefreshLayout;
    private TextView button_refresh;
    private ImageView image_refresh;
    private RelativeLayout re_fanli;
    private ScollerTextView fanli_show;
    /**
     * 一周热玩滑动位置指示器
     */
    private Indicator indicatorWeek;
    private popAdapter popadapter;
    private PagerGridLayoutManager pagerGridLayoutManager;
    private PagerGridSnapHelper pageSnapHelper;
    private RecyclerView popular_list;
    private ImageView color_img;
    /**
     * One element per page of the weekly hot strip; each inner list fills one column.
     */
    private List<List<PopGameResult.ListsBean>> popDatas = new ArrayList<>();

    /**
     * Rebate entries from getFanliData, whose game names are replaced with the full formatted
     * sentence so a marquee string can be matched back to its game id.
     */
    private List<MarqueeResult.CBean> fanlidatas = new ArrayList<>();
    private int tag = 0;
    /**
     * Sentence the marquee currently shows, stored by handler each time the marquee moves to
     * another item.
     */
    private String fanli;
    /**
     * True while the scroll view is at its top, so banner page changes may recolour the tab bar.
     */
    private boolean istop = true;
    /**
     * Index of the banner page last selected; it starts at 0, the slide whose colour getSlideData
     * applies first.
     */
    private int colorid = 0;

    /**
     * Creates the fragment and keeps the edition in a field; it is sent with the slide and
     * recommend requests and passed to AllGameActivity as an integer.
     */
    public static MainFragment getInstance(String edition) {
        MainFragment des = new MainFragment();
        des.setEdition(edition);
        return des;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is inherited and holds the host activity; the network helpers, adapters and
        // Toasts below use it.
        context = getActivity();
        networkImages = new ArrayList<>();
        mHotGameData = new ArrayList<>();
        mRecommendListData = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Defaults to "0"; onClick converts it with Integer.valueOf, so it must hold a decimal number.
     */
    public String edition = "0";
    public void setEdition(String edition){
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in the inherited fragment_view, so views are wired and data
        // loaded only on the first call; later calls return the same view with its content.
        if (fragment_view == null) {
            fragment_view = inflater.inflate(R.layout.fragment_main, null);
            initView();
            if (mHotGameData != null) {
                mHotGameData.clear();
            }
            // Fetches the banner slides; when they arrive, the first slide's colour tints the
            // header and the tab bar.
            getSlideData();

        }
        return fragment_view;
    }

    public void initView() {
        indicatorWeek = fragment_view.findViewById(R.id.indicator);
        color_img = fragment_view.findViewById(R.id.color_img);
        re_fanli = fragment_view.findViewById(R.id.re_fanli);
        // Opens the game whose stored sentence equals the one the marquee shows; the first match
        // wins, and nothing opens if none matches.
        re_fanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < fanlidatas.size(); i++) {
                    if (fanli.equals(fanlidatas.get(i).getGamename())) {
                        Intent intent = new Intent(getActivity(), GameDetailsLIActivity.class);
                        intent.putExtra("gid", fanlidatas.get(i).getGid());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

        //一周热玩
        popadapter = new popAdapter(popDatas);
        popular_list = fragment_view.findViewById(R.id.popular_list);
        popular_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        popular_list.setAdapter(popadapter);
        // Snaps the horizontal strip page by page and passes each selected page index to the week
        // indicator.
        new RecycViewFixedPoint(popular_list, 0, new RecycViewFixedPoint.OnPageSelectListener() {

            @Override
            public void select(int page) {
                indicatorWeek.select(page);
            }
        });

        fanli_show = fragment_view.findViewById(R.id.fanli_show);
        // Each marquee item change is sent as a what=1 message to handler, which records the shown
        // sentence in fanli.
        fanli_show.setItemChangeListener(new ScollerTextView.ItemChangeListener() {
            @Override
            public void itemChanged(int pos) {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

        // Three shortcut entries, handled by onClick along with the search box and the more-games
        // link.
        li1 = fragment_view.findViewById(R.id.li1);
        li2 = fragment_view.findViewById(R.id.li2);
        li3 = fragment_view.findViewById(R.id.li3);
        li1.setOnClickListener(this);
        li2.setOnClickListener(this);
        li3.setOnClickListener(this);
        nestedScrollView = fragment_view.findViewById(R.id.game_nsv);
        allgame_to = fragment_view.findViewById(R.id.main_gamemore);
        allgame_to.setOnClickListener(this);
        search = fragment_view.findViewById(R.id.home_search_edit);
        search.setOnClickListener(this);
        convenientBanner = fragment_view.findViewById(R.id.cb_tab);
        // The adapter shares the mAdvData list, so getHotGameData only has to change the list and
        // notify.
        mListAdapter = new AdvListAdapter(R.layout.maingame_item, mAdvData);
        mNewGameLayoutManager = new LinearLayoutManager(context);
        main_rv_hot = fragment_view.findViewById(R.id.main_rv_hot);
        main_rv_hot.setLayoutManager(mNewGameLayoutManager);
        main_rv_hot.setItemAnimator(null);
        main_rv_hot.setAdapter(mListAdapter);
        // Four independent requests start here; their callbacks may arrive in any order, and each
        // touches only its own list and adapter.
        getData();
        getFanliData();
        // Requests page 1 and leaves pagecode at 2.
        getHotGameData(pagecode++);
        getPopDtas();
        // Row clicks open the details of the recommended game at that position, by its id.
        recommendAdapter = new ShouYeRecommendAdapter(mRecommendListData, context);
        recommendAdapter.setOnItemClickListener(new ShouYeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GameDetailsLIActivity.startSelf(context, mRecommendListData.get(position).getId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        main_rv_recommend = fragment_view.findViewById(R.id.main_rv_recommend);
        main_rv_recommend.setHasFixedSize(true);
        main_rv_recommend.setItemAnimator(null);
        mRecommendLayoutManager = new LinearLayoutManager(context);
        mRecommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        main_rv_recommend.setLayoutManager(mRecommendLayoutManager);
        main_rv_recommend.setAdapter(recommendAdapter);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            // 当滑动时候的监听
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY 当前Y值 当X轴滑动时scrollY 不变，可自行判断
                // 到达顶部
                if (scrollY == 0) {
                    // At the top, the tab bar takes the colour of the banner slide currently shown
                    // (colorid is set in onPageSelected), and keeps its colour while there are no
                    // slides. Anywhere lower it is plain white.
                    istop = true;
                    if (colorid < slidedatas.size()) {
                        tabToplister.chargeColor(slidedatas.get(colorid).getColorcode());
                    }
                } else {
                    istop = false;
                    tabToplister.chargeColor("#ffffff");
                }
                // 滑动终点
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    // Example: with content 3000 px tall in an 1800 px viewport this fires at
                    // scrollY 1200; with pagecode 3, page 3 is requested and pagecode becomes 4.
                    if (!isDateOver) {
                        getHotGameData(pagecode++);
                    } else {
                        mListAdapter.loadMoreEnd();
                    }
                }
            }
        });
        mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 滑动至底部 loadMore
                if (pagecode == 1) {
                    // Fires only while pagecode is still 1, before page 1 is asked for: the first
                    // load and a refresh leave it at 2. Later pages come from the scroll listener
                    // above.
                    getHotGameData(pagecode++);
                }
            }
        });

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows carry either an id or a gid; id is used when present, gid when id is null.
                if (mAdvData.get(position).getId() != null) {
                    GameDetailsLIActivity.startSelf(context, mAdvData.get(position).getId());
                } else {
                    GameDetailsLIActivity.startSelf(context, mAdvData.get(position).getGid());
                }

            }

        });
        easyRefreshLayout = fragment_view.findViewById(R.id.easyrefreshlayout);
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // The layout's own load-more is closed at once; hot-game paging is driven by the
                // scroll listener instead.
                easyRefreshLayout.loadMoreComplete();
            }
            @Override
            public void onRefreshing() {
                // Both lists are emptied and their adapters told before refetching, so old rows
                // are not shown while the requests run.
                mAdvData.clear();
                mRecommendListData.clear();
                recommendAdapter.notifyDataSetChanged();
                mListAdapter.setNewData(mAdvData);
                isDateOver = false;
                // pagecode goes back to 1 so the next call clears mAdvData and fetches the first
                // page again, leaving 2 for the next bottom hit.
                pagecode = 1;
                getData();
                getHotGameData(pagecode++);
            }
        });
    }

    /**
     * 获取人气推荐数据
     */
    private void getPopDtas() {
        // Failures are ignored, so the strip and its indicator stay empty; results are appended to
        // popDatas, which is never cleared here.
        NetWork.getInstance().getMainPopData(new OkHttpClientManager.ResultCallback<PopGameResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PopGameResult response) {
                if (response != null && response.getLists() != null && response.getLists().size() > 0) {
                    // Each element of popDatas is one page of games shown as a vertical column. The
                    // page count drives the indicator below.
                    popDatas.addAll(response.getLists());
                    indicatorWeek.setIndicatorSize(response.getLists().size());
                    popadapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取返利数据
     */
    private void getFanliData() {
        NetWork.getInstance().requestFanli(new OkHttpClientManager.ResultCallback<MarqueeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.toString();
            }

            @Override
            public void onResponse(MarqueeResult response) {
                // Only when getA() returns 1 is the list from getC() used; otherwise the marquee
                // is left as it was.
                if (response.getA() == 1) {
                    fanlidatas.addAll(response.getC());
                    List<SpannableString> datas = new ArrayList<>();
                    for (int i = 0; i < response.getC().size(); i++) {
                        String username = response.getC().get(i).getUsername();
                        String gamename = response.getC().get(i).getGamename();
                        String money = response.getC().get(i).getMoney() + "";
                        // The main_rebate string resource takes the user name, game name and
                        // amount, in that order, as its format arguments.
                        String fanli = String.format(getResources().getString(R.string.main_rebate), username, gamename, money);
                        SpannableString s = new SpannableString(fanli);
                        //设置字体前景色
                        int len = username.length();
                        // The colour span covers the whole sentence, from index 0 to its length.
                        s.setSpan(new ForegroundColorSpan(MainFragment.this.getResources().getColor(R.color.fanli)), 0, fanli.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The entry's game name is overwritten with the plain text of the
                        // sentence, which is what the re_fanli click handler compares with fanli.
                        fanlidatas.get(i).setGamename(s.toString());
                        datas.add(s);
                    }
                    // The marquee gets the styled sentences in the same order as fanlidatas, then
                    // starts scrolling.
                    fanli_show.setList(datas);
                    fanli_show.startScroll();

                }
            }
        });
    }


    public void getSlideData() {
        // Emptied before the request so the banner shows only this response's images.
        networkImages.clear();
        NetWork.getInstance().requestSlideUrl(edition, new OkHttpClientManager.ResultCallback<List<SlideResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(final List<SlideResult> response) {
                // A null response leaves the banner unset.
                if (response == null) {
                    return;
                }
                for (int i = 0; i < response.size(); i++) {
                    networkImages.add(response.get(i).getSlide_pic());
                }
                if (response.size() > 0) {
                    // Slides are appended to slidedatas, which the scroll listener indexes by
                    // colorid.
                    slidedatas.addAll(response);
                    color_img.setImageResource(R.mipmap.wancms_main_con_top_bg);
                    // setImageTintList exists only from API 21, so on older devices neither the
                    // header tint nor the tab bar colour is applied here. getColorcode must return
                    // a string Color.parseColor accepts, such as #RRGGBB.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        color_img.setImageTintList(ColorStateList.valueOf(Color.parseColor(response.get(0).getColorcode())));
                        tabToplister.chargeColor(response.get(0).getColorcode());
                    }
                }
                // Banner setup: each page is a NetworkImageHolderView showing one URL, pages turn
                // every 2000 ms, two mipmaps serve as the page dots, and manual swiping is on.
                convenientBanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, networkImages).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Remembered so that scrolling back to the top restores this slide's
                        // colour.
                        colorid = position;
                        color_img.setImageResource(R.mipmap.wancms_main_con_top_bg);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            color_img.setImageTintList(ColorStateList.valueOf(Color.parseColor(response.get(position).getColorcode())));
                            // While the page is scrolled down the tab bar stays white, so only the
                            // header image is tinted.
                            if (istop) {
                                tabToplister.chargeColor(response.get(position).getColorcode());
                            }
                        }
                    }
                }).setPointViewVisible(true).startTurning(2000).setPageIndicator(new int[]{R.mipmap.wancms_point_black, R.mipmap.wancms_point_blue}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Slides with a null gid or a gid of "0" show a toast instead of opening a
                        // game.
                        if (response.get(position).getGid() == null) {
                            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (response.get(position).getGid().equals("0")) {
                            Toast.makeText(context, "未绑定游戏！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GameDetailsLIActivity.startSelf(context, response.get(position).getGid());
                    }
                }).setManualPageable(true);
            }
        });
    }

    /**
     * 热门游戏
     */
    private void getHotGameData(int code) {
        // Page 1 starts the list over, both on the first load and after a refresh.
        if (code == 1) {
            mAdvData.clear();
        }
        NetWork.getInstance().requestSyHotGameUrl("2", MyApplication.phoneType,
                APPUtil.getAgentId(context), MyApplication.imei, code, new OkHttpClientManager.ResultCallback<SyGameResult>() {
                    // A failed page is asked for again at the next bottom hit.
                    @Override
                    public void onError(Request request, Exception e) {
                        // Example: the request for page 3 left pagecode at 4; setting it back to 3
                        // makes the next call getHotGameData(3), and pagecode becomes 4 again.
                        pagecode = code;
                        // The refresh spinner is stopped on failure here and on success below.
                        if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                            easyRefreshLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(SyGameResult response) {
                        if (easyRefreshLayout != null && easyRefreshLayout.isRefreshing()) {
                            easyRefreshLayout.refreshComplete();
                        }
                        // A null response only closes the load-more state; pagecode stays advanced
                        // and isDateOver unchanged.
                        if (response == null) {
                            mListAdapter.loadMoreComplete();
                            return;
                        }
                        if (response.getLists() != null) {
                            mAdvData.addAll(response.getLists());
                        }
                        mListAdapter.notifyDataSetChanged();
                        mListAdapter.loadMoreComplete();
                        // A page with no list or fewer than 5 rows counts as the last: e.g. 3 rows
                        // set isDateOver, so the next bottom hit calls loadMoreEnd instead of
                        // requesting.
                        if (response.getLists() == null ||
                                response.getLists().size() < 5) {
                            isDateOver = true;
                            mListAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 推荐游戏
     */
    private void getData() {

        // Always asks for page 1 and appends the result; onRefreshing empties mRecommendListData
        // first, and otherwise each call adds the whole response to what is there.
        NetWork.getInstance().requestRecommendUrl(edition, MyApplication.phoneType,
                APPUtil.getAgentId(context), MyApplication.imei, 1, new OkHttpClientManager.ResultCallback<List<RecommendResult>>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(List<RecommendResult> response) {
                        if (response == null) {
                            return;
                        }
                        mRecommendListData.addAll(response);
                        recommendAdapter.notifyDataSetChanged();
                    }
                });

    }

    private LinearLayout li1, li2, li3;

    @Override
    public void onClick(View v) {
        Intent intent;
        // The search box and the more-games link both open AllGameActivity with the edition as an
        // Integer extra; the three shortcut rows open the rank, server and coupon screens.
        switch (v.getId()) {
            case R.id.home_search_edit:
                intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", Integer.valueOf(edition));
                startActivity(intent);
                break;
            case R.id.main_gamemore:
                intent = new Intent(getActivity(), AllGameActivity.class);
                intent.putExtra("edition", Integer.valueOf(edition));
                context.startActivity(intent);
                break;
            case R.id.li1:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.li2:
                startActivity(new Intent(getActivity(), ServerActivity.class));
                break;
            case R.id.li3:
                startActivity(new Intent(getActivity(), CouponHallActivity.class));
                break;
        }
    }

    /**
     * Receives tab bar colour strings; it is assigned through settabToplister and called with no
     * null check from the slide and scroll callbacks.
     */
    public TabFragment.TabToplister tabToplister;

    public void settabToplister(TabFragment.TabToplister tabToplister) {
        this.tabToplister = tabToplister;
    }

    /**
     * Banner page holder: createView builds one stretched ImageView per page and UpdateUI loads
     * that page's URL into it with Glide.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(getActivity()).load(data).into(imageView);
        }
    }


    /**
     * 人气推荐适配器
     */
    class popAdapter extends BaseQuickAdapter<List<PopGameResult.ListsBean>, BaseViewHolder> {
        /**
         * Same list object as popDatas; convert uses it to find the last page.
         */
        private List<List<PopGameResult.ListsBean>> datas;

        public popAdapter(List<List<PopGameResult.ListsBean>> datas) {
            super(R.layout.weekhot_list_item, datas);
            this.datas = datas;
        }

        @Override
        protected void convert(BaseViewHolder helper, List<PopGameResult.ListsBean> item) {
            // Each page gets its own vertical list with a fresh NewGameAdapter over a copy of the
            // page's games.
            RecyclerView recyclerView = helper.getView(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            List<PopGameResult.ListsBean> list = new ArrayList<>();
            list.addAll(item);
            NewGameAdapter newGameAdapter = new NewGameAdapter(list);
            newGameAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, GameDetailsLIActivity.class);
                    // item is the page list captured for this row, so position indexes into it;
                    // the id is passed as a string in the gid extra.
                    intent.putExtra("gid", "" + item.get(position).getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            recyclerView.setAdapter(newGameAdapter);
            // Only the last page shows the R.id.view child; every other page hides it, which also
            // resets recycled rows.
            if (datas.size() - 1 == helper.getAdapterPosition()) {
                helper.getView(R.id.view).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.view).setVisibility(View.GONE);
            }
        }
    }

    class NewGameAdapter extends BaseQuickAdapter<PopGameResult.ListsBean, BaseViewHolder> {

        public NewGameAdapter(List<PopGameResult.ListsBean> data) {
            super(R.layout.popgame_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PopGameResult.ListsBean item) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_png)
                    .error(R.mipmap.no_png)
                    .centerCrop();
            helper.setText(R.id.tv_game_name, item.getGamename());
            // The intro line of review count and game type is filled only when getTypeword is
            // non-null; otherwise it is blanked so a recycled row keeps no old text.
            if (item.getTypeword() != null) {
                helper.setText(R.id.game_intro, item.getOpinion() + "条点评" + "·" + item.getGametype());
            } else {
                helper.setText(R.id.game_intro, "");
            }

            ImageView imageView = helper.getView(R.id.game_item_sdv);
            Glide.with(mContext).load(item.getPic1()).apply(options).into(imageView);
            // All three labels are hidden first so a recycled row keeps none of its previous
            // labels; the switch below then shows as many as there are fuli entries, up to three.
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
            if (item.getFuli() != null) {
                int num = Math.min(item.getFuli().size(), 3);
                // The cases fall through on purpose. Size 3 fills labels 3, 2 and 1, and size 2
                // fills 2 and 1. Sizes above 3 show the first three.
                switch (num) {
                    case 3:
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    case 2:
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    case 1:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                    case 0:
                        break;
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment. It ignores msg.what and records whatever the marquee shows at that moment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            fanli = fanli_show.getString();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the cached view from its parent; if it has none, there is nothing to remove.
        if (fragment_view != null) {
            ViewGroup parent = (ViewGroup) fragment_view.getParent();
            if (parent == null) {
                return;
            }
            parent.removeView(fragment_view);
        }
    }
}
