/*
 * Binds a list of RecommendResult to item_recommend cards in a RecyclerView, each showing the game
 * name and its pic1 loaded by Glide. Click and long click on a card go to one optional listener,
 * which is read at tap time, so it can be set or replaced after cards are bound. The ViewHolder
 * finds the icon and name views once when a card is created, and binding only fills them.
 */
package com.quarizo.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarizo.gamebox.R;
import com.quarizo.gamebox.domain.RecommendResult;

import java.util.List;

/**
 * 首页推荐游戏: a horizontal card per game.
 */
public class ShouYeRecommendAdapter extends RecyclerView.Adapter<ShouYeRecommendAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final List<RecommendResult> datas;
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ShouYeRecommendAdapter(List<RecommendResult> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RecommendResult item = datas.get(position);
        holder.name.setText(item.getGamename());
        Glide.with(context).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png)).into(holder.icon);
        // Listeners are set again on every bind; the position is read from the holder when tapped
        // rather than captured here, so it stays right after items move, and is NO_POSITION once
        // the card has been removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returns true even with no listener, so a long press is always consumed and never
                // also fires the click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.recommend_icon);
            name = itemView.findViewById(R.id.recommend_name);
        }
    }
}
