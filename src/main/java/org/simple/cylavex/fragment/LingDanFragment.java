/*
 * Declares a fragment with no members, adding nothing to Fragment.
 */
package org.simple.cylavex.fragment;

import android.support.v4.app.Fragment;

public class LingDanFragment extends Fragment {

}
