/*
 * Shows the review editor for a film the user has seen, inside a ReleaseFilmActivity: five star
 * buttons, a label and a text box. initView reads the activity's score (0 to 10) and comment,
 * hides delete unless hasSeen is set, and turns a non-zero score into stars with ceil(score / 2).
 * updateStars draws the stars and writes starNum * 2 back to the activity's score, so stars are
 * the only place the score changes. Every click and every text edit makes the activity's mSure
 * view fully opaque. The host must be a ReleaseFilmActivity, because initView and the click paths
 * cast to it.
 */
package com.torlatro.fffccc.film.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.DoubleBtnDialog;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;

//已经看过
public class ReleaseFilmSeenFragment extends MBaseFragment {

	@BindView(R.id.frag_release_film_delete_tv)
	TextView mDeleteTv;
	@BindView(R.id.frag_release_film_seen_mark_tv)
	TextView mMarkTv;
	@BindView(R.id.frag_release_film_seen_star_num1_iv)
	ImageView mStarNum1Iv;
	@BindView(R.id.frag_release_film_seen_star_num2_iv)
	ImageView mStarNum2Iv;
	@BindView(R.id.frag_release_film_seen_star_num3_iv)
	ImageView mStarNum3Iv;
	@BindView(R.id.frag_release_film_seen_star_num4_iv)
	ImageView mStarNum4Iv;
	@BindView(R.id.frag_release_film_seen_star_num5_iv)
	ImageView mStarNum5Iv;
	@BindView(R.id.frag_release_film_seen_review_et)
	EditText mReviewEt;

	/**
	 * Holds the activity's score as read in initView; it stays 0 when there is no activity, which
	 * skips the star drawing below.
	 */
	private double score;

	private Unbinder unbinder;
	private Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_release_film_seen;
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		context = getActivity();
		unbinder = ButterKnife.bind(this, rootView);
		//如果标记过看过，才显示删除按钮
		if (!((ReleaseFilmActivity) context).hasSeen) {
			mDeleteTv.setVisibility(View.GONE);    //没有本条评论
		}

		if (getActivity() != null) {
			score = ((ReleaseFilmActivity) getActivity()).score;
			mReviewEt.setText(((ReleaseFilmActivity) getActivity()).comment);
		}

		// Zero means no score yet, so every star keeps its layout default and the label stays
		// unchanged.
		if (score != 0) {
			// Example: a score of 7 gives ceil(3.5) = 4 stars, and updateStars then writes 8 back
			// to the activity. So opening the page rounds an odd score up to the next even one. A
			// score above 10, such as 12, gives 6, which draws nothing but is still written back
			// as 12.
			int starNum = (int) Math.ceil(score / 2);
			updateStars(starNum);
		}

	}

	@Override
	protected void initListener() {
		mReviewEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the click path, this checks the type first instead of casting directly,
				// but it still uses mSure without a null check.
				if (context instanceof ReleaseFilmActivity) {
					ReleaseFilmActivity activity = (ReleaseFilmActivity) context;
					activity.mSure.setAlpha(1);
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		//模拟初始化成功的加载状态
		showSuccess();
	}

	@Override
	protected void onNetReload(View v) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.frag_release_film_seen_star_num1_iv, R.id.frag_release_film_seen_star_num2_iv,
			  R.id.frag_release_film_seen_star_num3_iv, R.id.frag_release_film_seen_star_num4_iv,
			  R.id.frag_release_film_seen_star_num5_iv, R.id.frag_release_film_delete_tv})
	public void onViewClicked(View view) {
		// The delete case opens a confirmation dialog and each star case draws 1 to 5 stars. Any
		// other id changes nothing here, though the opacity update below still runs.
		switch (view.getId()) {
			case R.id.frag_release_film_delete_tv:
				// The fragment manager comes from the cached context cast to MBaseActivity, and
				// deleteFilm runs only if the user confirms.
				new DoubleBtnDialog().setMessageRes(R.string.str_confirm_delete).setCancelButtonRes(R.string.str_cancel, null)
						.setConfirmButtonRes(R.string.str_confirm, this::deleteFilm)
						.show(((MBaseActivity) context).getSupportFragmentManager(), "confirmCancel");
				break;
			case R.id.frag_release_film_seen_star_num1_iv:
				updateStars(1);
				break;
			case R.id.frag_release_film_seen_star_num2_iv:
				updateStars(2);
				break;
			case R.id.frag_release_film_seen_star_num3_iv:
				updateStars(3);
				break;
			case R.id.frag_release_film_seen_star_num4_iv:
				updateStars(4);
				break;
			case R.id.frag_release_film_seen_star_num5_iv:
				updateStars(5);
				break;
			default:
				break;
		}

		// Runs after every handled click, delete included, so even opening the delete dialog
		// raises mSure to full opacity.
		if (getActivity() != null) {
			// The check uses getActivity() but the cast uses the cached context, which points to
			// the same activity once initView has run.
			ReleaseFilmActivity activity = (ReleaseFilmActivity) context;
			activity.mSure.setAlpha(1);
		}
	}

	/**
	 * Used as the confirm callback; the actual deletion is left to the host activity's
	 * deleteReview.
	 */
	private void deleteFilm() {
		((ReleaseFilmActivity) context).deleteReview();
	}

	/**
	 * Maps a star count to a score by doubling it, so 1 to 5 stars store 2 to 10.
	 */
	private void updateStars(int starNum) {
		if (getActivity() != null) {
			((ReleaseFilmActivity) getActivity()).score = starNum * 2;
		}

		// Each case sets its own label and selects the first starNum images while resetting the
		// rest to normal. That way a lower pick after a higher one clears the extra stars. Values
		// outside 1 to 5 fall to default and leave every view untouched.
		switch (starNum) {
			case 1:
				mMarkTv.setText("很差");
				mStarNum1Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum2Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum3Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum4Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum5Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				break;
			case 2:
				mMarkTv.setText("较差");
				mStarNum1Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum2Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum3Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum4Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum5Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				break;
			case 3:
				mMarkTv.setText("一般");
				mStarNum1Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum2Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum3Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum4Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				mStarNum5Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				break;
			case 4:
				mMarkTv.setText("推荐");
				mStarNum1Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum2Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum3Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum4Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum5Iv.setImageResource(R.drawable.icon_frag_release_film_star_normal);
				break;
			case 5:
				mMarkTv.setText("力荐");
				mStarNum1Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum2Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum3Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum4Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				mStarNum5Iv.setImageResource(R.drawable.icon_frag_release_film_star_select);
				break;
			default:
				break;
		}
	}
}
