/*
 * Abstract base that passes the fixed value 6 to the Tagged constructor.
 */
package compat;

import base.Tagged;

public abstract class BaseDelegate extends Tagged {

	public BaseDelegate() {
		super(6);
	}
}
