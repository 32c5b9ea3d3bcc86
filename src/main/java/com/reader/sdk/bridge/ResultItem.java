package com.reader.sdk.bridge;

import com.baidu.searchbox.reader.view.ChangeSrcAdapter;

/**
 * One source found for a chapter; the change-source menu lists these.
 */
public class ResultItem extends ChangeSrcAdapter.SourceItem {
}
