/*
 * Stand-in for Google's ads library (com.google.android.gms.ads), which no registry here serves:
 * an empty ad request, built as the library's builder builds it.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
