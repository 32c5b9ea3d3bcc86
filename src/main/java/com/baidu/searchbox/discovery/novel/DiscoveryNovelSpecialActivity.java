package com.baidu.searchbox.discovery.novel;

/**
 * 小说专题页（NovelInterfaceProxySubject 按 pagetype 3 打开）：与搜索结果页同样是标题栏加网页，
 * 按同一组 intent 参数打开专题地址。
 */
public class DiscoveryNovelSpecialActivity extends DiscoveryNovelSearchResultActivity {
}
