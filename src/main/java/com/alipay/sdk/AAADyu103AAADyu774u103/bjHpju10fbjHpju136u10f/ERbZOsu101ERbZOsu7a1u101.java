/*
 * Holds a string flag value of "1" and an integer timeout of 300000.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.bjHpju10fbjHpju136u10f;

public class ERbZOsu101ERbZOsu7a1u101 {

	/** sdk的开关 */
	public static final String AAADyăAAADyݴă = "1";
	
	/** 超时时间 */
	public static final int ERbZOsāERbZOsޡā = 300000;

}
