/*
 * Fills a news grid with one DepNoticias view per NoticiaData entry. A view that the grid hands
 * back for reuse is refilled from the entry at the new position instead of being rebuilt.
 */
package com.zennotix.android.dependencia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennotix.android.dependencia.data.NoticiaData;
import com.zennotix.android.dependencia.widget.DepNoticias;

import java.util.ArrayList;

/**
 * News grid adapter with one DepNoticias per entry.
 */
public class NoticiasAdapter extends ArrayAdapter<NoticiaData> {

	public NoticiasAdapter(Context context, ArrayList<NoticiaData> data) {
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to DepNoticias, so the grid must only return views that
		// this adapter made.
		DepNoticias noticia = convertView != null ? (DepNoticias) convertView : new DepNoticias(getContext());

		noticia.setData(getItem(position));
		return noticia;
	}
}
