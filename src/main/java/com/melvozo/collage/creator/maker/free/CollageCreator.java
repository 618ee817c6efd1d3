/*
 * Application subclass holding one int set through setValue; onCreate only calls the superclass.
 */
package com.melvozo.collage.creator.maker.free;

import android.app.Application;

public class CollageCreator extends Application {

	private int value; 

	@Override
	public void onCreate() {
		super.onCreate();
	} 

	public final void setValue(int value) {
		this.value = value;
	}

}
