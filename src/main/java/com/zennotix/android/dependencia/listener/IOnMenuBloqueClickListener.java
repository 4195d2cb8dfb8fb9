/*
 * Callbacks for clicks on a block menu entry and on its sub-block entries.
 */
package com.zennotix.android.dependencia.listener;

public interface IOnMenuBloqueClickListener {
	public void menuBloqueClick(int menu);
	public void menuSubBloqueClick(int position);
}
