package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.mine.bean.RandomBean;
import com.torlatro.fffccc.mine.debug.adapter.DebugRandomAdapter;
import com.torlatro.fffccc.mine.debug.activity.DebugItemDetailActivity;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugRandomDoorActivity extends MBaseActivity implements View.OnClickListener {

    /**
     * Filled in by DebugRandomDoorActivity_ViewBinding when ButterKnife.bind runs at the start of
     * initViews, and null before that.
     */
    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;

    EditText appLinkEdit;
    TextView jumpView;
    /**
     * Backing entries for the list; item clicks index into this list by the clicked position.
     */
    List<RandomBean> randomBeans = new ArrayList<>();
    DebugRandomAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_random_door;
    }

    /**
     * Launches the screen with a plain intent; no extras are passed or read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DebugRandomDoorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Binding has to come first because mRvDebug is used a few lines below.
        ButterKnife.bind(this);

        StatusBarHelper.setStatusBarLightMode(this);

        // Inflated with no parent, so the header's root layout parameters are not resolved against
        // the RecyclerView; it only joins the list when addHeaderView is called below.
        View header = getLayoutInflater().inflate(R.layout.debug_random_door_header_layout, null);
        appLinkEdit = header.findViewById(R.id.et_debug_random_door_app_link);
        jumpView = header.findViewById(R.id.tv_debug_random_door_jump);

        mRvDebug.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each entry pairs a numbered label with a scheme link whose p query parameter names the
        // page to open.
        RandomBean randomBean = new RandomBean("1、 H5页", "piaoshen://scheme?p=h5Page&isOpenByBrowser=NO&url=xxx&isHorizontalScreen=NO");
        randomBeans.add(randomBean);

        RandomBean randomBean1 = new RandomBean("2、 首页Tab", "piaoshen://scheme?p=homePage");
        randomBeans.add(randomBean1);

        RandomBean randomBean2 = new RandomBean("3、 电影Tab 正在热映", "piaoshen://scheme?p=onShowList");
        randomBeans.add(randomBean2);

        RandomBean randomBean3 = new RandomBean("4、 电影Tab 即将热映", "piaoshen://scheme?p=willShowList");
        randomBeans.add(randomBean3);

        RandomBean randomBean4 = new RandomBean("5、 影院Tab", "piaoshen://scheme?p=cinemaList");
        randomBeans.add(randomBean4);

        RandomBean randomBean5 = new RandomBean("6、 我的", "piaoshen://scheme?p=myPage");
        randomBeans.add(randomBean5);

        RandomBean randomBean6 = new RandomBean("7、 文章详情页", "piaoshen://scheme?p=articleDetail&articleId=x");
        // Entries 7 to 15, whose links carry an id parameter such as articleId, movieId, cinemaId
        // or actorId, are marked with type 1; the others keep RandomBean's default type.
        randomBean6.setType(1);
        randomBeans.add(randomBean6);

        RandomBean randomBean7 = new RandomBean("8、 影片详情页", "piaoshen://scheme?p=movieDetail&movieId=x");
        randomBean7.setType(1);
        randomBeans.add(randomBean7);

        RandomBean randomBean8 = new RandomBean("9、 影片排片页", "piaoshen://scheme?p=movieTimeList&movieId=x");
        randomBean8.setType(1);
        randomBeans.add(randomBean8);

        RandomBean randomBean9 = new RandomBean("10、 影片预告片列表页", "piaoshen://scheme?p=moviePrevueVideoList&movieId=x");
        randomBean9.setType(1);
        randomBeans.add(randomBean9);

        RandomBean randomBean10 = new RandomBean("11、 影片图片列表", "piaoshen://scheme?p=movieImageList&movieId=x");
        randomBean10.setType(1);
        randomBeans.add(randomBean10);

        RandomBean randomBean11 = new RandomBean("12、 影院排片页", "piaoshen://scheme?p=cinemaTimeList&cinemaId=x&date=x");
        randomBean11.setType(1);
        randomBeans.add(randomBean11);

        RandomBean randomBean12 = new RandomBean("13、 选座页(需要登录)", "piaoshen://scheme?p=selectSeatPage&cinemaId=x&date=x");
        randomBean12.setType(1);
        randomBeans.add(randomBean12);

        RandomBean randomBean13 = new RandomBean("14、 影人详情页", "piaoshen://scheme?p=actorDetail&actorId=x");
        randomBean13.setType(1);
        randomBeans.add(randomBean13);

        RandomBean randomBean14 = new RandomBean("15、 影人图片列表", "piaoshen://scheme?p=actorImageList&actorId=x");
        randomBean14.setType(1);
        randomBeans.add(randomBean14);

        RandomBean randomBean15 = new RandomBean("16、 设置页", "piaoshen://scheme?p=settingPage");
        randomBeans.add(randomBean15);

        RandomBean randomBean16 = new RandomBean("17、 登录页", "piaoshen://scheme?p=loginPage");
        randomBeans.add(randomBean16);

        RandomBean randomBean17 = new RandomBean("18、 个人信息页(需要登录)", "piaoshen://scheme?p=userInfoPage");
        randomBeans.add(randomBean17);

        RandomBean randomBean18 = new RandomBean("19、 电影票订单列表(需要登录)", "piaoshen://scheme?p=movieOrderList");
        randomBeans.add(randomBean18);

        RandomBean randomBean19 = new RandomBean("20、 电影票优惠卷列表(需要登录)", "piaoshen://scheme?p=movieCouponList");
        randomBeans.add(randomBean19);

        RandomBean randomBean20 = new RandomBean("21、 想看的电影列表(需要登录)", "piaoshen://scheme?p=wantToSeeMovieList");
        randomBeans.add(randomBean20);

        RandomBean randomBean21 = new RandomBean("22、 看过的电影列表(需要登录)", "piaoshen://scheme?p=haveSeenMovieList");
        randomBeans.add(randomBean21);

        adapter = new DebugRandomAdapter(randomBeans);
        mRvDebug.setAdapter(adapter);
        // The header is registered with the adapter, so it shows as the first row ahead of the
        // entries.
        adapter.addHeaderView(header);
        adapter.addData((Collection) randomBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the bean found at the clicked position in
                // randomBeans.
                DebugItemDetailActivity.start(DebugRandomDoorActivity.this, randomBeans.get(position));
            }
        });
        // Only the jump button in the header is routed to onClick; list rows go through the item
        // listener above.
        jumpView.setOnClickListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initDatas() {
        setTitle("任意门");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_debug_random_door_jump){
            // Leading and trailing spaces are dropped, so a pasted link with stray whitespace
            // still routes, and input made only of spaces counts as empty.
            String link = appLinkEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(link)){
                // SchemeRouter picks the target page from the link; this screen does no parsing of
                // its own.
                SchemeRouter.routeUrl(this,link);
            }else{
                MToastUtils.showShortToast("appLinked不能为空");
            }
        }
    }
}
