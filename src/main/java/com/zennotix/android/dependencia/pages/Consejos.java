/*
 * Fragment with a list of eight options and a grid of videos for the chosen option, kept in step
 * with a DepMenuBloques block menu. mData holds one video list per option and mSelectedOption
 * indexes it, with -1 meaning no option; initComponents rebuilds the grid adapter from that pair.
 * Picking an option hides the list and, once its animation ends, closes the block menu onto that
 * option. Sub-block clicks swap the grid by sliding it down and back up, and the -1 sub-block
 * hides the grid and brings the options back.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.adapter.VideosAdapter;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;
import com.zennotix.android.dependencia.listener.IOnMenuBloqueClickListener;
import com.zennotix.android.dependencia.widget.DepMenuBloques;

import java.util.ArrayList;
import java.util.List;

public class Consejos extends BetterFragment implements View.OnClickListener, IOnMenuBloqueClickListener, IOnDataLoadedListener{
	private MainActivity mActivity;
	private GridView mConsejos_grid;
	private View mView;
	private View mConsejos_opciones;
	private DepMenuBloques mMenubloques;
	private List<ArrayList<ContentsItem>> mData;
	private int mSelectedOption=0;
	/**
	 * A button's index in this array becomes mSelectedOption, so the order must match the order of
	 * the lists in mData.
	 */
	private int[] mBtns = {R.id.consejos_op1, R.id.consejos_op2, R.id.consejos_op3, R.id.consejos_op4, R.id.consejos_op5, R.id.consejos_op6, R.id.consejos_op7, R.id.consejos_op8};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_consejos, container, false);
		mActivity = (MainActivity)getActivity();
		mMenubloques = (DepMenuBloques)mView.findViewById(R.id.consejos_menubloques);
		// The menu starts on block 0, which is this page, and reports its clicks back to this
		// fragment.
		mMenubloques.select(0);
		mMenubloques.setListener(this);
		for (int i=0; i<mBtns.length; i++){
			mView.findViewById(mBtns[i]).setOnClickListener(this);
		}
		
		
		mConsejos_grid = (GridView)mView.findViewById(R.id.consejos_grid);

		mConsejos_opciones = mView.findViewById(R.id.consejos_opciones);
		initComponents();
		
		return mView;
	}

	private void initComponents(){
		// Rebuilds the adapter for the current option; with no data yet, or back at the option list
		// (-1), the grid stays empty.
		mConsejos_grid.setAdapter(new VideosAdapter(mActivity, mData != null && mSelectedOption >= 0 ? mData.get(mSelectedOption) : null));
	}
	
	@Override
	public void onDataLoaded(DependenciaContent data) {
		// Only the first non-null data is taken, so a list already supplied through the factory is
		// never replaced.
		if (data != null && data.getConsejosData() != null && mData == null) {
			mData = data.getConsejosData();
			initComponents();
		}
	}

	public static Consejos getNewConsejos(List<ArrayList<ContentsItem>> data){
		Consejos consejos = new Consejos();
		consejos.mData = data;

		return consejos;
	}
	
	@Override
	public void onClick(View view) {
		// The matching button's index selects that option's video list and closes the option list.
		for (int i=0; i<mBtns.length; i++){
			if (view.getId() == mBtns[i]){
				mSelectedOption = i;
				opcionesClose();
			}
		}
	}

	
	
	@Override
	public void menuBloqueClick(int menu) {
		// For block 0, the menu's closeConsejos is called only while the option list is hidden.
		if (menu == 0){
			if (!isOpcionesOpen()){
				mMenubloques.closeConsejos();
			}
		} else {
			// Other blocks map to the main pages that follow Consejos
			mActivity.gotoPage(MainActivity.CONSEJOS + menu);
		}
	}
	
	public boolean isOpcionesOpen(){
		return mConsejos_opciones.getVisibility()==View.VISIBLE; 
	}

	public boolean isVideoOpen(){
		return mConsejos_grid.getVisibility()==View.VISIBLE; 
	}
	
	public void opcionesOpen(){
		mConsejos_opciones.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_left));	
		mConsejos_opciones.setVisibility(View.VISIBLE);
	}

	public void opcionesClose(){
		// Visibility changes at once, but the block menu learns the chosen option only after the
		// outgoing animation ends.
		mConsejos_opciones.setVisibility(View.GONE);
		
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				mMenubloques.closeBloques(mSelectedOption);
			}
		});
		mConsejos_opciones.startAnimation(anim);
		
		// The adapter is rebuilt for the new option right away, without waiting for the animation.
		initComponents();
	}

	public void openVideos(){
		// Acts only when the grid is hidden; rebuilding first makes the grid slide up already
		// holding the current option's videos.
		if (!isVideoOpen()){
			initComponents();
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_up);
			
			mConsejos_grid.startAnimation(anim);
			
			mConsejos_grid.setVisibility(View.VISIBLE);
		}
	}
	
	public void closeVideos(){
		// After sliding down, the grid is hidden and the option list slides back in.
		if (isVideoOpen()){
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_down);
			
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					mConsejos_grid.setVisibility(View.GONE);
					opcionesOpen();
				}
			});
			mConsejos_grid.startAnimation(anim);
		}
	}

	public void closeOpenVideos(){
		// Used when switching options while videos show: slide down, hide, then openVideos reopens
		// with the adapter for the already updated mSelectedOption.
		if (isVideoOpen()){
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_down);
			
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override public void onAnimationStart(Animation animation) {}
				@Override public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					mConsejos_grid.setVisibility(View.GONE);
					openVideos();
				}
			});
			mConsejos_grid.startAnimation(anim);
		}
	}
	
	@Override
	public void menuSubBloqueClick(int position) {
		// The index is stored before branching so that every path uses it. Example: option 2
		// showing, sub-block 5 clicked: mSelectedOption becomes 5, the grid slides down and comes
		// back up with list 5. With -1 the grid closes, and a later initComponents gives an empty
		// grid.
		mSelectedOption = position;
		
		if (position == -1){
			closeVideos();
		} else {
			if (isVideoOpen()){
				closeOpenVideos();
			} else {
				openVideos();
			}
		}
	}
}
