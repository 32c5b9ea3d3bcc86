package com.hz.ad.sdk.type;

/**
 * Ad network that served an ad, with the numeric id the risk checks compare against
 * (1 gdt, 2 pangle, 3 baidu, 4 ks) and the platform's short lowercase name.
 */
public enum NetworkType {
    UNKNOWN(0, "unknown"),
    GDT(1, "gdt"),
    PANGLE(2, "pangle"),
    BAIDU(3, "baidu"),
    KS(4, "ks"),
    SIGMOB(5, "sigmob"),
    MINTEGRAL(6, "mintegral"),
    TOPON(7, "topon");

    private final int id;
    private final String name;

    NetworkType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
