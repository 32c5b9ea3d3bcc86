/*
 * Mutable holder for one book's display data: its name, author, cover URL, reading progress,
 * last-read chapter, category, title and picture list, plus a numeric gid. Every field is public
 * and also has a getter/setter pair, so callers may read or write either way, and no method checks
 * or copies what it stores. toString prints all eleven fields for logging.
 */
package com.baidu.searchbox.discovery.novel.AdSetupParams;

import java.util.List;

public class NovelBookInfo {
    /**
     * Declared apart from the other fields, but toString prints it like the rest.
     */
    public long gid;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public String getCurrentChapterName() {
        return currentChapterName;
    }

    public void setCurrentChapterName(String currentChapterName) {
        this.currentChapterName = currentChapterName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getPics.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getPics() {
        return pics;
    }

    public String displayText;
    /**
     * Any float is accepted, since nothing here bounds the value.
     */
    public float progress;
    public String name;           //书名
    public String coverUrl;      //封面图片
    public String author;          //作者
    public String currentChapterId;        //上次阅读章id
    public String currentChapterName;        //		上次阅读章名
    public String category;
    public String title;
    public List<String> pics;//图片

    @Override
    public String toString() {
        // Null strings print inside the quotes as the text null, for example name='null', and pics
        // uses the list's own toString; the field order differs from the declaration order.
        return "NovelBookInfo{" +
                "name='" + name + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", author='" + author + '\'' +
                ", progress=" + progress +
                ", currentChapterId='" + currentChapterId + '\'' +
                ", currentChapterName='" + currentChapterName + '\'' +
                ", gid=" + gid +
                ", displayText='" + displayText + '\'' +
                ", category='" + category + '\'' +
                ", title='" + title + '\'' +
                ", pics=" + pics +
                '}';
    }
}
