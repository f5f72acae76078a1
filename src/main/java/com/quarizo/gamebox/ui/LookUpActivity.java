/*
 * A game search screen that shows saved search history and a hot-games grid, and shows search
 * results while the user types or presses the lookup button. onCreate builds the views, loads
 * history from the "GameType" preferences as a JSON array under the key "type", then requests the
 * hot list. Typing swaps the containers li1 and li2 (history and hot games) for li3 (results). The
 * flags isloading and isall are shared by the text watcher, the click handlers, SearchGame's
 * callbacks and GameAdapter. Each adapter wraps a list field that the callbacks change in place
 * before calling notifyDataSetChanged.
 */
package com.quarizo.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.gyf.barlibrary.ImmersionBar;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.AllGameResult;
import com.quarizo.gamebox.domain.LookUpHotResult;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class LookUpActivity extends Activity implements View.OnClickListener {

    private LinearLayout li1;
    private LinearLayout li2;
    private LinearLayout li3;
    private RecyclerView rv_newserver;
    private HistoryAdapter historyAdapter;
    private List<AllGameResult.ListsBean> datas = new ArrayList<>();
    private List<LookUpHotResult> hotdatas = new ArrayList<>();
    private List<String> historyDatas = new ArrayList<>();

    private EditText edit_gamename;
    private TextView lookup;
    private RecyclerView game_list;
    private GameAdapter gameAdapter;

    private RecyclerView allgame_rv_type;
    private HotGameAdapter adapter;

    private TextView delete_text;
    private SharedPreferences sharedPref;

    private ImageView delete_image;
    private ImageView game_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_up);
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_white)
                .init();

        // The preferences must be assigned before initHistory runs, because initHistory reads the
        // stored history from them.
        sharedPref = this.getSharedPreferences("GameType", Context.MODE_PRIVATE);
        // initView has to run before initHistory, since initHistory notifies historyAdapter, which
        // initView creates.
        initView();
        initHistory();
        gethotdatas();
    }

    private void initView() {


        delete_image = findViewById(R.id.delete_image);
        delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 返回
        game_back = findViewById(R.id.game_back);
        game_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delete_text = findViewById(R.id.delete_text);
        delete_text.setOnClickListener(this);
        rv_newserver = findViewById(R.id.rv_newserver);
        // History entries are laid out as a four-column grid backed directly by historyDatas, so
        // any change to that list needs a notify call.
        GridLayoutManager historyLayoutManager = new GridLayoutManager(LookUpActivity.this, 4);
        rv_newserver.setLayoutManager(historyLayoutManager);
        historyAdapter = new HistoryAdapter(historyDatas);
        rv_newserver.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both flags are set before setText because setText runs afterTextChanged at once;
                // with isloading already true the watcher returns early, so it neither clears
                // isall nor starts its own request. The explicit SearchGame call below is then the
                // only request.
                isloading = true;
                isall = true;
                edit_gamename.setText(historyDatas.get(position));
                SearchGame(historyDatas.get(position));
                li1.setVisibility(View.GONE);
                li2.setVisibility(View.GONE);
                li3.setVisibility(View.VISIBLE);
            }
        });
        // gameAdapter holds the datas list itself, so SearchGame's in-place clear and addAll reach
        // the adapter without passing a new list.
        gameAdapter = new GameAdapter(datas);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LookUpActivity.this, GameDetailsLIActivity.class);
                // The id is read from datas at click time, so it matches whatever result set is
                // currently shown.
                intent.putExtra("gid", datas.get(position).getId());
                startActivity(intent);
            }
        });
        // The hot list fills a two-column grid set up below, and its rows open the same details
        // screen as search results.
        adapter = new HotGameAdapter(R.layout.lookup_hotgame_item, hotdatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LookUpActivity.this, GameDetailsLIActivity.class);
                intent.putExtra("gid", hotdatas.get(position).getId());
                startActivity(intent);
            }
        });

        allgame_rv_type = findViewById(R.id.allgame_rv_type);
        allgame_rv_type.setLayoutManager(new GridLayoutManager(LookUpActivity.this, 2));
        allgame_rv_type.setAdapter(adapter);

        game_list = findViewById(R.id.game_list);

        // Search results are shown as a single vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(LookUpActivity.this, RecyclerView.VERTICAL, false);
        game_list.setLayoutManager(layoutManager);
        game_list.setAdapter(gameAdapter);

        edit_gamename = findViewById(R.id.edit_gamename);
        edit_gamename.addTextChangedListener(mSearchWatch);
        lookup = findViewById(R.id.lookup);
        lookup.setOnClickListener(this);

        li1 = findViewById(R.id.li1);
        li2 = findViewById(R.id.li2);
        li3 = findViewById(R.id.li3);

        delete_text = findViewById(R.id.delete_text);

        delete_image = findViewById(R.id.delete_image);

    }

    /**
     * Rebuilds historyDatas from the stored JSON text. If the stored string is empty, the list
     * stays cleared and the adapter is not notified. If parsing fails partway, the entries read
     * before the failure are kept.
     */
    public void initHistory() {
        historyDatas.clear();
        if (!sharedPref.getString("type", "").equals("")) {
            try {
                // The text is written by Gson's JsonArray in onClick and read here with org.json;
                // both use plain JSON array text such as ["a","b"].
                JSONArray jsonArray = new JSONArray(sharedPref.getString("type", ""));
                for (int i = 0; i < jsonArray.length(); i++) {
                    historyDatas.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When true, every result row uses the full layout. Button and history searches set it; typing
     * clears it.
     */
    private boolean isall = false;
    /**
     * True while a search request is outstanding. Only the text watcher checks it, so button and
     * history searches start requests regardless.
     */
    private boolean isloading = false;

    /**
     * Sends gameName to the search endpoint and resets isloading in both callbacks, so the watcher
     * can search again after either outcome.
     */
    public void SearchGame(String gameName) {
        // datas is the list GameAdapter holds. It keeps the shown rows until an answer replaces
        // them, and the adapter is told at once.
        NetWork.getInstance().requestSearchUrl(gameName, new OkHttpClientManager.ResultCallback<List<AllGameResult.ListsBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                // On error datas is left untouched, so the previous results stay visible.
                isloading = false;
            }

            @Override
            public void onResponse(List<AllGameResult.ListsBean> response) {
                isloading = false;
                // Clearing happens for every response, so a null or empty answer empties the list
                // rather than leaving stale rows.
                datas.clear();
                if (response == null || response.size() == 0) {
                    gameAdapter.notifyDataSetChanged();
                } else {
                    datas.addAll(response);
                    gameAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Appends the hot games to hotdatas without clearing it first. In this class it is called only
     * from onCreate, so the list starts empty. Errors are ignored, and the grid then stays empty.
     */
    public void gethotdatas() {

        NetWork.getInstance().lookupHotGmae(new OkHttpClientManager.ResultCallback<List<LookUpHotResult>>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<LookUpHotResult> response) {
                if (response != null && response.size() > 0) {
                    hotdatas.addAll(response);
                }
                // The adapter is notified even when nothing was added, so an empty answer redraws
                // the grid with no rows.
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Handles two views: delete_text clears the stored and shown history, and lookup saves the
     * query to history and searches.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_text:
                // An empty string marks cleared history; initHistory reads "" as no entries.
                SharedPreferences.Editor editor_ = sharedPref.edit();
                editor_.putString("type", "");
                editor_.commit();
                historyDatas.clear();
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.lookup:
                // An empty query does nothing: no history entry is saved and no request is sent.
                if (!edit_gamename.getText().toString().equals("")) {
                    // isall makes every row of the coming results use the full layout; isloading
                    // makes typing during this request start no second one.
                    isall = true;
                    isloading = true;
                    // The query is inserted at index 0 before the loop, so the loop's i != 0 test
                    // keeps this new entry and only matches older copies.
                    historyDatas.add(0, edit_gamename.getText().toString());

                    SharedPreferences.Editor editor = sharedPref.edit();
                    try {
                        JsonArray jsonArray = new JsonArray();

                        // Keep the new query at the front and drop its earlier duplicate from the history
                        int index = 0;
                        for (int i = 0; i < historyDatas.size(); i++) {
                            if (historyDatas.get(i).equals(edit_gamename.getText().toString()) && i != 0) {
                                index = i;
                            } else {
                                jsonArray.add(historyDatas.get(i));
                            }
                        }
                        // Example: history ["b","a"] and query "a" give historyDatas ["a","b","a"]
                        // and a saved array ["a","b"]; index is 2, so historyDatas becomes
                        // ["a","b"]. Every later duplicate is left out of the saved array, but
                        // only the last one is removed from historyDatas.
                        if (index != 0) {
                            historyDatas.remove(index);
                        }

                        historyAdapter.notifyDataSetChanged();
                        // The saved text comes from the filtered jsonArray, so it has the new
                        // query first and no older copies of it.
                        editor.putString("type", jsonArray.toString());
                        editor.commit();
                    } catch (Exception e) {

                    }

                    // The search runs whether or not saving the history succeeded, because the
                    // catch above swallows every exception.
                    SearchGame(edit_gamename.getText().toString());
                }
                break;
        }
    }

    /**
     * Binds search results. Whether a row shows the full layout or the short one depends on its
     * position and on the shared isall flag.
     */
    class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> {

        public GameAdapter(List<AllGameResult.ListsBean> data) {
            super(R.layout.game_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
            // The intro line needs both fields. With opinion "12" and gametype "RPG" it reads
            // "12条点评·RPG"; if either is null it is blank.
            if (item.getOpinion() == null || item.getGametype() == null) {
                helper.setText(R.id.game_intro, "");
            } else {
                helper.setText(R.id.game_intro, item.getOpinion() + "条点评·" + item.getGametype());
            }
            helper.setText(R.id.game_name1, item.getGamename());
            helper.setText(R.id.tv_game_name, item.getGamename());
            ImageView imageView = helper.getView(R.id.game_item_sdv);
            // The no_png image shows while the picture loads and again if loading fails.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(mContext.getResources().getDrawable(R.mipmap.no_png))
                    .error(mContext.getResources().getDrawable(R.mipmap.no_png));
            Glide.with(mContext)
                    .load(item.getPic1())
                    .apply(requestOptions)
                    .into(imageView);

            // While typing only the first result shows the full layout
            RelativeLayout rl_parent = helper.getView(R.id.game_rv_item);
            RelativeLayout re2 = helper.getView(R.id.re2);
            if (helper.getPosition() == 0 || isall) {
                re2.setVisibility(View.GONE);
                rl_parent.setVisibility(View.VISIBLE);
            } else {
                re2.setVisibility(View.VISIBLE);
                rl_parent.setVisibility(View.GONE);
            }

            // All three labels are hidden before each bind because rows are reused; otherwise a
            // row with fewer fuli entries would keep labels from an earlier item.
            helper.getView(R.id.game_item_label1).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
            helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
            // One entry shows label1 and two entries show label1 and label2. Three or more show
            // the first three, and any further entries are not shown.
            if (item.getFuli() != null && item.getFuli().size() != 0) {
                switch (item.getFuli().size()) {
                    case 1:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.game_item_label2).setVisibility(View.GONE);
                        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                        break;
                    case 2:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.game_item_label3).setVisibility(View.GONE);
                        break;
                    default:
                        helper.setText(R.id.game_item_label1, item.getFuli().get(0));
                        helper.getView(R.id.game_item_label1).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label2, item.getFuli().get(1));
                        helper.getView(R.id.game_item_label2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.game_item_label3, item.getFuli().get(2));
                        helper.getView(R.id.game_item_label3).setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }


    /**
     * Binds one history query per grid cell, with the text size chosen from the query's length.
     */
    class HistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HistoryAdapter(List<String> data) {
            super(R.layout.item_gametype, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The size is reset to 12 on every bind because a reused cell may still carry 10 or 8
            // from a longer query.
            TextView textView = helper.getView(R.id.text);
            // Example: length 8 sets size 10 and length 12 sets size 8; six characters or fewer
            // keep the layout's size of 12.
            textView.setTextSize(12);
            if (item.length() > 6) {
                textView.setTextSize(10);
            }
            if (item.length() > 10) {
                textView.setTextSize(8);
            }
            helper.setText(R.id.text, item);
        }
    }

    /**
     * Binds the hot list, showing a rank number, an icon and a name for each game.
     */
    class HotGameAdapter extends BaseQuickAdapter<LookUpHotResult, BaseViewHolder> {

        public HotGameAdapter(int layoutResId, List<LookUpHotResult> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LookUpHotResult item) {
            // The rank is the adapter position plus one, so the first row shows "1" and the fifth
            // shows "5".
            helper.setText(R.id.top, (helper.getPosition() + 1) + "");
            ImageView imageView = helper.getView(R.id.icon);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(mContext.getResources().getDrawable(R.mipmap.no_png))
                    .error(mContext.getResources().getDrawable(R.mipmap.no_png));
            Glide.with(mContext)
                    .load(item.getPic1())
                    .apply(requestOptions)
                    .into(imageView);
            helper.setText(R.id.gamename, item.getGamename());
        }
    }

    /**
     * Only afterTextChanged acts. It switches the visible containers and then, unless a request is
     * pending, starts a search with the current text.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text brings back the history and hot sections and hides the results. The
            // search below still runs, with an empty query.
            if (s.toString().length() == 0) {
                li1.setVisibility(View.VISIBLE);
                li2.setVisibility(View.VISIBLE);
                li3.setVisibility(View.GONE);
            } else {
                li1.setVisibility(View.GONE);
                li2.setVisibility(View.GONE);
                li3.setVisibility(View.VISIBLE);
            }
            // While a search is pending, further typing starts no new request; isloading is
            // cleared when SearchGame's request answers or fails.
            if (isloading) {
                return;
            }
            // Typed searches clear isall, so only the first result row gets the full layout and
            // the rest use the short one.
            isall = false;
            isloading = true;
            // The text is read from edit_gamename rather than s; both hold the same content at
            // this point.
            SearchGame(edit_gamename.getText().toString());
        }
    };

}
