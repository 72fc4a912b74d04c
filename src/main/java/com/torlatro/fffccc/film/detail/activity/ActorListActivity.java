/*
 * Shows one film's cast and crew, or its production and distribution companies, as a single list
 * with pinned section headers. start packs the film id, name and list type into the Intent,
 * initBundleExtra reads them back, initViews builds the title and list, and initDatas fetches from
 * FilmDetailApi through one of two loaders. Each loader flattens the grouped answer into header
 * and item rows, then shows the empty, success or error state. Person rows open the actor detail
 * screen; company rows do nothing.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.app.film.adapter.PinnedSectionBaseAdapter;
import com.torlatro.fffccc.film.detail.adapter.MovieStarAdapter;
import com.torlatro.fffccc.film.detail.adapter.ProducerAdapter;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.bean.MovieStarsTotalBean;
import com.torlatro.fffccc.film.detail.bean.ProducerListBean;
import com.torlatro.fffccc.film.entitiy.PinnedHeaderEntity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 影片演职员 (type 1) 或 制作发行 (type 2) 列表, grouped under pinned section headers.
 */
public class ActorListActivity extends BaseActivity implements MovieStarAdapter.OnPersonClickListener,
        ProducerAdapter.OnCompanyClickListener {
    /**
     * Values for the type extra; any value other than TYPE_PRODUCER loads the cast.
     */
    public static final int TYPE_ACTOR = 1;
    public static final int TYPE_PRODUCER = 2;
    private static final String EXTRA_MOVIE_ID = "movieId";
    private static final String EXTRA_MOVIE_NAME = "movieName";
    private static final String EXTRA_TYPE = "type";

    private RecyclerView mRecyclerView;

    private FilmDetailApi api;
    private String movieId;
    private String movieName;
    private int type;

    public static void start(Context context, String movieId, String movieName, int type, String refer) {
        Intent intent = new Intent(context, ActorListActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_TYPE, type);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        movieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        movieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        // A missing type extra falls back to TYPE_ACTOR.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ACTOR);
        // Page id for the TCAgent start and end calls in onResume and onPause.
        pageId = type == TYPE_PRODUCER ? "movieCompanyList" : "movieActorList";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_actor_list;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.act_actor_list_recycler);
        // The film name is the title when present; otherwise a fixed string chosen by type.
        setTitle(TextUtils.isEmpty(movieName)
                ? getString(type == TYPE_PRODUCER ? R.string.film_detail_producer_list : R.string.film_detail_actor_list)
                : movieName);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is told which view type counts as a pinned header, namely
        // PinnedSectionBaseAdapter.TYPE_PINNED_SECTION.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(PinnedSectionBaseAdapter.TYPE_PINNED_SECTION).create());
        // initDatas and onDestroy use api, so it must be built here before any load starts.
        api = new FilmDetailApi();
    }

    @Override
    protected void initDatas() {
        // Both loaders end in showEmpty, showSuccess or showError, replacing this loading state.
        showLoading();
        if (type == TYPE_PRODUCER) {
            loadProducers();
        } else {
            loadStars();
        }
    }

    private void loadStars() {
        api.getStars(movieId, new NetworkManager.NetworkListener<MovieStarsTotalBean>() {
            @Override
            public void onSuccess(MovieStarsTotalBean result, String showMsg) {
                // Flattens the groups into rows: a header row (data null, item type 1), then one
                // item row (type 2) per person. For example, groups 导演 with 1 person, 演员 with 2
                // and 编剧 with none give 5 rows: header, person, header, person, person.
                List<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> rows = new ArrayList<>();
                if (result != null && result.getTypes() != null) {
                    for (MovieStarsTotalBean.TypesBean typesBean : result.getTypes()) {
                        // A group with a null or empty person list is skipped, so no header
                        // appears without items under it.
                        if (CollectionUtils.isEmpty(typesBean.getPersons())) {
                            continue;
                        }
                        rows.add(new PinnedHeaderEntity<>(null, 1, typesBean.getTypeName()));
                        for (MovieStarsTotalBean.TypesBean.PersonsBean person : typesBean.getPersons()) {
                            rows.add(new PinnedHeaderEntity<>(person, 2, typesBean.getTypeName()));
                        }
                    }
                }
                // A null answer, a null type list or only empty groups all end here.
                if (rows.isEmpty()) {
                    showEmpty();
                    return;
                }
                showSuccess();
                // A fresh adapter replaces any earlier one, so a reload never appends to old rows.
                mRecyclerView.setAdapter(new MovieStarAdapter(rows, ActorListActivity.this));
            }

            @Override
            public void onFailure(NetworkException<MovieStarsTotalBean> e, String showMsg) {
                // Failure shows the error view, from which onNetReload runs initDatas again.
                showError();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void loadProducers() {
        api.getProducers(movieId, new NetworkManager.NetworkListener<ProducerListBean>() {
            @Override
            public void onSuccess(ProducerListBean result, String showMsg) {
                // Same flattening as loadStars: a header per company type, then one row per
                // company, with empty groups left out.
                List<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> rows = new ArrayList<>();
                if (result != null && result.getCompanyList() != null) {
                    for (ProducerListBean.CompanyListBean company : result.getCompanyList()) {
                        if (CollectionUtils.isEmpty(company.getNameList())) {
                            continue;
                        }
                        rows.add(new PinnedHeaderEntity<>(null, 1, company.getTypeName()));
                        for (ProducerListBean.CompanyListBean.NameListBean name : company.getNameList()) {
                            rows.add(new PinnedHeaderEntity<>(name, 2, company.getTypeName()));
                        }
                    }
                }
                if (rows.isEmpty()) {
                    showEmpty();
                    return;
                }
                showSuccess();
                mRecyclerView.setAdapter(new ProducerAdapter(rows, ActorListActivity.this));
            }

            @Override
            public void onFailure(NetworkException<ProducerListBean> e, String showMsg) {
                showError();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    @Override
    public void onPersonClick(int personId) {
        // The int id is turned into a String for the jump, along with the default page bean as the
        // refer value.
        JumpHelper.startActorDetailActivity(this, String.valueOf(personId), buildDefaultPageBean().toString());
    }

    /**
     * Companies have no page of their own.
     */
    @Override
    public void onCompanyClick(int id) {
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
        // Retries by running the whole load again, loading view included.
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause pair TCAgent's page start and end under the same pageId.
        TCAgent.onPageStart(this, pageId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, pageId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is null only if initViews never ran.
        if (api != null) {
            api.cancel();
        }
    }
}
