/*
 * Fragment that turns a list of ContentsItem into NoticiaData holding title and resource id, and
 * shows them in a grid through NoticiasAdapter. Items come from the factory or, if none were
 * given, from the first onDataLoaded call that carries them; each arrival rebuilds the adapter.
 */
package com.zennotix.android.dependencia.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennotix.android.dependencia.BetterFragment;
import com.zennotix.android.dependencia.MainActivity;
import com.zennotix.android.dependencia.R;
import com.zennotix.android.dependencia.adapter.NoticiasAdapter;
import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.data.DependenciaContent;
import com.zennotix.android.dependencia.data.NoticiaData;
import com.zennotix.android.dependencia.listener.IOnDataLoadedListener;

import java.util.ArrayList;

public class Noticias extends BetterFragment implements IOnDataLoadedListener{
	private MainActivity mActivity;
	private View mView;
	private ArrayList<ContentsItem> mData;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null)
			mView = inflater.inflate(R.layout.layout_noticias, container, false);
		mActivity = (MainActivity)getActivity();
		initComponents();
		return mView;
	}

	private void initComponents(){
		// With no data the loop is skipped and the grid gets an empty list rather than null, so it
		// can show before loading finishes.
		ArrayList<NoticiaData> datos = new ArrayList<NoticiaData>();
		
		for (int i=0; mData != null && i<mData.size(); i++){
			ContentsItem item = mData.get(i);
			datos.add(new NoticiaData(item.getTitulo(), item.getIdrecurso()));
		}
		GridView noticias_grid = (GridView)mView.findViewById(R.id.noticias_grid);
		noticias_grid.setAdapter(new NoticiasAdapter(mActivity, datos));
	}

	@Override
	public void onDataLoaded(DependenciaContent data) {
		// Data is taken only once; later loads are ignored while mData is set.
		if (data != null && data.getNoticiasData() != null && mData == null) {
			mData = data.getNoticiasData();
			initComponents();
		}
	}


	public static Noticias getNewNoticias(ArrayList<ContentsItem> data){
		Noticias noticias = new Noticias();
		noticias.mData = data;
		return noticias;
	}
}
