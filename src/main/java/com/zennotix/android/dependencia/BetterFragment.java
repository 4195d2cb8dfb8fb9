package com.zennotix.android.dependencia;

import android.support.v4.app.Fragment;

/**
 * Base class of every page fragment of the main pager.
 */
public class BetterFragment extends Fragment {
}
