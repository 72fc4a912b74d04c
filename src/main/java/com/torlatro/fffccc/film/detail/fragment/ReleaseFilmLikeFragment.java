/*
 * Shows the review editor for a film the user wants to see, inside a ReleaseFilmActivity that it
 * reads and writes directly. initView binds views, hides the delete button unless the activity's
 * wantSee flag is set, and fills the text box from the activity's comment. Any edit makes the
 * activity's mSure view fully opaque. Delete asks through a DoubleBtnDialog and, on confirm only,
 * calls the activity's deleteReview. The host must be a ReleaseFilmActivity, because each of those
 * steps casts to it.
 */
package com.torlatro.fffccc.film.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.DoubleBtnDialog;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.dravenix.base.fragment.MBaseFragment;

/**
 * 感兴趣
 */
public class ReleaseFilmLikeFragment extends MBaseFragment {

	@BindView(R.id.frag_release_film_delete_tv)
	TextView mDeleteTv;
	@BindView(R.id.frag_release_film_review_et)
	public EditText mReviewEt;

	private Unbinder unbinder;
	/**
	 * Cached in initView and reused by the delete path; it stays null until initView has run.
	 */
	private Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.frag_release_film;
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		context = getActivity();
		// Must run before any bound view is touched below; the Unbinder it returns is released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, rootView);
		//如果标记过感兴趣，才显示删除按钮
		if (!((ReleaseFilmActivity) context).wantSee) {
			mDeleteTv.setVisibility(View.GONE);    //没有本条评论
		}

		// The earlier wantSee check has already cast context without a null test, so this guard
		// only protects the prefill step.
		if (getActivity() != null) {
			mReviewEt.setText(((ReleaseFilmActivity) getActivity()).comment);    //填充已填写的评论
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

			// Runs after every edit, clearing included, and only raises mSure's alpha to 1;
			// nothing here lowers it again.
			@Override
			public void afterTextChanged(Editable s) {
				ReleaseFilmActivity activity = (ReleaseFilmActivity) getActivity();
				// Skips the update when the fragment is detached or the activity has not set mSure
				// yet.
				if (activity != null && activity.mSure != null) {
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
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the bind in initView; a second unbind on the same Unbinder throws
		// IllegalStateException.
		unbinder.unbind();
	}

	@Override
	protected void onNetReload(View v) {

	}

	/**
	 * Only opens the dialog; nothing is deleted unless the user presses confirm.
	 */
	@OnClick(R.id.frag_release_film_delete_tv)
	public void onViewClicked() {
		//弹窗询问是否删除
		DoubleBtnDialog dialog = new DoubleBtnDialog().setMessageRes(R.string.str_confirm_delete).setCancelButtonRes(R.string.str_cancel, null)
				.setConfirmButtonRes(R.string.str_confirm, this::deleteFilm);
		FragmentActivity activity = getActivity();
		// getActivity() is not null-checked here, so this assumes the fragment is still attached
		// when the button is tapped.
		dialog.show(activity.getSupportFragmentManager(), "confirmCancel");
	}

	/**
	 * Passed as the confirm callback, it leaves the actual deletion to the host activity's
	 * deleteReview.
	 */
	private void deleteFilm() {
		((ReleaseFilmActivity) context).deleteReview();
	}
}
