/*
 * Callbacks for a top menu click, which carries a title, and for a content menu click.
 */
package com.zennotix.android.dependencia.listener;

public interface IOnMenuClickListener {
	public void menuSuperiorClick(int position, String title);
	public void menuContenidoClick(int position);
}
