/*
 * Empty support-library Fragment subclass with no members of its own.
 */
package com.welteza.imkajalaggarwal.Fragments;

import android.support.v4.app.Fragment;

public class ButtonFragment extends Fragment {
}
