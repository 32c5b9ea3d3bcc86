// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// Result of one request of the SDK's HTTP client.
package com.hztz.kankanzhuan.net.interfaces;

public interface NetCallback {
    void success(String msg);

    void failed(int errCode, String errMsg);
}
