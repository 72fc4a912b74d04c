/*
 * RecyclerView adapter that shows each string of the given list in one text row of the cinema
 * detail feature layout. The adapter uses the caller's list object itself, so later changes to it
 * appear after a notify call. A null list gives no rows.
 */
package com.torlatro.cinema.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;

import java.util.List;

/**
 * 影院详情页的影院服务列表，每行一项服务
 */
public class CinemaFeatureAdapter extends RecyclerView.Adapter<CinemaFeatureAdapter.FeatureHolder> {

    private final LayoutInflater inflater;
    private final List<String> features;

    public CinemaFeatureAdapter(CinemaDetailActivity activity, List<String> features) {
        this.inflater = LayoutInflater.from(activity);
        this.features = features;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeatureHolder(inflater.inflate(R.layout.layout_cinema_detail_feature_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        // The position is always below getItemCount, so with a null list this is never reached.
        holder.featureTv.setText(features.get(position));
    }

    @Override
    public int getItemCount() {
        return features == null ? 0 : features.size();
    }

    static class FeatureHolder extends RecyclerView.ViewHolder {
        TextView featureTv;

        FeatureHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on each bind.
            featureTv = itemView.findViewById(R.id.layout_cinema_detail_feature_item_tv);
        }
    }
}
