/*
 * Shows game categories in a left-hand list and, beside it, a paged list of games for the selected
 * category, filtered by the platform and package type given at creation. onCreateView restores
 * those values from the arguments, builds both lists and asks for the categories. The first
 * non-null category answer fills typedatas and loads page 1 of the first category. Choosing a
 * category, pulling to refresh and scrolling to the end all drive getRankData through the shared
 * TypeSelect, pagecode, isDataOver and datas fields, and replies for a category no longer selected
 * are dropped so lists never mix.
 */
package com.quarizo.gamebox.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.AllGameResult;
import com.quarizo.gamebox.domain.GameTypeResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.ui.GameDetailsLIActivity;
import com.quarizo.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The click listener maps three top-slot view ids to the first three entries of topDatas.
 */
public class GameClassTypeFragment extends Fragment implements View.OnClickListener {

    private View fragment_view;
    /**
     * Page last requested for the selected category; starts at 1, load-more raises it and a failed
     * request rolls it back by one.
     */
    private int pagecode = 1;
    /**
     * Set once a page comes back null or with fewer than 8 games; while set, load-more ends
     * instead of asking for another page. A category change or a refresh resets it.
     */
    private boolean isDataOver = false;
    /**
     * Games of the selected category in load order; the game adapter shows this list and
     * getRankData appends each page to it.
     */
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    private List<AllGameResult.ListsBean> topDatas = new ArrayList<>();
    private EasyRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private rankGameAdapter adapter;
    private Activity context;
    private RecyclerView type_list;
    private TypeAdapter typeadapter;
    /**
     * Categories in server order; TypeSelect indexes it, so it must be non-empty before
     * getRankData runs.
     */
    private List<GameTypeResult.CBean> typedatas = new ArrayList<>();
    /**
     * Platform sent with every game request; "0" only until setEdition runs.
     */
    private String edition = "0";
    /**
     * Platform and package type are kept in the arguments Bundle too, so that a fragment the system
     * recreates asks for the same games.
     */
    public static GameClassTypeFragment getIntance(String Platform, String pktype) {
        GameClassTypeFragment fragment = new GameClassTypeFragment();
        fragment.setEdition(Platform,pktype);
        Bundle bundle = new Bundle();
        bundle.putString("edition", Platform);
        bundle.putString("pktype", pktype);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GameClassTypeFragment() {

    }

    private String pktype = "";

    //设置平台
    public void setEdition(String edition, String pktype) {
        this.edition = edition;
        this.pktype = pktype;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_game_class_type, container, false);
        // Bundle values win over the fields; a missing key yields null from getString and replaces
        // the default.
        if (getArguments() != null) {
            setEdition(getArguments().getString("edition"), getArguments().getString("pktype"));
        }
        initView();
        // Only the category request starts here; the game list stays empty until its answer calls
        // initData.
        getgametype();
        context = getActivity();
        return fragment_view;
    }

    private void initData() {
        getRankData(pagecode);
    }

