package com.qualazo.yixing;

/**
 * 异形屏(刘海屏)查询用的类型
 */
public interface INotchScreen {

	class NotchScreenInfo {
		public boolean hasNotch;
	}

	interface NotchScreenCallback {
		void onResult(NotchScreenInfo notchScreenInfo);
	}
}
