package com.ralrobex.function.clean.file;

/**
 * File categories with the MIME type that viewer apps are asked for.
 */
public enum FileType {
    MUSIC("audio/*"), DOCUMENT("application/*"), IMAGE("image/*");

    public final String mimeType;

    FileType(String mimeType) {
        this.mimeType = mimeType;
    }
}
