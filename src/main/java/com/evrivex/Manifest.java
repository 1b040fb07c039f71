/*
 * Holds the custom permission name string defined under the com.evrivex package.
 */
package com.evrivex;

public final class Manifest
{
	public final static class permission
	{
		public final static String	C2D_MESSAGE	= "com.evrivex.permission.C2D_MESSAGE";
	}
}
