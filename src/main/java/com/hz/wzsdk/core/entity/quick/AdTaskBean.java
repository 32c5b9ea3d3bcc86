package com.hz.wzsdk.core.entity.quick;

import java.io.Serializable;

/**
 * One ad task of a banner position or task slot, handed to the page as is.
 */
public class AdTaskBean implements Serializable {

}
