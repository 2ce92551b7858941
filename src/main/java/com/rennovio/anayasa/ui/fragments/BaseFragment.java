/*
 * Empty base class over the support-library Fragment, adding no behavior.
 */
package com.rennovio.anayasa.ui.fragments;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
