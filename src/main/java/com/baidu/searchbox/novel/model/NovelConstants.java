/*
 * An empty class in the novel model package, with no fields or methods.
 */
package com.baidu.searchbox.novel.model;

public class NovelConstants {
}
