package PlayerError.AdSetupParams.DisplayUtils;

import java.util.Arrays;

/**
 * int 键到对象的稀疏表（头部/尾部视图按 viewType 存放）。键按加入顺序先放在末尾，
 * 顺序被打乱时记下 dirty，取下标前由 compact() 按键排好；valueAt(i) 给出第 i 个值。
 */
public class SparseViewArray<E> {

    public int[] keys = new int[10];
    public Object[] values = new Object[10];
    public int size;
    /** 键的顺序是否需要 compact() 重新排好。 */
    public boolean dirty;

    public void put(int key, E value) {
        for (int i = 0; i < size; i++) {
            if (keys[i] == key) {
                values[i] = value;
                return;
            }
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        if (size > 0 && keys[size - 1] > key) {
            dirty = true;
        }
        keys[size] = key;
        values[size] = value;
        size++;
    }

    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        for (int i = 0; i < size; i++) {
            if (keys[i] == key) {
                return (E) values[i];
            }
        }
        return valueIfKeyNotFound;
    }

    /** 按键从小到大重排。 */
    public void compact() {
        for (int i = 1; i < size; i++) {
            int key = keys[i];
            Object value = values[i];
            int j = i - 1;
            while (j >= 0 && keys[j] > key) {
                keys[j + 1] = keys[j];
                values[j + 1] = values[j];
                j--;
            }
            keys[j + 1] = key;
            values[j + 1] = value;
        }
        dirty = false;
    }

    public int size() {
        if (dirty) {
            compact();
        }
        return size;
    }

    /** 第 index 个值（按键从小到大）。 */
    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        if (dirty) {
            compact();
        }
        return (E) values[index];
    }

    public void clear() {
        Arrays.fill(values, 0, size, null);
        size = 0;
        dirty = false;
    }
}