    private void initView() {
        type_list = fragment_view.findViewById(R.id.type_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        type_list.setLayoutManager(linearLayoutManager);
        typeadapter = new TypeAdapter(R.layout.rank_list_type, typedatas);
        type_list.setAdapter(typeadapter);
        typeadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old index is kept so both the previously and newly selected rows are
                // rebound. TypeSelect changes before the request, so getRankData asks for the new
                // category and any reply still pending for the old one fails its type check.
                // Example: moving from row 0 to row 2 gives TypePosition 0, TypeSelect 2, and both
                // rows redraw.
                int TypePosition = TypeSelect;
                TypeSelect = position;
                // Paging state is reset before the list is cleared and page 1 is requested, so a
                // category whose list had ended can load again.
                isDataOver = false;
                pagecode = 1;
                datas.clear();
                GameClassTypeFragment.this.adapter.notifyDataSetChanged();
                getRankData(pagecode);
                typeadapter.notifyItemChanged(TypePosition);
                typeadapter.notifyItemChanged(TypeSelect);
            }
        });

        recyclerView = fragment_view.findViewById(R.id.ranklist_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        refreshLayout = fragment_view.findViewById(R.id.ranklist_refesh_layout);
        // The refresh layout's own load-more is off; paging is driven only by the adapter's
        // load-more listener below.
        refreshLayout.setLoadMoreModel(LoadModel.NONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new rankGameAdapter(R.layout.game_item, datas);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // datas is the list the adapter shows, so the clicked position indexes it
                // directly.
                GameDetailsLIActivity.startSelf(context, datas.get(position).getId());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next step runs 2000 ms after the end of the list is reached.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDataOver == true) {
                            adapter.loadMoreEnd();
                        } else {
                            // Example: with pages 1 and 2 shown, pagecode goes from 2 to 3 and
                            // page 3 is requested. loadMoreComplete is called at once, before the
                            // reply arrives, and the reply appends to datas later.
                            pagecode = pagecode + 1;
                            getRankData(pagecode);
                            adapter.loadMoreComplete();
                        }

                    }
                }, 2000);
            }
        }, recyclerView);

        refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Pull-to-refresh clears the list and resets paging at once. The page-1 request
                // and refreshComplete follow 1000 ms later; without types yet, the types are asked
                // for again and their answer loads page 1.
                pagecode = 1;
                isDataOver = false;
                datas.clear();
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (typedatas.isEmpty()) {
                            getgametype();
                        } else {
                            getRankData(pagecode);
                        }
                        refreshLayout.refreshComplete();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Precondition: typedatas is non-empty and TypeSelect is a valid index into it, otherwise
     * get() throws. Each successful response of the type still selected is appended to datas.
     */
    public void getRankData(int pageCode) {
        // The category is captured now so the callback can tell whether the selection changed
        // while the request was pending.
        final int type = TypeSelect;
        NetWork.getInstance().requestRankGameUrl1(typedatas.get(type).getId(), edition, pktype, MyApplication.imei, pageCode, new OkHttpClientManager.ResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult response) {
                // Example: page 1 of category 1 is requested, then category 3 is chosen; type 1 no
                // longer equals TypeSelect 3, so the reply is dropped and never enters the
                // category 3 list.
                if (type != TypeSelect) {
                    return;
                }
                // A null list marks the end of the category, with nothing added.
                if (response.getLists() == null) {
                    refreshLayout.loadMoreComplete();
                    isDataOver = true;
                    return;
                }
                // A page of fewer than 8 games is taken as the last; for example 5 games are still
                // added, but the next load-more ends.
                if (response.getLists().size() < 8) {
                    isDataOver = true;
                }

                datas.addAll(response.getLists());


                // datas is handed back to the adapter as its list, so the click handler and the
                // adapter keep reading the same list.
                adapter.setNewData(datas);
                adapter.notifyDataSetChanged();

                if (refreshLayout != null)
                    refreshLayout.loadMoreComplete();
            }

            // A failed page is asked for again by the next load-more.
            @Override
            public void onError(Request request, Exception e) {
                if (type == TypeSelect) {
                    // Rolled back only for the same category, since a category change has already
                    // reset pagecode to 1. Example: page 3 fails, pagecode becomes 2, and the next
                    // load-more raises it to 3 again.
                    pagecode = pageCode - 1;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each slot opens details only when topDatas has an entry at its index and that entry
            // is non-null.
            case R.id.first_parent:
                if (topDatas.size() >= 1 && topDatas.get(0) != null) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(0).getId());
                }
                break;
            case R.id.sencond_parent:
                if (topDatas.size() >= 2 && topDatas.get(1) != null) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(1).getId());
                }
                break;
            case R.id.third_parent:
                if (topDatas.size() >= 3 && topDatas.get(2) != null) {
                    GameDetailsLIActivity.startSelf(context, topDatas.get(2).getId());
                }
                break;
        }
    }

    /**
     * Index into typedatas of the highlighted category; 0 until a row is tapped. getRankData, its
     * callbacks and TypeAdapter.convert all read it.
     */
    private int TypeSelect = 0;

    public void getgametype() {

        NetWork.getInstance().getGameType(new OkHttpClientManager.ResultCallback<GameTypeResult>() {
            @Override
            public void onResponse(GameTypeResult response) {
                // Types are filled once: a later answer (a recreated view, or a refresh that asks
                // again) finds them there and changes nothing. The first game page is fetched only
                // when a non-null type list arrives.
                if (response != null && response.getC() != null && typedatas.isEmpty()) {
                    typedatas.addAll(response.getC());
                    typeadapter.notifyDataSetChanged();
                    initData();
                }
            }

            // Failures are ignored; typedatas stays empty, so the next pull-to-refresh asks for
            // the categories again.
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Draws each category row: the row at TypeSelect gets a white background, accent text and a
     * visible marker view, and every other row gets the grey style with the marker hidden. The
     * item click rebinds the old and new rows so only one stays highlighted.
     */
    class TypeAdapter extends BaseQuickAdapter<GameTypeResult.CBean, BaseViewHolder> {
        public TypeAdapter(int layoutResId, @Nullable List<GameTypeResult.CBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameTypeResult.CBean item) {
            TextView type_name = helper.getView(R.id.type_name);

            type_name.setText(item.getName());
            View viewSelect = helper.getView(R.id.view);

            if (helper.getPosition() == TypeSelect) {
                type_name.setBackgroundColor(Color.parseColor("#ffffff"));
                type_name.setTextColor(Color.parseColor("#f5af91"));
                viewSelect.setVisibility(View.VISIBLE);


            } else {
                type_name.setBackgroundColor(Color.parseColor("#F8F8F8"));
                viewSelect.setVisibility(View.INVISIBLE);
                type_name.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Binds one game row. Every optional part sets its visibility or text in both branches,
     * because rows are reused for other games.
     */
    class rankGameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

        List<String> apkNames = null;

        public rankGameAdapter(int layoutResId, @Nullable List<AllGameResult.ListsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
            //游戏名
            helper.setText(R.id.tv_game_name, item.getGamename());
            //下载icon

            TextView gameDownloadTv = helper.getView(R.id.game_download_tv);
            // The download text is hidden in every row of this list.
            gameDownloadTv.setVisibility(View.GONE);

            //游戏头像

            ImageView imageView = helper.getView(R.id.game_item_sdv);
            // The same image is shown while loading and when loading fails.
            RequestOptions options = new RequestOptions().placeholder(mContext.getResources().getDrawable(R.mipmap.no_png)).error(mContext.getResources().getDrawable(R.mipmap.no_png));
            Glide.with(mContext).load(item.getPic1()).apply(options).into(imageView);

            //优惠注册

            if (item.getBox_discount() != null) {
                // The discount is shown only when it is non-null and non-empty; both other cases
                // hide the view.
                if (!"".equals(item.getBox_discount())) {
                    helper.setText(R.id.game_item_discount, item.getBox_discount());
                    helper.setVisible(R.id.game_item_discount, true);
                } else {
                    helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.game_item_discount).setVisibility(View.GONE);
            }

            //条点评

            if (item.getOpinion() != null && item.getGametype() != null) {
                // Example: opinion 12 and type RPG give "12条点评·RPG"; if either is null the line is
                // blank.
                helper.setText(R.id.game_intro, item.getOpinion() + "条点评" + "·" + item.getGametype());
            } else {
                helper.setText(R.id.game_intro, "");
            }
            //按钮显示
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
            if (item.getFuli() != null) {

                int size = 0;

                // At most three entries are shown; a list of 5 gives size 3, and an empty list
                // gives size 0 and no label.
                if (item.getFuli().size() > 3) {
                    size = 3;
                } else {
                    size = item.getFuli().size();
                }

                // The cases have no breaks on purpose: 3 fills labels 3, 2 and 1, and 2 fills
                // labels 2 and 1. Labels past the size stay hidden.
                switch (size) {

                    case 3:
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                    case 2:
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                    case 1:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
