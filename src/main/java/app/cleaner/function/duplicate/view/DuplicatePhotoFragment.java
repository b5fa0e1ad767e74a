/*
 * A page that shows a single photo in an ImageView made in code, which the shared ImageLoader
 * fills once decoding finishes.
 */
package app.cleaner.function.duplicate.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.core.util.image.ImageLoader;

/**
 * One page of the duplicate detail: the photo at "key_path".
 */
public class DuplicatePhotoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // FIT_CENTER keeps the whole photo visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The arguments bundle must be set before the view is created; without it getArguments()
        // is null and this line throws. With the default load type 0, decode scales to the screen
        // height, not to 200 pixels.
        ImageLoader.getInstance(getActivity()).load(
                new ImageLoader.LoadTask(getArguments().getString("key_path"), imageView));
        return imageView;
    }
}
