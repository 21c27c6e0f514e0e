package jp.lorlevik.fluctsdk.shared.fragment;

import java.util.List;

/**
 * A fragment with the wrappers of the fragments nested in it.
 */
public final class FragmentWrapper {
    public final Object fragment;
    public final List<FragmentWrapper> fragments;

    public FragmentWrapper(Object fragment, List<FragmentWrapper> fragments) {
        this.fragment = fragment;
        this.fragments = fragments;
    }
}
