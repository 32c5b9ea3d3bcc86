/*
 * Collects items on a stack. The drain method calls MKA3B3ĄMKA3B3ഝĄ on each item from oldest to
 * newest, then empties the stack, while pop takes off only the newest.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.cBnmwu13acBnmwu146u13a;

import java.util.Stack;

public class XOH9cvu107XOH9cvu9bcu107 {

	public Stack<Fl1C26u106Fl1C26ucbeu106> ERbZOsāERbZOsޡā = new Stack<Fl1C26u106Fl1C26ucbeu106>();
	
	public void AAADyăAAADyݴă(Fl1C26u106Fl1C26ucbeu106 script) {
		ERbZOsāERbZOsޡā.push(script);
	}
	
	/** 依次处理栈中所有元素后清空 */
	public void ERbZOsāERbZOsޡā() {
		if (MKA3B3ĄMKA3B3ഝĄ())
			return;
		
		for (Fl1C26u106Fl1C26ucbeu106 c : ERbZOsāERbZOsޡā) {
			c.MKA3B3ĄMKA3B3ഝĄ();
		}
		
		ERbZOsāERbZOsޡā.clear();
	}
	
	/**
	 * Throws EmptyStackException when empty, so check MKA3B3ĄMKA3B3ഝĄ first.
	 */
	public Fl1C26u106Fl1C26ucbeu106 ILeO7NąILeO7N༷ą() {
		return ERbZOsāERbZOsޡā.pop();
	}
	
	public boolean MKA3B3ĄMKA3B3ഝĄ() {
		return ERbZOsāERbZOsޡā.isEmpty();
	}
	
}
