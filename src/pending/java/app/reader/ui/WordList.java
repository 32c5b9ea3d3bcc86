package app.reader.ui;

import java.util.ArrayList;

/**
 * Keeps the passed list itself, so later changes to it show here.
 */
public class WordList {

    public ArrayList<String> items;

    public WordList(ExecutorHolder parent, ArrayList<String> list) {
        this.items = list;
    }
}
