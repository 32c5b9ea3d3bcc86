/*
 * Holds a list of strings; the executor holder argument is accepted but not stored.
 */
package app.reader.ui;

import java.util.ArrayList;

import app.novel.executor.elastic.ExecutorHolder;

public class WordList {

    public ArrayList<String> items;

    public WordList(ExecutorHolder parent, ArrayList<String> list) {
        this.items = list;
    }
}
