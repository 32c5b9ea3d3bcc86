package com.drabevia.sdk.mduisdk;

/**
 * A CPA task's H5 detail page (CpaWebModel opens it with the task's link, time and reward): the
 * SDK's web page with its bridge.
 */
public class CpaWebActivity extends AsoWebViewActivity {
}
