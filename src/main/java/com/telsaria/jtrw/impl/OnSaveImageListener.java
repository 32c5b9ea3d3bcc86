package com.telsaria.jtrw.impl;

/**
 * Result of saving a picture to the gallery (SaveImageTask): the saved file's path, or why it
 * failed.
 */
public interface OnSaveImageListener {

    void onSaveSuccess(String path);

    void onSaveFailure(String errorMsg);
}
