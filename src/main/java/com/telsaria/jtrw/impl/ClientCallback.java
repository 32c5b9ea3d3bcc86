package com.telsaria.jtrw.impl;

/**
 * Page-load events a web view adapter passes on to the page.
 */
public interface ClientCallback {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void shouldOverrideUrlLoading(String url);
}
