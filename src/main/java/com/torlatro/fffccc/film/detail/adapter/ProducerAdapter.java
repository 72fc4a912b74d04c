/*
 * Lists a film's production companies in sections. Header rows (type 1) reuse the cast list's
 * group layout and title id. Child rows (type 2) show a company's name and address joined by one
 * space. Taps on a company row go to the listener supplied at construction.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.app.film.adapter.PinnedSectionBaseAdapter;
import com.torlatro.fffccc.film.detail.bean.ProducerListBean;
import com.torlatro.fffccc.film.entitiy.PinnedHeaderEntity;

import java.util.List;

public class ProducerAdapter extends PinnedSectionBaseAdapter<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> {

    private OnCompanyClickListener listener;

    public ProducerAdapter(List<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> data,
                           OnCompanyClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    protected void setupSections() {
        addItemType(1, R.layout.item_movie_star_group);
        addItemType(2, R.layout.item_movie_producer_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_movie_star_title, item.getPinnedHeaderName());
                break;
            case 2:
                // The click listener is attached again on every bind, so a recycled row never
                // keeps an older one.
                helper.itemView.setOnClickListener(view -> notifyCompanyClick(view));
                // Plain string concatenation prints a null name or address as the text "null".
                helper.setText(R.id.item_movie_producer_company_name_tv,
                        item.getData().getCompanyName() + " " + item.getData().getAddress());
                break;
        }
    }

    private void notifyCompanyClick(View view) {
        listener.onCompanyClick(0);
    }

    public interface OnCompanyClickListener {
        void onCompanyClick(int id);
    }
}
