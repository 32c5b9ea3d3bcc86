package com.hz.wzsdk.core.ad;

/**
 * Ad network that served an ad. The name is the platform's short lowercase code.
 */
public enum NetworkType {
    UNKNOWN("unknown"),
    KS("ks"),
    GDT("gdt"),
    PANGLE("pangle"),
    BAIDU("baidu"),
    SIGMOB("sigmob"),
    MINTEGRAL("mintegral"),
    TOPON("topon");

    private final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
