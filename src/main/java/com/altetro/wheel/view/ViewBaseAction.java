/*
 * Show and hide contract; ViewMiddle implements both as empty methods.
 */
package com.altetro.wheel.view;

/**
 * 引用的view统一接口
 *
 */
public interface ViewBaseAction {

	void show();
	
	void hide();
}
