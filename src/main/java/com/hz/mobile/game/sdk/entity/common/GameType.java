package com.hz.mobile.game.sdk.entity.common;

import java.io.Serializable;

/**
 * A game type of the mission hall. Types sort by sort (ascending), then by id. selected and more
 * are the state of the type grid (the chosen type, the "more" cell), not from the server.
 */
public class GameType implements Serializable, Comparable<GameType> {
    private int id;
    private String name;
    private int sort;
    private boolean selected;
    private boolean more;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    @Override
    public int compareTo(GameType o) {
        if (sort != o.sort) {
            return Integer.compare(sort, o.sort);
        }
        return Integer.compare(id, o.id);
    }
}
