/*
 * Declares only the callback for clicks on the right part of an album title bar.
 */
package com.ralrobex.function.filecategory.image.view;

/**
 * The right part of an album title bar; screens answer its click through the listener.
 */
public class AlbumTitleRightView {

    public interface OnRightClickListener {
        void onRightClick();
    }
}
