package com.hz.mobile.game.sdk.entity.common;

import java.io.Serializable;

/**
 * A tag of a game (name shown as a bubble).
 */
public class GameTag implements Serializable {
    private int id;
    private String name;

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

}
