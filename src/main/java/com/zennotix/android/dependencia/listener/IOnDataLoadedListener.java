/*
 * Callback through which a page receives the loaded DependenciaContent.
 */
package com.zennotix.android.dependencia.listener;

import com.zennotix.android.dependencia.data.DependenciaContent;

public interface IOnDataLoadedListener {
	public void onDataLoaded(DependenciaContent data);
}
