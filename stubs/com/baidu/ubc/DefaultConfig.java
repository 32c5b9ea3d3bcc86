// Stand-in for Baidu UBC analytics (com.baidu.ubc, not served): the default-config value holder.
package com.baidu.ubc;

public class DefaultConfig {
    public boolean isReal;
}
