/*
 * Single callback reporting which submenu block was clicked, by index.
 */
package com.zennotix.android.dependencia.listener;

public interface IOnSubMenuBloqueClickListener {
	public void submenuBloqueClick(int menu);
}
