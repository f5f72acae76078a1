/*
 * Shows a paged list of game videos, with each row a video player that sets up its source lazily.
 * onCreateView binds a VideoAdapter, registers getVideos for load-more, sets an empty view and
 * fetches the first page. Each usable reply goes to Util.showPage and advances page. Playback
 * state lives in GSYVideoManager, so the fragment pauses it in onPause and releases every player
 * in onDestroy.
 */
package com.quarizo.gamebox.ui.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.VideoResult;
import com.quarizo.gamebox.fragment.BaseFragment;
import com.quarizo.gamebox.network.NetWork;
import com.quarizo.gamebox.network.OkHttpClientManager;
import com.quarizo.gamebox.util.Util;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import okhttp3.Request;

/**
 * 视频 tab: the games' videos, paged, each playable in its row.
 */
public class MainVideoFragment extends BaseFragment {

    private VideoAdapter adapter;
    /**
     * The next page to request. A failed or empty reply leaves it as is, so the next load-more
     * asks for the same page.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_main_video, container, false);
        RecyclerView recyclerView = fragment_view.findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VideoAdapter();
        // Binding comes before setEmptyView, which inflates the empty layout into the bound
        // RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::getVideos, recyclerView);
        adapter.setEmptyView(R.layout.layout_empty);
        getVideos();
        return fragment_view;
    }

    private void getVideos() {
        NetWork.getInstance().getVideoList(page, new OkHttpClientManager.ResultCallback<VideoResult>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(VideoResult response) {
                if (response == null || response.getC() == null || response.getC().getLists() == null) {
                    adapter.loadMoreFail();
                    return;
                }
                // The flag is true once now_page reaches total_page, e.g. page 2 of 2.
                Util.showPage(adapter, page++, response.getC().getLists(),
                        response.getC().getNow_page() >= response.getC().getTotal_page());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players live in the shared GSYVideoManager rather than the fragment, so they are
        // released here when the fragment is destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    class VideoAdapter extends BaseQuickAdapter<VideoResult.CBean.ListsBean, BaseViewHolder> {

        VideoAdapter() {
            super(R.layout.item_main_video, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoResult.CBean.ListsBean item) {
            SampleCoverVideo player = helper.getView(R.id.video_player);
            // setUpLazy defers preparing the source until play, so scrolling past a row does not
            // start loading its video; true asks for caching while playing.
            player.setUpLazy(item.getUrl(), true, null, null, item.getTitle());
            player.loadCoverImage(item.getPic(), R.mipmap.wancms_deal_default);
            // Rows hide the back and fullscreen buttons, leaving only inline play.
            player.getBackButton().setVisibility(View.GONE);
            player.getFullscreenButton().setVisibility(View.GONE);
            helper.setText(R.id.video_game_name, item.getGamename());
        }
    }
}
