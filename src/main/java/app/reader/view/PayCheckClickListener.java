/*
 * Wraps a click listener so that, for a NOT_PAY status, the config's payment check runs before the
 * wrapped listener gets the click.
 */
package app.reader.view;

import android.view.View;


import app.reader.state.AdConfig2;
import reader.sdk.plugin.core.PayStatus;

public class PayCheckClickListener implements View.OnClickListener
{
	public final View.OnClickListener listener;
	public final AdConfig2 outer;
	public final PayStatus payStatus;

	public PayCheckClickListener(AdConfig2 outer, View.OnClickListener listener, PayStatus payStatus)
	{
		this.outer = outer;
		this.listener = listener;
		this.payStatus = payStatus;
	}

	@Override
	public void onClick(View forDialog)
	{
		// With no wrapped listener the click is dropped, payment check included.
		if (listener == null)
		{
			return;
		}
		
		if (payStatus == PayStatus.NOT_PAY)
		{
			outer.checkPayment();
		}
		
		listener.onClick(forDialog);
	}
}
