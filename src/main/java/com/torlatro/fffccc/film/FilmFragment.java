/*
 * Shows the movie tab: a city label, a title bar and a two-page pager of now-showing and
 * coming-soon lists, driven by a SmartTabLayout with custom tab views. initView binds the views
 * and runs initTabs, which attaches the adapter, selects subTabIndex and bolds that tab;
 * initListener then connects the position-0 fragment's city change to the label. onSubTabCommand
 * can change subTabIndex at any time and re-runs initTabs once the views exist. On resume, each of
 * the two page fragments that flagged a city change is told to reload, and its flag is cleared.
 */
package com.torlatro.fffccc.film;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.SubTabCommandListener;
import com.torlatro.fffccc.common.base.BaseFragment;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.app.film.adapter.TabMoviePagerAdapter;
import com.torlatro.fffccc.film.fragment.BaseShowingFragment;
import com.torlatro.fffccc.film.fragment.HotShowingFragment;
import com.torlatro.fffccc.film.fragment.WillShowingFragment;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

//电影
public class FilmFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SmartTabLayout.TabProvider,
        SubTabCommandListener {

    @BindView(R.id.act_tab_movie_location)
    TextView mLocationTv;
    @BindView(R.id.rl_title_film)
    View mTopView;
    @BindView(R.id.act_tab_movie_title)
    TextView mTitleTv;
    @BindView(R.id.act_tab_movie_ticket_tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.act_tab_movie_ticket_vp)
    ViewPager mTicketVp;
    /**
     * Page to select when the tabs are set up; written by onSubTabCommand, possibly before the
     * views exist, and read by initTabs.
     */
    private int subTabIndex = 0;
    /**
     * Reassigned on every createTabView call, so it holds the text view of the most recently built
     * tab.
     */
    private TextView tabTextView;
    private TextView lastTabTv;
    Unbinder unbinder;
    private TabMoviePagerAdapter pagerAdapter;
    /**
     * Fragment the adapter returns for position 0; initListener and onResume dereference it, so
     * initTabs must run before them.
     */
    private BaseShowingFragment currentFragment;

    public static Fragment newInstance() {
        return Fragment.instantiate(App.get(), FilmFragment.class.getName(), null);
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        showSuccess();
        unbinder = ButterKnife.bind(this, mainView);
        ViewUtils.applyInsets(mTopView, false);
        initTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_movie;
    }

    @Override
    protected void onNetReload(View v) {
    }

    public void showMovieList() {
        pageId = "movieList";
    }

    /**
     * Takes the child fragment at the pager's current index and scrolls it to the top if it is one
     * of the two list fragments; any other type is ignored.
     */
    public void refreshCurrentTab() {
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        Fragment currentFragment = fragments.get(mTicketVp.getCurrentItem());
        if (currentFragment instanceof HotShowingFragment) {
            ((HotShowingFragment) currentFragment).scrollToTop();
        } else if (currentFragment instanceof WillShowingFragment) {
            ((WillShowingFragment) currentFragment).scrollToTop();
        }
    }

    private void initTabs() {
        mLocationTv.setText(CityLocationHelper.getCityNameOrDefault());
        // The custom tab provider is set before setViewPager, because SmartTabLayout builds its
        // tab views when the pager is attached.
        mTabLayout.setCustomTabView(this);
        mTabLayout.setOnPageChangeListener(this);
        // The adapter is built once and reused, so a repeat call from onSubTabCommand reattaches
        // the same adapter.
        if (pagerAdapter == null) pagerAdapter = new TabMoviePagerAdapter(getChildFragmentManager());
        mTicketVp.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mTicketVp);
        mTicketVp.setCurrentItem(subTabIndex);
        // Called directly so the selected tab is bolded now rather than only after a later page
        // change.
        onPageSelected(subTabIndex);
        currentFragment = (BaseShowingFragment) pagerAdapter.getItem(0);
    }

    @Override
    protected void initListener() {
        mTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        currentFragment.setCityChangeListener(new CityChangedListener() {
            @Override
            public void onCityChanged(CityChangedEvent event) {
                mLocationTv.setText(event.newCityName);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Bolds the tab at position and resets the rest; with two pages and position 1, tab 0
        // turns normal and tab 1 bold. Relies on every tab containing the text view that
        // createTabView inflates.
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) mTabLayout.getTabAt(i).findViewById(R.id.layout_frag_film_tab_tv);
            if (i == position) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_frag_film_tab, viewGroup, false);
        tabTextView = v.findViewById(R.id.layout_frag_film_tab_tv);
        // Only positions 0 and 1 get titles; any other position keeps the layout's own text.
        switch (position) {
            case 0:
                tabTextView.setText("正在热映");
                break;
            case 1:
                tabTextView.setText("即将上映");
                break;
        }
        return v;
    }

    @OnClick({R.id.act_tab_movie_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_tab_movie_location: {
                JumpHelper.startCityChangeActivityForResult(mActivity, 100);
                break;
            }
        }
    }

    @Override
    public void onSubTabCommand(String command, Bundle args) {
        // Stored before the null check so that, if the views are not bound yet, the index is still
        // used when initView later runs initTabs.
        subTabIndex = args.getInt("bundle_key_sub_tab_index");
        if (mTabLayout == null) {
            return;
        }
        // Posted so initTabs runs on the tab layout's UI thread after pending layout work.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                initTabs();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setStatusBarLightMode(getActivity());
        // A city change recorded while this screen was away is applied once here, then the flag is
        // cleared so the next resume does not reload again.
        if (currentFragment.cityChanged) {
            currentFragment.onCityChanged(currentFragment.cityChangedEvent);
            currentFragment.cityChanged = false;
        }
        // The coming-soon tab recorded the same event and loads its list for the new city too.
        BaseShowingFragment comingFragment = (BaseShowingFragment) pagerAdapter.getItem(1);
        if (comingFragment.cityChanged) {
            comingFragment.onCityChanged(comingFragment.cityChangedEvent);
            comingFragment.cityChanged = false;
        }
    }
}
