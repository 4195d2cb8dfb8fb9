package com.zennotix.android.dependencia.helper;

import android.content.Context;
import android.content.res.Configuration;

public class QualityHelper 
{
	/*
	 * Devuelve TRUE si la pantalla es grande o extra grande (tablet)
	 * FALSE para el resto
	 */
	public static boolean isXLargeScreen(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
