package com.quarizo.gamebox.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

/**
 * The video player with a cover image shown until the video is ready.
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // over the video (the player's first child), under its buttons
        addView(mCoverImage, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((VideoView) getChildAt(0)).setOnPreparedListener(mp -> mCoverImage.setVisibility(GONE));
    }

    // A player left gone in a layout shows once it has a video.
    @Override
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
        setVisibility(VISIBLE);
    }

    public void loadCoverImage(String url, int res) {
        mCoverImage.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).placeholder(res).error(res).into(mCoverImage);
    }
}
