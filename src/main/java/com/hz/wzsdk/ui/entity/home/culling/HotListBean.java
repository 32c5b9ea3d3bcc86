package com.hz.wzsdk.ui.entity.home.culling;

import java.io.Serializable;

/**
 * The hot games or hot apps list ("/app/api/wz/app/hot-list"), cached by CullingCache and handed to
 * the page as is.
 */
public class HotListBean implements Serializable {

}
