// Stand-in for the HTextView library (not served by any registry): the animation types the app uses.
package com.hanks.htextview;

public enum HTextViewType {
	SCALE
}
