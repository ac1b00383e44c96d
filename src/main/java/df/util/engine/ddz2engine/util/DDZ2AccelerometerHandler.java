/*
 * Keeps the latest accelerometer reading so it can be polled. The constructor registers this
 * handler with the system sensor service at game rate, and onSensorChanged overwrites the three
 * axis fields on each event. The getters return whatever was stored last, which stays 0 until the
 * first event arrives, and stays 0 for good on a device with no accelerometer.
 */
package df.util.engine.ddz2engine.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import df.util.Util;
import df.util.engine.entity.DefaultApplication;

/**
 * 加速度传感器处理
 * 
 */
public class DDZ2AccelerometerHandler implements SensorEventListener {
	
	public static final String TAG = Util.toTAG(DDZ2AccelerometerHandler.class);
	
	protected float accX;
	protected float accY;
	protected float accZ;

	public DDZ2AccelerometerHandler() {
		
		Context context = DefaultApplication.getContext();
		SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// Registration is skipped when no accelerometer is listed, so in that case the handler
		// never receives events.
		if (sm.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
			//注册监听器，用于监听加速度传感器
			sm.registerListener(this, sm.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0), SensorManager.SENSOR_DELAY_GAME);
		}
	}	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Raw values in m/s² on the device axes, gravity included; each new event replaces the
		// previous one.
		accX = event.values[0];
		accY = event.values[1];
		accZ = event.values[2];		
	}

	public float getAccX() {
		return accX;
	}

	public float getAccY() {
		return accY;
	}

	public float getAccZ() {
		return accZ;
	}
	
}
