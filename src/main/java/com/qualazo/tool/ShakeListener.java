package com.qualazo.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：创建时开始监听加速度传感器，摇动够快时回调 onShake。
 */
public class ShakeListener implements SensorEventListener {
	static final int SPEED_THRESHOLD = 3000;// 速度阈值
	static final int MIN_INTERVAL = 70;// 两次检测的最短间隔(ms)
	OnShakeListener onShakeListener;
	float lastX, lastY, lastZ;
	long lastUpdateTime;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long interval = now - lastUpdateTime;
		if (interval < MIN_INTERVAL) {
			return;
		}
		lastUpdateTime = now;
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
