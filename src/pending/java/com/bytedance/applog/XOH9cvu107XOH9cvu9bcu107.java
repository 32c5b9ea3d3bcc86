/*
 * Single method returning a String-to-String HashMap for a given Level.
 */
package com.bytedance.applog;

import java.util.HashMap;

public interface XOH9cvu107XOH9cvu9bcu107 {

    HashMap<String, String> ERbZOsāERbZOsޡā(Level level);
}
