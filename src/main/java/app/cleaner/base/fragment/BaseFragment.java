/*
 * Shared helpers for fragment screens: view lookup by id, leaving the screen, and a back-press
 * hook that answers false by default.
 */
package app.cleaner.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the fragment screens.
 */
public class BaseFragment extends Fragment {

    /**
     * Works only between onCreateView and onDestroyView. Outside that span getView() is null, and
     * this call throws a NullPointerException.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Leaves this screen: pops the activity's back stack, or finishes the activity when nothing is
     * stacked.
     */
    public void goBack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns true when the back press was handled here.
     */
    public boolean onBackPressed() {
        // Subclasses override this to return true when they consume the press.
        return false;
    }
}
