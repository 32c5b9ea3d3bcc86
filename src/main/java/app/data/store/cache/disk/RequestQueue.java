/*
 * Keeps pending cache requests in five lists indexed by kind; pollNext serves the lowest non-empty
 * index first and takes from the head of that list.
 */
package app.data.store.cache.disk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import core.reader.menu.common.mode.LoadMode;

public class RequestQueue {
	// 分成5个层级的队列
	public ArrayList<List<CacheFiles>> lists = new ArrayList<List<CacheFiles>>();
	
	public RequestQueue() {
		for (int i = 0; i < 5; i++) {
			lists.add(Collections.synchronizedList(new LinkedList<CacheFiles>()));
		}
	}
	
	/**
	 * Searches levels 0 to 4 in order and removes just the first request whose cacheName matches,
	 * returning it or null.
	 */
	public final CacheFiles removeByKey(String cacheName) {
		if (TextUtils.isEmpty(cacheName))
			return null;
		for (int k = 0; k < 5; k++) {
			int n = lists.get(k).size();
			int index = 0;
			while (index < n && !cacheName.equals(lists.get(k).get(index).cacheName)) {
				index++;
			}
			if (index < n) {
				return lists.get(k).remove(index);
			}
		}
		return null;
	}
	
	public void removeMode(int kind, LoadMode loadMode) {
		if (kind >= 0 && kind < 5) {
			List<CacheFiles> list = lists.get(kind);
			CacheFiles f;
			int i = 0;
			// The index stays put after a removal because the next element shifts into it.
			while (i < list.size()) {
				f = list.get(i);
				if (f.loadMode == loadMode) {
					list.remove(f);
				} else {
					i++;
				}
			}
		}
	}
	
	public QueueEntry pollNext() {
		for (int i = 0; i < 5; i++) {
			if (lists.get(i).size() > 0) {
				return new QueueEntry(lists.get(i).remove(0), i);
			}
		}
		return null;
	}
	
	/**
	 * With add_btm true the request is appended, giving FIFO order within a level; with false it
	 * goes to the head and runs next in that level. A kind outside 0 to 4 is ignored without any
	 * error.
	 */
	public void insert(int kind, CacheFiles request, boolean add_btm) {
		if (kind >= 0 && kind < 5) {
			if (add_btm) {
				lists.get(kind).add(request);
			} else {
				lists.get(kind).add(0, request);
			}
		}
	}
	
	public void clearLevel(int kind) {
		if (kind >= 0 && kind < 5) {
			lists.get(kind).clear();
		}
	}
	
	public int size() {
		int count = 0;
		for (int i = 0; i < 5; i++) {
			count += lists.get(i).size();
		}
		return count;
	}
}
