/*
 * Backs a video grid with ContentsItem entries, one DepVideo view per entry, reusing the views
 * that the grid recycles. Each view gets the item's thumbnail, both media paths, the multimedia
 * title and the resource id.
 */
package com.zennotix.android.dependencia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zennotix.android.dependencia.data.ContentsItem;
import com.zennotix.android.dependencia.widget.DepVideo;

import java.util.ArrayList;

/**
 * Grid adapter with one DepVideo per item. A null list gives an empty grid.
 */
public class VideosAdapter extends ArrayAdapter<ContentsItem> {

	public VideosAdapter(Context context, ArrayList<ContentsItem> data) {
		// ArrayAdapter keeps the list it is given as its store, so a null list is swapped for a
		// new empty one and getCount then returns 0.
		super(context, 0, data != null ? data : new ArrayList<ContentsItem>());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepVideo video = convertView != null ? (DepVideo) convertView : new DepVideo(getContext());
		ContentsItem item = getItem(position);

		// Argument order matters here: thumbnail, first path, second path, title, resource id,
		// then a fixed 0 for every item.
		video.setData(item.getMultimediathumb(), item.getMultimediapath(), item.getMultimediapath2(), item.getMultimediatitulo(), item.getIdrecurso(), 0);
		return video;
	}
}
