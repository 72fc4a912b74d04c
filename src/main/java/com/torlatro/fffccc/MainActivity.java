/*
 * Main screen holding four tab fragments in one container: each is created the first time its tab
 * is picked, tagged with its FRAGMENT_TAGS entry, and afterwards only hidden or shown, so it keeps
 * its state. Tab clicks and start intents both end in selectTab, which also marks the chosen tab
 * view selected. An intent's select index is mapped by selectIndex, then a bridge extra or the
 * intent's data link is routed by SchemeRouter. tabViews, currentTab and FRAGMENT_TAGS are all
 * indexed by the TAB constants.
 */
package com.torlatro.fffccc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.torlatro.fffccc.cinema.CinemaFragment;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.film.FilmFragment;
import com.torlatro.fffccc.home.HomeFragment;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.mine.fragment.MineFragment;
import com.torlatro.fffccc.msg.config.AppConfig;

/**
 * The main screen: four tabs, Home / Film / Cinema / Mine.
 * <p>
 * The select index that {@link #start(Context, int)} takes: 0 home, 1 film (hot showing), 2 film (coming soon),
 * 3 cinema, 4 mine.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_SELECT_INDEX = "select_index";
    private static final String EXTRA_BRIDGE = "bridge";

    /**
     * Tab positions into tabViews and FRAGMENT_TAGS; they differ from the start index, where 2
     * means the film tab's second sub tab.
     */
    static final int TAB_HOME = 0;
    static final int TAB_FILM = 1;
    static final int TAB_CINEMA = 2;
    static final int TAB_MINE = 3;

    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_film", "tab_cinema", "tab_mine"};

    private final View[] tabViews = new View[4];
    /**
     * Stays -1 until the first tab is selected; handleIntent uses this to tell the first intent
     * from later ones.
     */
    private int currentTab = -1;

    public static void start(Context context, int selectIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SELECT_INDEX, selectIndex);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAsNewTask(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Clears the task so this becomes its only activity; with no select index it opens on the
        // home tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        setTitleShow(false);
        AppConfig.COLD_START = true;
        tabViews[TAB_HOME] = findViewById(R.id.main_tab_home);
        tabViews[TAB_FILM] = findViewById(R.id.main_tab_film);
        tabViews[TAB_CINEMA] = findViewById(R.id.main_tab_cinema);
        tabViews[TAB_MINE] = findViewById(R.id.main_tab_mine);
    }

    @Override
    protected void initListeners() {
        // initViews must have filled tabViews first, or this hits a null entry.
        for (View tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    protected void initDatas() {
        showSuccess();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                selectTab(i);
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // CinemaFragment gets the press only while the cinema tab is showing; true from
        // handleBackPressed means it used the press, otherwise the activity handles it.
        Fragment cinema = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[TAB_CINEMA]);
        // The cinema tab closes its search first.
        if (currentTab == TAB_CINEMA && cinema instanceof CinemaFragment && ((CinemaFragment) cinema).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void handleIntent(Intent intent) {
        // A missing select index defaults to 0 on the first intent and to -1 later, so for example
        // an onNewIntent carrying only a link leaves the current tab as it is.
        int index = intent.getIntExtra(EXTRA_SELECT_INDEX, currentTab < 0 ? 0 : -1);
        if (index >= 0) {
            selectIndex(index);
        }
        String bridge = intent.getStringExtra(EXTRA_BRIDGE);
        if (!TextUtils.isEmpty(bridge)) {
            // The extra, and below the data, are cleared before routing so that handling this
            // intent again does not open the same link twice.
            intent.removeExtra(EXTRA_BRIDGE);
            SchemeRouter.routeUrl(this, bridge);
        }
        String link = intent.getDataString();
        if (!TextUtils.isEmpty(link)) {
            intent.setData(null);
            SchemeRouter.routeUrl(this, link);
        }
    }

    /**
     * Maps a start index to its tab, and for the film tab to its sub tab.
     */
    private void selectIndex(int index) {
        switch (index) {
            // Start indexes 1 and 2 both open the film tab and pick sub tab index - 1: index 2
            // gives sub tab 1.
            case 1:
            case 2:
                selectTab(TAB_FILM);
                Fragment film = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[TAB_FILM]);
                if (film instanceof SubTabCommandListener) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(SubTabCommandListener.BUNDLE_KEY_SUB_TAB_INDEX, index - 1);
                    ((SubTabCommandListener) film).onSubTabCommand(SubTabCommandListener.COMMAND_SUB_TAB_CHANGE, bundle);
                }
                break;
            case 3:
                selectTab(TAB_CINEMA);
                break;
            case 4:
                selectTab(TAB_MINE);
                break;
            // Index 0 and any unknown index open the home tab.
            default:
                selectTab(TAB_HOME);
                break;
        }
    }

    private void selectTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAGS[tab]);
        // Picking the tab already shown leaves the fragments as they are and runs only the
        // reselect action.
        if (tab == currentTab && fragment != null) {
            onTabReselected(fragment);
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment other = fm.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i != tab && other != null) {
                transaction.hide(other);
            }
        }
        // A missing fragment is created and added under its tag, so later lookups by tag find it.
        if (fragment == null) {
            fragment = createTab(tab);
            transaction.add(R.id.main_container, fragment, FRAGMENT_TAGS[tab]);
        } else {
            transaction.show(fragment);
        }
        // Commits synchronously, so the fragment is added and findable by tag at once; selectIndex
        // relies on this to reach the film fragment right after.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
        currentTab = tab;
        onTabSelected(fragment);
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_FILM:
                return FilmFragment.newInstance();
            case TAB_CINEMA:
                return CinemaFragment.newInstance();
            case TAB_MINE:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    private void onTabSelected(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).setHomePageName();
        } else if (fragment instanceof FilmFragment) {
            ((FilmFragment) fragment).showMovieList();
        } else if (fragment instanceof MineFragment) {
            ((MineFragment) fragment).setPageName();
        }
    }

    /**
     * Home scrolls to top and film refreshes its current sub tab; other tabs ignore reselection.
     */
    private void onTabReselected(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).scrollToTop();
        } else if (fragment instanceof FilmFragment) {
            ((FilmFragment) fragment).refreshCurrentTab();
        }
    }
}
